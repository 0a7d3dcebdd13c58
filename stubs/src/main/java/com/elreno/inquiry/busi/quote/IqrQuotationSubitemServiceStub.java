package com.elreno.inquiry.busi.quote;

import com.elreno.inquiry.busi.bo.quote.QuotationSubitemReqBO;

import java.util.List;

import javax.sql.DataSource;

import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Stand-in for the inquiry center's quotation subitem store, which can't be had here: the
 * subitems are inserted into D_IQR_QUOTATION_SUBITEM.
 */
public class IqrQuotationSubitemServiceStub implements IqrQuotationSubitemService {

    private JdbcTemplate jdbcTemplate;

    public void setDataSource(DataSource dataSource) {
        this.jdbcTemplate = new JdbcTemplate(dataSource);
    }

    @Override
    public void batchSaveQuoteSubitem(List<QuotationSubitemReqBO> list) {
        for (QuotationSubitemReqBO subitem : list) {
            jdbcTemplate.update("insert into D_IQR_QUOTATION_SUBITEM (QUOTE_ITEM_ID,SUBITEM_NAME,SUBITEM_AMOUNT) values (?,?,?)",
                    subitem.getQuoteItemId(), subitem.getSubitemName(), subitem.getSubitemAmount());
        }
    }
}
