package com.elreno.encrypt.busi.bo.enc;

import com.elreno.common.busi.bo.RspBusiBaseBO;

/**
 * Stand-in for the quote decryption response of the encryption center, which can't be had here.
 */
public class DencryptQuoteRspBO extends RspBusiBaseBO {

    private EncQuoteBO encQuoteBO;
    private boolean existsEncryptFile;

    public EncQuoteBO getEncQuoteBO() {
        return encQuoteBO;
    }

    public void setEncQuoteBO(EncQuoteBO encQuoteBO) {
        this.encQuoteBO = encQuoteBO;
    }

    public boolean isExistsEncryptFile() {
        return existsEncryptFile;
    }

    public void setExistsEncryptFile(boolean existsEncryptFile) {
        this.existsEncryptFile = existsEncryptFile;
    }
}
