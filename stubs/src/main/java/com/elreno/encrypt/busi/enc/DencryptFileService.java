package com.elreno.encrypt.busi.enc;

import com.elreno.encrypt.busi.bo.enc.DencryptQuoteReqBO;
import com.elreno.encrypt.busi.bo.enc.DencryptQuoteRspBO;

/**
 * Service interface of the encryption center (CA file decryption), whose server can't be had here; DencryptFileServiceStub stands in for it.
 */
public interface DencryptFileService {

    DencryptQuoteRspBO executeQuoteFileDencrypt(DencryptQuoteReqBO req);
    DencryptQuoteRspBO isAllFileRecover(DencryptQuoteReqBO req);
}
