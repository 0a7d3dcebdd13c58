package com.elreno.inquiry.busi.bo.quote;

import com.elreno.common.busi.bo.RspBusiBaseBO;

/**
 * Stand-in for the guide-quote check response of the inquiry center, which can't be had here.
 */
public class CheckGuideQuoteRspBO extends RspBusiBaseBO {

    private Integer checkGuideQuote;

    public Integer getCheckGuideQuote() {
        return checkGuideQuote;
    }

    public void setCheckGuideQuote(Integer checkGuideQuote) {
        this.checkGuideQuote = checkGuideQuote;
    }
}
