package com.elreno.inquiry.busi.bo.strategy;

/**
 * Stand-in for the review project request of the inquiry center, which can't be had here.
 */
public class QryIqrInquiryAllReqBO {

    private String inquiryIdSeq;
    private Integer purchaseCategor;

    public String getInquiryIdSeq() {
        return inquiryIdSeq;
    }

    public void setInquiryIdSeq(String inquiryIdSeq) {
        this.inquiryIdSeq = inquiryIdSeq;
    }

    public Integer getPurchaseCategor() {
        return purchaseCategor;
    }

    public void setPurchaseCategor(Integer purchaseCategor) {
        this.purchaseCategor = purchaseCategor;
    }
}
