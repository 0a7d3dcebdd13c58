package com.elreno.inquiry.busi.bo.recovery;

/**
 * Stand-in for the recovery write-back line of the inquiry center, which can't be had here.
 */
public class RecoveryQuoteDetailedReqBO {

    private Long inquiryId;
    private Integer idSeq;

    public Long getInquiryId() {
        return inquiryId;
    }

    public void setInquiryId(Long inquiryId) {
        this.inquiryId = inquiryId;
    }

    public Integer getIdSeq() {
        return idSeq;
    }

    public void setIdSeq(Integer idSeq) {
        this.idSeq = idSeq;
    }
}
