package com.elreno.inquiry.busi.bo.quote;

/**
 * Stand-in for the quotation of the inquiry center, which can't be had here.
 */
public class IqrQuotationBO {

    private Long quotationId;
    private Long inquiryId;
    private Integer iqrSeq;
    private Long supplierId;
    private String supplierName;
    private Long amount;
    private String amountSec;

    public Long getQuotationId() {
        return quotationId;
    }

    public void setQuotationId(Long quotationId) {
        this.quotationId = quotationId;
    }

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

    public Long getSupplierId() {
        return supplierId;
    }

    public void setSupplierId(Long supplierId) {
        this.supplierId = supplierId;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public Long getAmount() {
        return amount;
    }

    public void setAmount(Long amount) {
        this.amount = amount;
    }

    public String getAmountSec() {
        return amountSec;
    }

    public void setAmountSec(String amountSec) {
        this.amountSec = amountSec;
    }
}
