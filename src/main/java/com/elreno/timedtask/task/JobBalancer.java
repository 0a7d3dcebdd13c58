/*
 * Picks a decryption host for each CA file request by rotating the start point of a comma- or
 * space-separated host list through a shared counter. It probes hosts with the echo service in
 * that order and passes the request, with the first answering host set on it, to the file service.
 * When the list is null, blank or has no answering host, it builds a failure response and never
 * calls the file service.
 */
package com.elreno.timedtask.task;

import com.elreno.encrypt.busi.bo.enc.DencryptQuoteReqBO;
import com.elreno.encrypt.busi.bo.enc.DencryptQuoteRspBO;
import com.elreno.encrypt.busi.enc.CAEchoService;
import com.elreno.encrypt.busi.enc.DencryptFileService;

import java.util.concurrent.atomic.AtomicInteger;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Spreads CA file decryption over the hosts of the DECRYPT_QUOTE_IP setting. Each call starts one
 * host further along the list than the last, and the first host that answers the echo gets the
 * request.
 */
public final class JobBalancer {

    private static final Logger log = LoggerFactory.getLogger(JobBalancer.class);

    private static final JobBalancer INSTANCE = new JobBalancer();

    private final AtomicInteger next = new AtomicInteger();

    private JobBalancer() {
    }

    public static JobBalancer getInstance() {
        return INSTANCE;
    }

    public DencryptQuoteRspBO executeQuoteFileDencrypt(String ipList, DencryptFileService dencryptFileService,
                                                       DencryptQuoteReqBO req, CAEchoService caEchoService) {
        // Splitting on both space and comma drops empty pieces, so "a, b" gives two hosts; a null
        // or blank list gives an empty array and the loop is skipped.
        String[] ips = StringUtils.split(StringUtils.defaultString(ipList), " ,");
        // getAndIncrement gives concurrent callers distinct starts. floorMod keeps the index
        // non-negative after the counter wraps past Integer.MAX_VALUE. With "a,b,c" and start 4
        // the tries go b, c, a.
        int start = next.getAndIncrement();
        for (int i = 0; i < ips.length; i++) {
            String ip = ips[Math.floorMod(start + i, ips.length)];
            if (caEchoService.echo(ip)) {
                log.info("CA文件解密服务器:{}", ip);
                req.setDecryptIp(ip);
                return dencryptFileService.executeQuoteFileDencrypt(req);
            }
            log.error("CA文件解密服务器无响应:{}", ip);
        }
        // No host was tried successfully here, so this call has not set the request's decrypt IP.
        DencryptQuoteRspBO rspBO = new DencryptQuoteRspBO();
        rspBO.setRespCode("8888");
        rspBO.setRespDesc("没有可用的CA文件解密服务器:" + ipList);
        return rspBO;
    }
}
