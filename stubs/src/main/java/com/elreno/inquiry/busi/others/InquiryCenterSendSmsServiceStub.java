package com.elreno.inquiry.busi.others;

import com.alibaba.fastjson.JSON;
import com.elreno.inquiry.busi.bo.strategy.InquiryFailureSendSmsReqBO;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stand-in for the inquiry center's failure notices to suppliers. That server can't be had here,
 * so the request is only logged.
 */
public class InquiryCenterSendSmsServiceStub implements InquiryCenterSendSmsService {

    private static final Logger log = LoggerFactory.getLogger(InquiryCenterSendSmsServiceStub.class);

    @Override
    public void updateInquiryFailureSendSms(InquiryFailureSendSmsReqBO req) {
        log.info("询价失败通知 {}", JSON.toJSONString(req));
    }

    @Override
    public void updateIqrBiddingFailureSendSms(InquiryFailureSendSmsReqBO req) {
        log.info("竞价失败通知 {}", JSON.toJSONString(req));
    }
}
