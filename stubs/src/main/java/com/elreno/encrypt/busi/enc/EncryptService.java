package com.elreno.encrypt.busi.enc;

import com.elreno.encrypt.busi.bo.certificate.QuotationHashReqBO;
import com.elreno.encrypt.busi.bo.certificate.QuotationHashRspBO;

/**
 * Service interface of the encryption center (quotation hash), whose server can't be had here; EncryptServiceStub stands in for it.
 */
public interface EncryptService {

    QuotationHashRspBO getQuotationHash(QuotationHashReqBO req);
}
