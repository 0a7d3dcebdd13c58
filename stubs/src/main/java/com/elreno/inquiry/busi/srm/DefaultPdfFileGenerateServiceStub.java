package com.elreno.inquiry.busi.srm;

import com.alibaba.fastjson.JSON;
import com.elreno.common.bo.RspInfoBO;
import com.elreno.inquiry.busi.bo.srm.DefaultPdfFileReqBO;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stand-in for the inquiry center's default PDF generation. That server can't be had here, so the
 * request is only logged and answered 0000.
 */
public class DefaultPdfFileGenerateServiceStub implements DefaultPdfFileGenerateService {

    private static final Logger log = LoggerFactory.getLogger(DefaultPdfFileGenerateServiceStub.class);

    @Override
    public RspInfoBO execute(DefaultPdfFileReqBO req) {
        log.info("生成默认pdf {}", JSON.toJSONString(req));
        RspInfoBO rspInfoBO = new RspInfoBO();
        rspInfoBO.setRespCode("0000");
        rspInfoBO.setRespDesc("成功");
        return rspInfoBO;
    }
}
