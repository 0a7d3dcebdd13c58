package com.elreno.encrypt.busi.bo.enc;

import java.util.List;

/**
 * Stand-in for the request that pushes decrypted quotes to review of the encryption center, which can't be had here.
 */
public class QuoteInfoMessageReqBO {

    private String inquiryIdSeq;
    private Integer purchaseCategory;
    private List<EncQuoteBO> encQuoteBOList;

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

    public List<EncQuoteBO> getEncQuoteBOList() {
        return encQuoteBOList;
    }

    public void setEncQuoteBOList(List<EncQuoteBO> encQuoteBOList) {
        this.encQuoteBOList = encQuoteBOList;
    }
}
