package com.elreno.encrypt.busi.bo.certificate;

import com.elreno.common.busi.bo.RspBusiBaseBO;

/**
 * Stand-in for the quotation hash response of the encryption center, which can't be had here.
 */
public class QuotationHashRspBO extends RspBusiBaseBO {

    private String quotationHash;

    public String getQuotationHash() {
        return quotationHash;
    }

    public void setQuotationHash(String quotationHash) {
        this.quotationHash = quotationHash;
    }
}
