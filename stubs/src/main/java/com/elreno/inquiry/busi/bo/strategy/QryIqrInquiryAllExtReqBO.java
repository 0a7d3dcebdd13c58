package com.elreno.inquiry.busi.bo.strategy;

/**
 * Stand-in for the review status sync request of the inquiry center, which can't be had here.
 */
public class QryIqrInquiryAllExtReqBO {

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
