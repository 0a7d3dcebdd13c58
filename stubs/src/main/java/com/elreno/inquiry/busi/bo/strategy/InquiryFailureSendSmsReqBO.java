package com.elreno.inquiry.busi.bo.strategy;

/**
 * Stand-in for the inquiry failure notice request of the inquiry center, which can't be had here.
 */
public class InquiryFailureSendSmsReqBO {

    private Long inquiryId;
    private Integer iqrSeq;
    private Integer purchaseCategory;
    private Integer isInquiryFailure;
    private Integer purchaseMethod;

    public Long getInquiryId() {
        return inquiryId;
    }

    public void setInquiryId(Long inquiryId) {
        this.inquiryId = inquiryId;
    }

    public Integer getIqrSeq() {
        return iqrSeq;
    }

    public void setIqrSeq(Integer iqrSeq) {
        this.iqrSeq = iqrSeq;
    }

    public Integer getPurchaseCategory() {
        return purchaseCategory;
    }

    public void setPurchaseCategory(Integer purchaseCategory) {
        this.purchaseCategory = purchaseCategory;
    }

    public Integer getIsInquiryFailure() {
        return isInquiryFailure;
    }

    public void setIsInquiryFailure(Integer isInquiryFailure) {
        this.isInquiryFailure = isInquiryFailure;
    }

    public Integer getPurchaseMethod() {
        return purchaseMethod;
    }

    public void setPurchaseMethod(Integer purchaseMethod) {
        this.purchaseMethod = purchaseMethod;
    }
}
