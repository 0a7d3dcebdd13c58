package com.elreno.certificate.busi;

import javax.sql.DataSource;

import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Stand-in for the certificate center's pilot configuration, which can't be had here: a
 * quotation needs the certificate check when its supplier is in CERT_PILOT_SUPPLIER.
 */
public class CertificateConfServiceStub implements CertificateConfService {

    private JdbcTemplate jdbcTemplate;

    public void setDataSource(DataSource dataSource) {
        this.jdbcTemplate = new JdbcTemplate(dataSource);
    }

    @Override
    public Boolean needFilter(Long quotationId) {
        Integer count = jdbcTemplate.queryForObject("select count(*) from CERT_PILOT_SUPPLIER p join D_IQR_QUOTATION q"
                + " on p.SUPPLIER_ID = q.SUPPLIER_ID where q.QUOTATION_ID = ?", Integer.class, quotationId);
        return count != null && count > 0;
    }
}
