package com.elreno.encrypt.busi.bo.enc;

/**
 * Stand-in for the decrypted sealed quote item of the encryption center, which can't be had here.
 */
public class EncQuoteItemBO {

    private String quoteItemId;
    private String quoteItemPrice;
    private String quoteItemAmount;
    private String budgetAmount;
    private String reqEncQuoteDataType;

    public String getQuoteItemId() {
        return quoteItemId;
    }

    public void setQuoteItemId(String quoteItemId) {
        this.quoteItemId = quoteItemId;
    }

    public String getQuoteItemPrice() {
        return quoteItemPrice;
    }

    public void setQuoteItemPrice(String quoteItemPrice) {
        this.quoteItemPrice = quoteItemPrice;
    }

    public String getQuoteItemAmount() {
        return quoteItemAmount;
    }

    public void setQuoteItemAmount(String quoteItemAmount) {
        this.quoteItemAmount = quoteItemAmount;
    }

    public String getBudgetAmount() {
        return budgetAmount;
    }

    public void setBudgetAmount(String budgetAmount) {
        this.budgetAmount = budgetAmount;
    }

    public String getReqEncQuoteDataType() {
        return reqEncQuoteDataType;
    }

    public void setReqEncQuoteDataType(String reqEncQuoteDataType) {
        this.reqEncQuoteDataType = reqEncQuoteDataType;
    }
}
