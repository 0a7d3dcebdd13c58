package com.elreno.certificate.busi;

/**
 * Service interface of the certificate center (signature check), whose server can't be had here; CertificateVerifyServiceStub stands in for it.
 */
public interface CertificateVerifyService {

    Boolean verifyCertificateCode(String signedData, String plainText);
}
