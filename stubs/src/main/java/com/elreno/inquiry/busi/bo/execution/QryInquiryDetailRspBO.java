package com.elreno.inquiry.busi.bo.execution;

import com.elreno.common.busi.bo.RspBusiBaseBO;

/**
 * Stand-in for the inquiry detail response of the inquiry center, which can't be had here.
 */
public class QryInquiryDetailRspBO extends RspBusiBaseBO {

    private Integer encMode;

    public Integer getEncMode() {
        return encMode;
    }

    public void setEncMode(Integer encMode) {
        this.encMode = encMode;
    }
}
