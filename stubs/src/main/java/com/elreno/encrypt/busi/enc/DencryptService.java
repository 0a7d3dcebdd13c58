package com.elreno.encrypt.busi.enc;

import com.elreno.encrypt.busi.bo.enc.DencryptQuoteReqBO;
import com.elreno.encrypt.busi.bo.enc.DencryptQuoteRspBO;

/**
 * Service interface of the encryption center (CA quote decryption), whose server can't be had here; DencryptServiceStub stands in for it.
 */
public interface DencryptService {

    DencryptQuoteRspBO executeQuoteDencrypt(DencryptQuoteReqBO req);
}
