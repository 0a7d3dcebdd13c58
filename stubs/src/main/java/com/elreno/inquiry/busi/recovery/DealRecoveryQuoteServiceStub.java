package com.elreno.inquiry.busi.recovery;

import com.alibaba.fastjson.JSON;
import com.elreno.inquiry.busi.bo.recovery.RecoveryQuoteReqBO;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stand-in for the inquiry center's recovery write-back. That server can't be had here, so the
 * request is only logged.
 */
public class DealRecoveryQuoteServiceStub implements DealRecoveryQuoteService {

    private static final Logger log = LoggerFactory.getLogger(DealRecoveryQuoteServiceStub.class);

    @Override
    public void dealFinishRecovery(RecoveryQuoteReqBO req) {
        log.info("回收报价写回 {}", JSON.toJSONString(req));
    }
}
