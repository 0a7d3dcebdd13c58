package com.elreno.inquiry.busi.quote;

import com.elreno.inquiry.busi.bo.quote.IqrQuotationBO;
import com.elreno.inquiry.busi.bo.quote.IqrQuotationItemBO;
import com.elreno.inquiry.busi.bo.quote.QryQuoteAndItemByInquiryRspBO;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.sql.DataSource;

import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Stand-in for the inquiry center's quotation decoding, which can't be had here. It reads the
 * valid quotations of one inquiry version and their items from the same database; the stand-in
 * cipher of the _SEC columns is Base64 of the UTF-8 text.
 */
public class QuotationDecodeServiceStub implements QuotationDecodeService {

    private JdbcTemplate jdbcTemplate;

    public void setDataSource(DataSource dataSource) {
        this.jdbcTemplate = new JdbcTemplate(dataSource);
    }

    @Override
    public QryQuoteAndItemByInquiryRspBO queryPendCaEncryptInquiry(Long inquiryId, Integer iqrSeq) {
        return query(inquiryId, iqrSeq, false);
    }

    @Override
    public QryQuoteAndItemByInquiryRspBO dealDecodeByInquiryIdAndSeq(Long inquiryId, Integer iqrSeq) {
        return query(inquiryId, iqrSeq, true);
    }

    private QryQuoteAndItemByInquiryRspBO query(Long inquiryId, Integer iqrSeq, boolean decode) {
        QryQuoteAndItemByInquiryRspBO rspBO = new QryQuoteAndItemByInquiryRspBO();
        rspBO.setIqrQuotationBOList(jdbcTemplate.query("select QUOTATION_ID,INQUIRY_ID,IQR_SEQ,SUPPLIER_ID,SUPPLIER_NAME,AMOUNT,AMOUNT_SEC"
                + " from D_IQR_QUOTATION where INQUIRY_ID = ? and IQR_SEQ = ? and VALID_STATUS = 1 order by QUOTATION_ID", (rs, i) -> {
            IqrQuotationBO quotation = new IqrQuotationBO();
            quotation.setQuotationId(rs.getLong("QUOTATION_ID"));
            quotation.setInquiryId(rs.getLong("INQUIRY_ID"));
            quotation.setIqrSeq(rs.getInt("IQR_SEQ"));
            quotation.setSupplierId(rs.getObject("SUPPLIER_ID", Long.class));
            quotation.setSupplierName(rs.getString("SUPPLIER_NAME"));
            quotation.setAmount(rs.getObject("AMOUNT", Long.class));
            quotation.setAmountSec(rs.getString("AMOUNT_SEC"));
            if (decode && quotation.getAmountSec() != null) {
                quotation.setAmount(decode(quotation.getAmountSec()));
                quotation.setAmountSec(null);
            }
            return quotation;
        }, inquiryId, iqrSeq));
        rspBO.setIqrQuotationItemBOList(jdbcTemplate.query("select i.QUOTATION_ITEM_ID,i.QUOTE_PRICE,i.QUOTE_PRICE_SEC,i.QUOTE_AMOUNT,i.QUOTE_AMOUNT_SEC"
                + " from D_IQR_QUOTATION_ITEM i join D_IQR_QUOTATION q on i.QUOTATION_ID = q.QUOTATION_ID"
                + " where q.INQUIRY_ID = ? and q.IQR_SEQ = ? and q.VALID_STATUS = 1 order by i.QUOTATION_ITEM_ID", (rs, i) -> {
            IqrQuotationItemBO item = new IqrQuotationItemBO();
            item.setQuotationItemId(rs.getLong("QUOTATION_ITEM_ID"));
            item.setQuotePrice(rs.getObject("QUOTE_PRICE", Long.class));
            item.setQuotePriceSec(rs.getString("QUOTE_PRICE_SEC"));
            item.setQuoteAmount(rs.getObject("QUOTE_AMOUNT", Long.class));
            item.setQuoteAmountSec(rs.getString("QUOTE_AMOUNT_SEC"));
            if (decode && item.getQuotePriceSec() != null) {
                item.setQuotePrice(decode(item.getQuotePriceSec()));
                item.setQuotePriceSec(null);
            }
            if (decode && item.getQuoteAmountSec() != null) {
                item.setQuoteAmount(decode(item.getQuoteAmountSec()));
                item.setQuoteAmountSec(null);
            }
            return item;
        }, inquiryId, iqrSeq));
        rspBO.setRespCode("0000");
        rspBO.setRespDesc("成功");
        return rspBO;
    }

    private static Long decode(String cipher) {
        return Long.valueOf(new String(Base64.getDecoder().decode(cipher), StandardCharsets.UTF_8).trim());
    }
}
