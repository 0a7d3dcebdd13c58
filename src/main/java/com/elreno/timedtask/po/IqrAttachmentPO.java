/*
 * Carries one inquiry attachment's id, storage URL, MD5 checksum and supplier name as a plain
 * mutable bean whose setters store any value, null included, without checks.
 */
package com.elreno.timedtask.po;

/**
 * 询价附件po
 */
public class IqrAttachmentPO {

    /**
     * Boxed Long, so an attachment whose id was never set reads back as null rather than 0.
     */
    private Long                            attachmentId;                    // 附件id
    private String                          attachmentUrl;                   // 附件地址
    private String                          mdCode;                          // 附件MD5
    private String                          supplierName;                    // 供应商名称

    public Long getAttachmentId() {
        return attachmentId;
    }

    public void setAttachmentId(Long attachmentId) {
        this.attachmentId = attachmentId;
    }

    public String getAttachmentUrl() {
        return attachmentUrl;
    }

    public void setAttachmentUrl(String attachmentUrl) {
        this.attachmentUrl = attachmentUrl;
    }

    public String getMdCode() {
        return mdCode;
    }

    public void setMdCode(String mdCode) {
        this.mdCode = mdCode;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }
}
