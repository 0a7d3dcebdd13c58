package com.elreno.encrypt.busi.enc;

import com.elreno.encrypt.busi.bo.enc.QuoteInfoMessageReqBO;
import com.elreno.encrypt.busi.bo.enc.QuoteInfoMessageRspBO;

/**
 * Service interface of the encryption center (push of decrypted quotes to review), whose server can't be had here; QuoteInfoMessageServiceStub stands in for it.
 */
public interface QuoteInfoMessageService {

    QuoteInfoMessageRspBO executePushQuoteInfoMessage(QuoteInfoMessageReqBO req);
}
