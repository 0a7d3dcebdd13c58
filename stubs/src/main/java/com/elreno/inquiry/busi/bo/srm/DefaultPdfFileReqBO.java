package com.elreno.inquiry.busi.bo.srm;

/**
 * Stand-in for the default PDF request of the inquiry center, which can't be had here.
 */
public class DefaultPdfFileReqBO {

    private Long inquiryId;
    private Integer iqrSeq;
    private Integer purchaseCategory;
    private String inquiryIdSeq;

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

    public String getInquiryIdSeq() {
        return inquiryIdSeq;
    }

    public void setInquiryIdSeq(String inquiryIdSeq) {
        this.inquiryIdSeq = inquiryIdSeq;
    }
}
