package com.elreno.encrypt.busi.enc;

import com.elreno.encrypt.busi.bo.enc.DencryptQuoteReqBO;
import com.elreno.encrypt.busi.bo.enc.DencryptQuoteRspBO;

import java.util.ArrayList;
import java.util.List;

import javax.sql.DataSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Stand-in for the encryption center's CA file decryption; the CA devices can't be had here. The
 * state of each sealed file is CA_ENC_FILE.STATUS: 0 encrypted, 1 recovered, 2 damaged. A name
 * that is not in the table is a plain file.
 */
public class DencryptFileServiceStub implements DencryptFileService {

    private static final Logger log = LoggerFactory.getLogger(DencryptFileServiceStub.class);

    private JdbcTemplate jdbcTemplate;

    public void setDataSource(DataSource dataSource) {
        this.jdbcTemplate = new JdbcTemplate(dataSource);
    }

    @Override
    public DencryptQuoteRspBO executeQuoteFileDencrypt(DencryptQuoteReqBO req) {
        log.info("CA文件解密 host={} quotationIds={} files={}", req.getDecryptIp(), req.getQuotationIds(), req.getOssFilenameList());
        if (statuses(req).contains(2)) {
            return failed("存在损坏的加密文件");
        }
        for (String name : req.getOssFilenameList()) {
            jdbcTemplate.update("update CA_ENC_FILE set STATUS = 1 where OSS_FILENAME = ? and STATUS = 0", name);
        }
        return succeeded();
    }

    @Override
    public DencryptQuoteRspBO isAllFileRecover(DencryptQuoteReqBO req) {
        List<Integer> statuses = statuses(req);
        if (statuses.contains(0) || statuses.contains(2)) {
            return failed("存在未回收的加密文件");
        }
        return succeeded();
    }

    private List<Integer> statuses(DencryptQuoteReqBO req) {
        List<Integer> statuses = new ArrayList<>();
        for (String name : req.getOssFilenameList()) {
            statuses.addAll(jdbcTemplate.queryForList("select STATUS from CA_ENC_FILE where OSS_FILENAME = ?", Integer.class, name));
        }
        return statuses;
    }

    private static DencryptQuoteRspBO failed(String desc) {
        DencryptQuoteRspBO rspBO = new DencryptQuoteRspBO();
        rspBO.setRespCode("8888");
        rspBO.setRespDesc(desc);
        rspBO.setExistsEncryptFile(true);
        return rspBO;
    }

    private static DencryptQuoteRspBO succeeded() {
        DencryptQuoteRspBO rspBO = new DencryptQuoteRspBO();
        rspBO.setRespCode("0000");
        rspBO.setRespDesc("文件均已回收");
        return rspBO;
    }
}
