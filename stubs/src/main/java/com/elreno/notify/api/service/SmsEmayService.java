package com.elreno.notify.api.service;

import com.elreno.notify.api.bo.SmsTemplate;
import com.elreno.notify.api.bo.sms.SetSingleSmsReqBO;

/**
 * Service interface of the notify center (SMS), whose server can't be had here; SmsEmayServiceStub stands in for it.
 */
public interface SmsEmayService {

    SmsTemplate getSmsTemplate(Long templateId);
    void setSingleSms(SetSingleSmsReqBO req);
}
