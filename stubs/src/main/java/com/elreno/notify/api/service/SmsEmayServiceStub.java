package com.elreno.notify.api.service;

import com.elreno.notify.api.bo.SmsTemplate;
import com.elreno.notify.api.bo.sms.SetSingleSmsReqBO;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stand-in for the notify center's SMS service. The templates are read from sms-templates.properties
 * in stubs/; the SMS gateway can't be had here, so a message is only logged.
 */
public class SmsEmayServiceStub implements SmsEmayService {

    private static final Logger log = LoggerFactory.getLogger(SmsEmayServiceStub.class);

    @Override
    public SmsTemplate getSmsTemplate(Long templateId) {
        Properties templates = new Properties();
        try (Reader reader = new InputStreamReader(getClass().getResourceAsStream("/sms-templates.properties"), StandardCharsets.UTF_8)) {
            templates.load(reader);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        SmsTemplate smsTemplate = new SmsTemplate();
        smsTemplate.setContent(templates.getProperty(String.valueOf(templateId)));
        return smsTemplate;
    }

    @Override
    public void setSingleSms(SetSingleSmsReqBO req) {
        log.info("发送短信 mobile={} content={}", req.getMobile(), req.getContent());
    }
}
