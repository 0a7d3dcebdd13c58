package com.elreno.inquiry.busi.execution.construction;

import com.elreno.inquiry.busi.bo.execution.QryInquiryDetailRspBO;

/**
 * Service interface of the inquiry center (inquiry detail), whose server can't be had here; QryInquiryDetailServiceStub stands in for it.
 */
public interface QryInquiryDetailService {

    QryInquiryDetailRspBO qryInquiryDetail(Long inquiryId, Integer iqrSeq, Integer purchaseCategory);
}
