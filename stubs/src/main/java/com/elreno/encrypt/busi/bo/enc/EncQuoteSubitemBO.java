package com.elreno.encrypt.busi.bo.enc;

/**
 * Stand-in for the decrypted sealed quote subitem of the encryption center, which can't be had here.
 */
public class EncQuoteSubitemBO {

    private String quoteItemId;
    private String subitemName;
    private String subitemAmount;

    public String getQuoteItemId() {
        return quoteItemId;
    }

    public void setQuoteItemId(String quoteItemId) {
        this.quoteItemId = quoteItemId;
    }

    public String getSubitemName() {
        return subitemName;
    }

    public void setSubitemName(String subitemName) {
        this.subitemName = subitemName;
    }

    public String getSubitemAmount() {
        return subitemAmount;
    }

    public void setSubitemAmount(String subitemAmount) {
        this.subitemAmount = subitemAmount;
    }
}
