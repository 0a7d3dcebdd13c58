package com.elreno.encrypt.busi.bo.enc;

import java.util.List;

/**
 * Stand-in for the decrypted sealed quote of the encryption center, which can't be had here.
 */
public class EncQuoteBO {

    private String quoteAmount;
    private String bizUserQuotationName;
    private String bizUserQuotationPhone;
    private String bizUserEmail;
    private String bizOrgName;
    private String budgetAmount;
    private List<EncQuoteItemBO> encQuoteItemBOList;
    private List<EncQuoteSubitemBO> encQuoteSubitemBOList;

    public String getQuoteAmount() {
        return quoteAmount;
    }

    public void setQuoteAmount(String quoteAmount) {
        this.quoteAmount = quoteAmount;
    }

    public String getBizUserQuotationName() {
        return bizUserQuotationName;
    }

    public void setBizUserQuotationName(String bizUserQuotationName) {
        this.bizUserQuotationName = bizUserQuotationName;
    }

    public String getBizUserQuotationPhone() {
        return bizUserQuotationPhone;
    }

    public void setBizUserQuotationPhone(String bizUserQuotationPhone) {
        this.bizUserQuotationPhone = bizUserQuotationPhone;
    }

    public String getBizUserEmail() {
        return bizUserEmail;
    }

    public void setBizUserEmail(String bizUserEmail) {
        this.bizUserEmail = bizUserEmail;
    }

    public String getBizOrgName() {
        return bizOrgName;
    }

    public void setBizOrgName(String bizOrgName) {
        this.bizOrgName = bizOrgName;
    }

    public String getBudgetAmount() {
        return budgetAmount;
    }

    public void setBudgetAmount(String budgetAmount) {
        this.budgetAmount = budgetAmount;
    }

    public List<EncQuoteItemBO> getEncQuoteItemBOList() {
        return encQuoteItemBOList;
    }

    public void setEncQuoteItemBOList(List<EncQuoteItemBO> encQuoteItemBOList) {
        this.encQuoteItemBOList = encQuoteItemBOList;
    }

    public List<EncQuoteSubitemBO> getEncQuoteSubitemBOList() {
        return encQuoteSubitemBOList;
    }

    public void setEncQuoteSubitemBOList(List<EncQuoteSubitemBO> encQuoteSubitemBOList) {
        this.encQuoteSubitemBOList = encQuoteSubitemBOList;
    }
}
