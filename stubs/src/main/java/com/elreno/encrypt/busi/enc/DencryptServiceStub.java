package com.elreno.encrypt.busi.enc;

import com.alibaba.fastjson.JSON;
import com.elreno.encrypt.busi.bo.enc.DencryptQuoteReqBO;
import com.elreno.encrypt.busi.bo.enc.DencryptQuoteRspBO;
import com.elreno.encrypt.busi.bo.enc.EncQuoteBO;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;

import javax.sql.DataSource;

import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Stand-in for the encryption center's CA quote decryption; the CA devices can't be had here. The
 * sealed quote of a quotation is ENC_QUOTE.ENC_DATA: Base64 of the UTF-8 JSON of an EncQuoteBO.
 */
public class DencryptServiceStub implements DencryptService {

    private JdbcTemplate jdbcTemplate;

    public void setDataSource(DataSource dataSource) {
        this.jdbcTemplate = new JdbcTemplate(dataSource);
    }

    @Override
    public DencryptQuoteRspBO executeQuoteDencrypt(DencryptQuoteReqBO req) {
        DencryptQuoteRspBO rspBO = new DencryptQuoteRspBO();
        try {
            List<String> encData = jdbcTemplate.queryForList("select ENC_DATA from ENC_QUOTE where QUOTATION_ID = ?", String.class, req.getBizDocId());
            if (!encData.isEmpty() && encData.get(0) != null) {
                String json = new String(Base64.getDecoder().decode(encData.get(0)), StandardCharsets.UTF_8);
                rspBO.setEncQuoteBO(JSON.parseObject(json, EncQuoteBO.class));
                rspBO.setRespCode("0000");
                rspBO.setRespDesc("解密成功");
                return rspBO;
            }
            rspBO.setRespDesc("报价单" + req.getBizDocId() + "没有加密报价");
        } catch (RuntimeException e) {
            rspBO.setRespDesc("解密失败:" + e.getMessage());
        }
        rspBO.setRespCode("8888");
        return rspBO;
    }
}
