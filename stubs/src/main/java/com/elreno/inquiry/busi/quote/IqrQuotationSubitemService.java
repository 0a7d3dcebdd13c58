package com.elreno.inquiry.busi.quote;

import com.elreno.inquiry.busi.bo.quote.QuotationSubitemReqBO;
import java.util.List;

/**
 * Service interface of the inquiry center (quotation subitems), whose server can't be had here; IqrQuotationSubitemServiceStub stands in for it.
 */
public interface IqrQuotationSubitemService {

    void batchSaveQuoteSubitem(List<QuotationSubitemReqBO> list);
}
