package com.elreno.inquiry.busi.execution.construction;

import com.elreno.inquiry.busi.bo.execution.QryInquiryDetailRspBO;

import java.util.List;

import javax.sql.DataSource;

import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Stand-in for the inquiry center's inquiry detail, which can't be had here: the encryption mode
 * of the inquiry version from D_IQR_INQUIRY_SERV.
 */
public class QryInquiryDetailServiceStub implements QryInquiryDetailService {

    private JdbcTemplate jdbcTemplate;

    public void setDataSource(DataSource dataSource) {
        this.jdbcTemplate = new JdbcTemplate(dataSource);
    }

    @Override
    public QryInquiryDetailRspBO qryInquiryDetail(Long inquiryId, Integer iqrSeq, Integer purchaseCategory) {
        List<Integer> encModes = jdbcTemplate.queryForList("select ENC_MODE from D_IQR_INQUIRY_SERV where INQUIRY_ID = ? and IQR_SEQ = ?",
                Integer.class, inquiryId, iqrSeq);
        QryInquiryDetailRspBO rspBO = new QryInquiryDetailRspBO();
        if (encModes.isEmpty()) {
            rspBO.setRespCode("8888");
            rspBO.setRespDesc("询价单" + inquiryId + "-" + iqrSeq + "不存在");
            return rspBO;
        }
        rspBO.setEncMode(encModes.get(0));
        rspBO.setRespCode("0000");
        rspBO.setRespDesc("成功");
        return rspBO;
    }
}
