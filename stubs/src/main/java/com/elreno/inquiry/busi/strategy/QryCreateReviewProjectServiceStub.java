package com.elreno.inquiry.busi.strategy;

import com.alibaba.fastjson.JSON;
import com.elreno.inquiry.busi.bo.strategy.QryIqrInquiryAllExtReqBO;
import com.elreno.inquiry.busi.bo.strategy.QryIqrInquiryAllExtRspBO;
import com.elreno.inquiry.busi.bo.strategy.QryIqrInquiryAllReqBO;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stand-in for the inquiry center's review projects. The review system can't be had here, so the
 * requests are only logged; a project is answered 0000 with an extId made from the request.
 */
public class QryCreateReviewProjectServiceStub implements QryCreateReviewProjectService {

    private static final Logger log = LoggerFactory.getLogger(QryCreateReviewProjectServiceStub.class);

    @Override
    public QryIqrInquiryAllExtRspBO generateIntellectReviewProjectExt(QryIqrInquiryAllReqBO req) {
        log.info("创建智能评审项目 {}", JSON.toJSONString(req));
        QryIqrInquiryAllExtRspBO rspBO = new QryIqrInquiryAllExtRspBO();
        rspBO.setExtId(req.getInquiryIdSeq() + "-" + req.getPurchaseCategor());
        rspBO.setRespCode("0000");
        rspBO.setRespDesc("成功");
        return rspBO;
    }

    @Override
    public void syncStatusToReview(QryIqrInquiryAllExtReqBO req) {
        log.info("推送评审状态 {}", JSON.toJSONString(req));
    }
}
