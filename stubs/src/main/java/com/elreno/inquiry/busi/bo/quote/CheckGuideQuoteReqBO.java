package com.elreno.inquiry.busi.bo.quote;

/**
 * Stand-in for the guide-quote check request of the inquiry center, which can't be had here.
 */
public class CheckGuideQuoteReqBO {

    private String inquiryIdSeq;
    private Integer purchaseCategory;

    public String getInquiryIdSeq() {
        return inquiryIdSeq;
    }

    public void setInquiryIdSeq(String inquiryIdSeq) {
        this.inquiryIdSeq = inquiryIdSeq;
    }

    public Integer getPurchaseCategory() {
        return purchaseCategory;
    }

    public void setPurchaseCategory(Integer purchaseCategory) {
        this.purchaseCategory = purchaseCategory;
    }
}
