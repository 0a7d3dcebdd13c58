package com.elreno.inquiry.busi.bo.quote;

/**
 * Stand-in for the quotation subitem save request of the inquiry center, which can't be had here.
 */
public class QuotationSubitemReqBO {

    private String quoteItemId;
    private String subitemName;
    private String subitemAmount;

    public String getQuoteItemId() {
        return quoteItemId;
    }

    public void setQuoteItemId(String quoteItemId) {
        this.quoteItemId = quoteItemId;
    }

    public String getSubitemName() {
        return subitemName;
    }

    public void setSubitemName(String subitemName) {
        this.subitemName = subitemName;
    }

    public String getSubitemAmount() {
        return subitemAmount;
    }

    public void setSubitemAmount(String subitemAmount) {
        this.subitemAmount = subitemAmount;
    }
}
