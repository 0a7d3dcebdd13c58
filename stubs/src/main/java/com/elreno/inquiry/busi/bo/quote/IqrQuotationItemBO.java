package com.elreno.inquiry.busi.bo.quote;

/**
 * Stand-in for the quotation item of the inquiry center, which can't be had here.
 */
public class IqrQuotationItemBO {

    private Long quotationItemId;
    private Long quotePrice;
    private String quotePriceSec;
    private Long quoteAmount;
    private String quoteAmountSec;

    public Long getQuotationItemId() {
        return quotationItemId;
    }

    public void setQuotationItemId(Long quotationItemId) {
        this.quotationItemId = quotationItemId;
    }

    public Long getQuotePrice() {
        return quotePrice;
    }

    public void setQuotePrice(Long quotePrice) {
        this.quotePrice = quotePrice;
    }

    public String getQuotePriceSec() {
        return quotePriceSec;
    }

    public void setQuotePriceSec(String quotePriceSec) {
        this.quotePriceSec = quotePriceSec;
    }

    public Long getQuoteAmount() {
        return quoteAmount;
    }

    public void setQuoteAmount(Long quoteAmount) {
        this.quoteAmount = quoteAmount;
    }

    public String getQuoteAmountSec() {
        return quoteAmountSec;
    }

    public void setQuoteAmountSec(String quoteAmountSec) {
        this.quoteAmountSec = quoteAmountSec;
    }
}
