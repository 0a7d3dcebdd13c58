package com.elreno.notify.api.bo.sms;

/**
 * Stand-in for the single SMS request of the notify center, which can't be had here.
 */
public class SetSingleSmsReqBO {

    private String algorithm;
    private String mobile;
    private String content;
    private String encode;

    public String getAlgorithm() {
        return algorithm;
    }

    public void setAlgorithm(String algorithm) {
        this.algorithm = algorithm;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getEncode() {
        return encode;
    }

    public void setEncode(String encode) {
        this.encode = encode;
    }
}
