package com.elreno.encrypt.busi.bo.certificate;

/**
 * Stand-in for the quotation hash request of the encryption center, which can't be had here.
 */
public class QuotationHashReqBO {

    private String quotationId;

    public String getQuotationId() {
        return quotationId;
    }

    public void setQuotationId(String quotationId) {
        this.quotationId = quotationId;
    }
}
