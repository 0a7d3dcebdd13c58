package com.elreno.encrypt.busi.enc;

import com.alibaba.fastjson.JSON;
import com.elreno.encrypt.busi.bo.enc.QuoteInfoMessageReqBO;
import com.elreno.encrypt.busi.bo.enc.QuoteInfoMessageRspBO;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stand-in for the encryption center's push of decrypted quotes to review. The review system
 * can't be had here, so the request is only logged and answered 0000.
 */
public class QuoteInfoMessageServiceStub implements QuoteInfoMessageService {

    private static final Logger log = LoggerFactory.getLogger(QuoteInfoMessageServiceStub.class);

    @Override
    public QuoteInfoMessageRspBO executePushQuoteInfoMessage(QuoteInfoMessageReqBO req) {
        log.info("推送报价给智能评审 {}", JSON.toJSONString(req));
        QuoteInfoMessageRspBO rspBO = new QuoteInfoMessageRspBO();
        rspBO.setRespCode("0000");
        rspBO.setRespDesc("成功");
        return rspBO;
    }
}
