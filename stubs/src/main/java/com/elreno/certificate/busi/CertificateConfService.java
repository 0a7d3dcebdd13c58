package com.elreno.certificate.busi;

/**
 * Service interface of the certificate center (pilot supplier configuration), whose server can't be had here; CertificateConfServiceStub stands in for it.
 */
public interface CertificateConfService {

    Boolean needFilter(Long quotationId);
}
