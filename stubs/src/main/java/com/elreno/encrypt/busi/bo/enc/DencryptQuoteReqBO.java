package com.elreno.encrypt.busi.bo.enc;

import java.util.List;

/**
 * Stand-in for the quote decryption request of the encryption center, which can't be had here.
 */
public class DencryptQuoteReqBO {

    private String bizDocId;
    private String bizDocRelId;
    private String bizOrgId;
    private String bizOrgName;
    private String bizUserId;
    private String bizUserName;
    private String bizDocType;
    private String bizSystemCode;
    private String bizDataStatus;
    private String encMode;
    private String encTimestamp;
    private String encReqIp;
    private String encReqServiceName;
    private List<String> ossFilenameList;
    private boolean recoveryEncFlag;
    private String quotationIds;
    private String decryptIp;

    public String getBizDocId() {
        return bizDocId;
    }

    public void setBizDocId(String bizDocId) {
        this.bizDocId = bizDocId;
    }

    public String getBizDocRelId() {
        return bizDocRelId;
    }

    public void setBizDocRelId(String bizDocRelId) {
        this.bizDocRelId = bizDocRelId;
    }

    public String getBizOrgId() {
        return bizOrgId;
    }

    public void setBizOrgId(String bizOrgId) {
        this.bizOrgId = bizOrgId;
    }

    public String getBizOrgName() {
        return bizOrgName;
    }

    public void setBizOrgName(String bizOrgName) {
        this.bizOrgName = bizOrgName;
    }

    public String getBizUserId() {
        return bizUserId;
    }

    public void setBizUserId(String bizUserId) {
        this.bizUserId = bizUserId;
    }

    public String getBizUserName() {
        return bizUserName;
    }

    public void setBizUserName(String bizUserName) {
        this.bizUserName = bizUserName;
    }

    public String getBizDocType() {
        return bizDocType;
    }

    public void setBizDocType(String bizDocType) {
        this.bizDocType = bizDocType;
    }

    public String getBizSystemCode() {
        return bizSystemCode;
    }

    public void setBizSystemCode(String bizSystemCode) {
        this.bizSystemCode = bizSystemCode;
    }

    public String getBizDataStatus() {
        return bizDataStatus;
    }

    public void setBizDataStatus(String bizDataStatus) {
        this.bizDataStatus = bizDataStatus;
    }

    public String getEncMode() {
        return encMode;
    }

    public void setEncMode(String encMode) {
        this.encMode = encMode;
    }

    public String getEncTimestamp() {
        return encTimestamp;
    }

    public void setEncTimestamp(String encTimestamp) {
        this.encTimestamp = encTimestamp;
    }

    public String getEncReqIp() {
        return encReqIp;
    }

    public void setEncReqIp(String encReqIp) {
        this.encReqIp = encReqIp;
    }

    public String getEncReqServiceName() {
        return encReqServiceName;
    }

    public void setEncReqServiceName(String encReqServiceName) {
        this.encReqServiceName = encReqServiceName;
    }

    public List<String> getOssFilenameList() {
        return ossFilenameList;
    }

    public void setOssFilenameList(List<String> ossFilenameList) {
        this.ossFilenameList = ossFilenameList;
    }

    public boolean isRecoveryEncFlag() {
        return recoveryEncFlag;
    }

    public void setRecoveryEncFlag(boolean recoveryEncFlag) {
        this.recoveryEncFlag = recoveryEncFlag;
    }

    public String getQuotationIds() {
        return quotationIds;
    }

    public void setQuotationIds(String quotationIds) {
        this.quotationIds = quotationIds;
    }

    public String getDecryptIp() {
        return decryptIp;
    }

    public void setDecryptIp(String decryptIp) {
        this.decryptIp = decryptIp;
    }
}
