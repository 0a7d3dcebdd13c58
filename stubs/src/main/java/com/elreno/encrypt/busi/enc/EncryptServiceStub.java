package com.elreno.encrypt.busi.enc;

import com.elreno.encrypt.busi.bo.certificate.QuotationHashReqBO;
import com.elreno.encrypt.busi.bo.certificate.QuotationHashRspBO;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

import javax.sql.DataSource;

import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Stand-in for the encryption center's quotation hash, which can't be had here: the SHA-256 hex
 * of the quotation's sealed quote (ENC_QUOTE.ENC_DATA); no sealed quote, no hash.
 */
public class EncryptServiceStub implements EncryptService {

    private JdbcTemplate jdbcTemplate;

    public void setDataSource(DataSource dataSource) {
        this.jdbcTemplate = new JdbcTemplate(dataSource);
    }

    @Override
    public QuotationHashRspBO getQuotationHash(QuotationHashReqBO req) {
        QuotationHashRspBO rspBO = new QuotationHashRspBO();
        List<String> encData = jdbcTemplate.queryForList("select ENC_DATA from ENC_QUOTE where QUOTATION_ID = ?", String.class, req.getQuotationId());
        if (encData.isEmpty() || encData.get(0) == null) {
            rspBO.setRespCode("8888");
            rspBO.setRespDesc("报价单" + req.getQuotationId() + "没有加密报价");
            return rspBO;
        }
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(encData.get(0).getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            rspBO.setQuotationHash(hex.toString());
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        rspBO.setRespCode("0000");
        rspBO.setRespDesc("成功");
        return rspBO;
    }
}
