package com.elreno.inquiry.busi.others;

import com.elreno.inquiry.busi.bo.strategy.InquiryFailureSendSmsReqBO;

/**
 * Service interface of the inquiry center (failure notices to suppliers), whose server can't be had here; InquiryCenterSendSmsServiceStub stands in for it.
 */
public interface InquiryCenterSendSmsService {

    void updateInquiryFailureSendSms(InquiryFailureSendSmsReqBO req);
    void updateIqrBiddingFailureSendSms(InquiryFailureSendSmsReqBO req);
}
