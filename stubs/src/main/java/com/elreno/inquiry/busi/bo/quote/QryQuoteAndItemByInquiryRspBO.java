package com.elreno.inquiry.busi.bo.quote;

import com.elreno.common.busi.bo.RspBusiBaseBO;
import java.util.List;

/**
 * Stand-in for the quotations and items of one inquiry version of the inquiry center, which can't be had here.
 */
public class QryQuoteAndItemByInquiryRspBO extends RspBusiBaseBO {

    private List<IqrQuotationBO> iqrQuotationBOList;
    private List<IqrQuotationItemBO> iqrQuotationItemBOList;

    public List<IqrQuotationBO> getIqrQuotationBOList() {
        return iqrQuotationBOList;
    }

    public void setIqrQuotationBOList(List<IqrQuotationBO> iqrQuotationBOList) {
        this.iqrQuotationBOList = iqrQuotationBOList;
    }

    public List<IqrQuotationItemBO> getIqrQuotationItemBOList() {
        return iqrQuotationItemBOList;
    }

    public void setIqrQuotationItemBOList(List<IqrQuotationItemBO> iqrQuotationItemBOList) {
        this.iqrQuotationItemBOList = iqrQuotationItemBOList;
    }
}
