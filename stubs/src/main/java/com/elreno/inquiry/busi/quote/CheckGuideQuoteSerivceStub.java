package com.elreno.inquiry.busi.quote;

import com.elreno.inquiry.busi.bo.quote.CheckGuideQuoteReqBO;
import com.elreno.inquiry.busi.bo.quote.CheckGuideQuoteRspBO;

import javax.sql.DataSource;

import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Stand-in for the inquiry center's guide-quote check, which can't be had here: an inquiry is
 * guide-quoted when IQR_GUIDE_QUOTE holds its inquiry id seq and purchase category.
 */
public class CheckGuideQuoteSerivceStub implements CheckGuideQuoteSerivce {

    private JdbcTemplate jdbcTemplate;

    public void setDataSource(DataSource dataSource) {
        this.jdbcTemplate = new JdbcTemplate(dataSource);
    }

    @Override
    public CheckGuideQuoteRspBO checkGuideQuoteTwo(CheckGuideQuoteReqBO req) {
        Integer count = jdbcTemplate.queryForObject("select count(*) from IQR_GUIDE_QUOTE where INQUIRY_ID_SEQ = ? and PURCHASE_CATEGORY = ?",
                Integer.class, req.getInquiryIdSeq(), req.getPurchaseCategory());
        CheckGuideQuoteRspBO rspBO = new CheckGuideQuoteRspBO();
        rspBO.setCheckGuideQuote(count != null && count > 0 ? 1 : 0);
        rspBO.setRespCode("0000");
        rspBO.setRespDesc("成功");
        return rspBO;
    }
}
