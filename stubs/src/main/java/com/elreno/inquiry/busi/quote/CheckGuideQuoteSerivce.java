package com.elreno.inquiry.busi.quote;

import com.elreno.inquiry.busi.bo.quote.CheckGuideQuoteReqBO;
import com.elreno.inquiry.busi.bo.quote.CheckGuideQuoteRspBO;

/**
 * Service interface of the inquiry center (guide-quote check), whose server can't be had here; CheckGuideQuoteSerivceStub stands in for it.
 */
public interface CheckGuideQuoteSerivce {

    CheckGuideQuoteRspBO checkGuideQuoteTwo(CheckGuideQuoteReqBO req);
}
