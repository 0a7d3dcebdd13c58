package com.elreno.base.mq;

import com.alibaba.fastjson.JSON;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stand-in for the message queue producer of the base library. The MQ server can't be had here,
 * so the message is only logged.
 */
public final class MqProducer {

    private static final Logger log = LoggerFactory.getLogger(MqProducer.class);

    private MqProducer() {
    }

    public static void sendMsg(String topic, String tag, Object msg) {
        log.info("MQ消息 topic={} tag={} msg={}", topic, tag, JSON.toJSONString(msg));
    }
}
