package com.elreno.inquiry.busi.bo.strategy;

import com.elreno.common.busi.bo.RspBusiBaseBO;

/**
 * Stand-in for the review project response of the inquiry center, which can't be had here.
 */
public class QryIqrInquiryAllExtRspBO extends RspBusiBaseBO {

    private String extId;

    public String getExtId() {
        return extId;
    }

    public void setExtId(String extId) {
        this.extId = extId;
    }
}
