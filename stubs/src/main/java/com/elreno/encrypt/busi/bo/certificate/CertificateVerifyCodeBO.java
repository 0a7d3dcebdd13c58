package com.elreno.encrypt.busi.bo.certificate;

/**
 * Stand-in for the stored certificate signature of the encryption center, which can't be had here.
 */
public class CertificateVerifyCodeBO {

    private String verifyCodeCiphertext;

    public String getVerifyCodeCiphertext() {
        return verifyCodeCiphertext;
    }

    public void setVerifyCodeCiphertext(String verifyCodeCiphertext) {
        this.verifyCodeCiphertext = verifyCodeCiphertext;
    }
}
