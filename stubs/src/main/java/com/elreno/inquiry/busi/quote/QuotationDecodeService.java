package com.elreno.inquiry.busi.quote;

import com.elreno.inquiry.busi.bo.quote.QryQuoteAndItemByInquiryRspBO;

/**
 * Service interface of the inquiry center (quotation decoding), whose server can't be had here; QuotationDecodeServiceStub stands in for it.
 */
public interface QuotationDecodeService {

    QryQuoteAndItemByInquiryRspBO queryPendCaEncryptInquiry(Long inquiryId, Integer iqrSeq);
    QryQuoteAndItemByInquiryRspBO dealDecodeByInquiryIdAndSeq(Long inquiryId, Integer iqrSeq);
}
