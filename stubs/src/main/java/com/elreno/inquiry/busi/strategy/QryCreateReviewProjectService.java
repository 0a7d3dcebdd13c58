package com.elreno.inquiry.busi.strategy;

import com.elreno.inquiry.busi.bo.strategy.QryIqrInquiryAllExtReqBO;
import com.elreno.inquiry.busi.bo.strategy.QryIqrInquiryAllExtRspBO;
import com.elreno.inquiry.busi.bo.strategy.QryIqrInquiryAllReqBO;

/**
 * Service interface of the inquiry center (review projects), whose server can't be had here; QryCreateReviewProjectServiceStub stands in for it.
 */
public interface QryCreateReviewProjectService {

    QryIqrInquiryAllExtRspBO generateIntellectReviewProjectExt(QryIqrInquiryAllReqBO req);
    void syncStatusToReview(QryIqrInquiryAllExtReqBO req);
}
