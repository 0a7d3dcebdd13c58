package com.elreno.encrypt.busi.certificate;

import com.elreno.encrypt.busi.bo.certificate.CertificateVerifyCodeBO;

/**
 * Service interface of the encryption center (stored signatures), whose server can't be had here; VerifyCodeServiceStub stands in for it.
 */
public interface VerifyCodeService {

    CertificateVerifyCodeBO getByBusinessId(String businessId);
}
