package com.elreno.common.busi.bo;

/**
 * Stand-in for the base business response of the common library, which can't be had here.
 */
public class RspBusiBaseBO {

    private String respCode;
    private String respDesc;

    public String getRespCode() {
        return respCode;
    }

    public void setRespCode(String respCode) {
        this.respCode = respCode;
    }

    public String getRespDesc() {
        return respDesc;
    }

    public void setRespDesc(String respDesc) {
        this.respDesc = respDesc;
    }
}
