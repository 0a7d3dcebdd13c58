package com.elreno.inquiry.busi.bo.recovery;

import java.util.List;

/**
 * Stand-in for the recovery write-back request of the inquiry center, which can't be had here.
 */
public class RecoveryQuoteReqBO {

    private List<RecoveryQuoteDetailedReqBO> recoveryQuoteDetailed;
    private Integer inquiryType;

    public List<RecoveryQuoteDetailedReqBO> getRecoveryQuoteDetailed() {
        return recoveryQuoteDetailed;
    }

    public void setRecoveryQuoteDetailed(List<RecoveryQuoteDetailedReqBO> recoveryQuoteDetailed) {
        this.recoveryQuoteDetailed = recoveryQuoteDetailed;
    }

    public Integer getInquiryType() {
        return inquiryType;
    }

    public void setInquiryType(Integer inquiryType) {
        this.inquiryType = inquiryType;
    }
}
