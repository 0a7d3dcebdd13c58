package com.elreno.encrypt.busi.certificate;

import com.elreno.encrypt.busi.bo.certificate.CertificateVerifyCodeBO;

import java.util.List;

import javax.sql.DataSource;

import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Stand-in for the encryption center's store of quotation signatures, which can't be had here:
 * the row of CERT_VERIFY_CODE for the business id, or null.
 */
public class VerifyCodeServiceStub implements VerifyCodeService {

    private JdbcTemplate jdbcTemplate;

    public void setDataSource(DataSource dataSource) {
        this.jdbcTemplate = new JdbcTemplate(dataSource);
    }

    @Override
    public CertificateVerifyCodeBO getByBusinessId(String businessId) {
        List<String> ciphertexts = jdbcTemplate.queryForList("select VERIFY_CODE_CIPHERTEXT from CERT_VERIFY_CODE where BUSINESS_ID = ?", String.class, businessId);
        if (ciphertexts.isEmpty()) {
            return null;
        }
        CertificateVerifyCodeBO verifyCodeBO = new CertificateVerifyCodeBO();
        verifyCodeBO.setVerifyCodeCiphertext(ciphertexts.get(0));
        return verifyCodeBO;
    }
}
