/*
 * Closes quoting for service-category inquiries whose quote end date has passed, run as a sharded
 * timed job. execute loads the due inquiries and has the decryption service recover all their
 * CA-encrypted quote files in one batch. It then handles each inquiry in turn: it checks
 * encryption and guide-quote modes, decrypts attachments, and dispatches on purchase method to a
 * handler that changes statuses and writes decrypted amounts in one JDBC transaction. Handlers
 * record each purchase result in a shared map keyed by inquiry id-sequence, and
 * generateIntellectReviewProjects reads that map. Afterwards the job writes back recovery details,
 * publishes inquiry ids to a message queue and generates default PDFs.
 */
package com.elreno.timedtask.task;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.elreno.base.file.FileProcessing;
import com.elreno.base.mq.MqProducer;
import com.elreno.certificate.busi.CertificateConfService;
import com.elreno.certificate.busi.CertificateVerifyService;
import com.elreno.common.bo.RspInfoBO;
import com.elreno.common.busi.bo.RspBusiBaseBO;
import com.elreno.common.exception.BusinessException;
import com.elreno.common.util.DateUtil;
import com.elreno.common.util.RSAUtil;
import com.elreno.encrypt.busi.bo.certificate.CertificateVerifyCodeBO;
import com.elreno.encrypt.busi.bo.certificate.QuotationHashReqBO;
import com.elreno.encrypt.busi.bo.certificate.QuotationHashRspBO;
import com.elreno.encrypt.busi.bo.enc.DencryptQuoteReqBO;
import com.elreno.encrypt.busi.bo.enc.DencryptQuoteRspBO;
import com.elreno.encrypt.busi.bo.enc.EncQuoteBO;
import com.elreno.encrypt.busi.bo.enc.EncQuoteItemBO;
import com.elreno.encrypt.busi.bo.enc.EncQuoteSubitemBO;
import com.elreno.encrypt.busi.bo.enc.QuoteInfoMessageReqBO;
import com.elreno.encrypt.busi.bo.enc.QuoteInfoMessageRspBO;
import com.elreno.encrypt.busi.certificate.VerifyCodeService;
import com.elreno.encrypt.busi.enc.CAEchoService;
import com.elreno.encrypt.busi.enc.DencryptFileService;
import com.elreno.encrypt.busi.enc.DencryptService;
import com.elreno.encrypt.busi.enc.EncryptService;
import com.elreno.encrypt.busi.enc.QuoteInfoMessageService;
import com.elreno.inquiry.busi.bo.execution.QryInquiryDetailRspBO;
import com.elreno.inquiry.busi.bo.quote.CheckGuideQuoteReqBO;
import com.elreno.inquiry.busi.bo.quote.CheckGuideQuoteRspBO;
import com.elreno.inquiry.busi.bo.quote.IqrQuotationBO;
import com.elreno.inquiry.busi.bo.quote.IqrQuotationItemBO;
import com.elreno.inquiry.busi.bo.quote.QryQuoteAndItemByInquiryRspBO;
import com.elreno.inquiry.busi.bo.quote.QuotationSubitemReqBO;
import com.elreno.inquiry.busi.bo.recovery.RecoveryQuoteDetailedReqBO;
import com.elreno.inquiry.busi.bo.recovery.RecoveryQuoteReqBO;
import com.elreno.inquiry.busi.bo.srm.DefaultPdfFileReqBO;
import com.elreno.inquiry.busi.bo.strategy.InquiryFailureSendSmsReqBO;
import com.elreno.inquiry.busi.bo.strategy.QryIqrInquiryAllExtReqBO;
import com.elreno.inquiry.busi.bo.strategy.QryIqrInquiryAllExtRspBO;
import com.elreno.inquiry.busi.bo.strategy.QryIqrInquiryAllReqBO;
import com.elreno.inquiry.busi.execution.construction.QryInquiryDetailService;
import com.elreno.inquiry.busi.others.InquiryCenterSendSmsService;
import com.elreno.inquiry.busi.quote.CheckGuideQuoteSerivce;
import com.elreno.inquiry.busi.quote.IqrQuotationSubitemService;
import com.elreno.inquiry.busi.quote.QuotationDecodeService;
import com.elreno.inquiry.busi.recovery.DealRecoveryQuoteService;
import com.elreno.inquiry.busi.srm.DefaultPdfFileGenerateService;
import com.elreno.inquiry.busi.strategy.QryCreateReviewProjectService;
import com.elreno.inquiry.constant.Constant;
import com.elreno.notify.api.bo.SmsTemplate;
import com.elreno.notify.api.bo.sms.SetSingleSmsReqBO;
import com.elreno.notify.api.constant.AlgorithmEnum;
import com.elreno.notify.api.freemarker.TemplateHandler;
import com.elreno.notify.api.service.SmsEmayService;
import com.elreno.timedtask.po.IqrAttachmentPO;
import com.elreno.timedtask.po.IqrInquiryServiceTaskPO;
import com.elreno.timedtask.util.JsonValueChecker;
import com.dangdang.ddframe.job.api.ShardingContext;

import java.io.File;
import java.io.FileInputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.URI;
import java.net.URL;
import java.net.UnknownHostException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.stream.Collectors;

import javax.sql.DataSource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.map.HashedMap;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;

/**
 * IQR_PURCHASE_CATEGORY_SERVICE, value 3, is the category this job passes to the inquiry, PDF,
 * project and SMS services and uses in its category filters. The shard parameters read in execute
 * come from getShardingItemParameters of AbstractSimpleTimeTaskJob.
 */
public class RecoveryServQuoteCaFileTaskJob extends AbstractSimpleTimeTaskJob {

    private static final Logger log = LoggerFactory.getLogger(RecoveryServQuoteCaFileTaskJob.class);

    /**
     * Read once when the class loads, so the debug-only loops and messages it guards follow the
     * log level at that moment, not later changes.
     */
    private static final boolean isDebugEnabled = log.isDebugEnabled();


    // 物资类与服务类公用的
    // 代表物资类采购类型
    public static final int IQR_PURCHASE_CATEGORY_MATERIAL = 1;
    // 代表工程类采购类型
    public static final int IQR_PURCHASE_CATEGORY_CONSTRUCTION = 2;
    // 代表服务类采购类型
    public static final int IQR_PURCHASE_CATEGORY_SERVICE = 3;

    /**
     * Every connection in this class comes from here. Methods that open one close it in their own
     * finally block. dealCaDencrypt, dealDecode, updateInVaid and updateBidInVaid instead write
     * through the connection they are handed, so their statements join the caller's transaction.
     */
    private DataSource timerInquiryDataSource;

    private DataSource timerPlanDataSource;

    private QuotationDecodeService quotationDecodeService;

    private InquiryCenterSendSmsService inquiryCenterSendSmsService;

    /**
     * Configuration source for KMS_CODE, OPERATIONS_PHONE and DECRYPT_QUOTE_IP. A missing key
     * gives null from getProperty.
     */
    private Properties prop;

    private SmsEmayService smsService;

    private DealRecoveryQuoteService dealRecoveryQuoteService;

    private QryCreateReviewProjectService qryCreateReviewProjectService;

    private DefaultPdfFileGenerateService defaultPdfFileGenerateService;

    private QryInquiryDetailService qryInquiryDetailService;

    private CheckGuideQuoteSerivce checkGuideQuoteSerivce;

    private DencryptService dencryptService;

    private DencryptFileService dencryptFileService;

    private QuoteInfoMessageService quoteInfoMessageService;

    private CAEchoService caEchoService;

    private CertificateConfService certificateConfService;

    private VerifyCodeService verifyCodeService;

    private EncryptService encryptService;

    private CertificateVerifyService certificateVerifyService;

    private IqrQuotationSubitemService iqrQuotationSubitemService;


    public QryInquiryDetailService getQryInquiryDetailService() {
        return qryInquiryDetailService;
    }

    public void setQryInquiryDetailService(QryInquiryDetailService qryInquiryDetailService) {
        this.qryInquiryDetailService = qryInquiryDetailService;
    }

    public CheckGuideQuoteSerivce getCheckGuideQuoteSerivce() {
        return checkGuideQuoteSerivce;
    }

    public void setCheckGuideQuoteSerivce(CheckGuideQuoteSerivce checkGuideQuoteSerivce) {
        this.checkGuideQuoteSerivce = checkGuideQuoteSerivce;
    }

    public DencryptService getDencryptService() {
        return dencryptService;
    }

    public void setDencryptService(DencryptService dencryptService) {
        this.dencryptService = dencryptService;
    }

    public QuoteInfoMessageService getQuoteInfoMessageService() {
        return quoteInfoMessageService;
    }

    public void setQuoteInfoMessageService(QuoteInfoMessageService quoteInfoMessageService) {
        this.quoteInfoMessageService = quoteInfoMessageService;
    }

    public DencryptFileService getDencryptFileService() {
        return dencryptFileService;
    }

    public void setDencryptFileService(DencryptFileService dencryptFileService) {
        this.dencryptFileService = dencryptFileService;
    }

    public CAEchoService getCaEchoService() {
        return caEchoService;
    }

    public void setCaEchoService(CAEchoService caEchoService) {
        this.caEchoService = caEchoService;
    }

    public DealRecoveryQuoteService getDealRecoveryQuoteService() {
        return dealRecoveryQuoteService;
    }

    public void setDealRecoveryQuoteService(DealRecoveryQuoteService dealRecoveryQuoteService) {
        this.dealRecoveryQuoteService = dealRecoveryQuoteService;
    }

    public SmsEmayService getSmsService() {
        return smsService;
    }

    public void setSmsService(SmsEmayService smsService) {
        this.smsService = smsService;
    }

    public Properties getProp() {
        return prop;
    }

    public void setProp(Properties prop) {
        this.prop = prop;
    }


    public void setTimerPlanDataSource(DataSource timerPlanDataSource) {
        this.timerPlanDataSource = timerPlanDataSource;
    }


    public void setInquiryCenterSendSmsService(InquiryCenterSendSmsService inquiryCenterSendSmsService) {
        this.inquiryCenterSendSmsService = inquiryCenterSendSmsService;
    }

    public QuotationDecodeService getQuotationDecodeService() {
        return quotationDecodeService;
    }

    public void setQuotationDecodeService(QuotationDecodeService quotationDecodeService) {
        this.quotationDecodeService = quotationDecodeService;
    }

    public IqrQuotationSubitemService getIqrQuotationSubitemService() {
        return iqrQuotationSubitemService;
    }

    public void setIqrQuotationSubitemService(IqrQuotationSubitemService iqrQuotationSubitemService) {
        this.iqrQuotationSubitemService = iqrQuotationSubitemService;
    }

    public CertificateConfService getCertificateConfService() {
        return certificateConfService;
    }

    public void setCertificateConfService(CertificateConfService certificateConfService) {
        this.certificateConfService = certificateConfService;
    }

    public VerifyCodeService getVerifyCodeService() {
        return verifyCodeService;
    }

    public void setVerifyCodeService(VerifyCodeService verifyCodeService) {
        this.verifyCodeService = verifyCodeService;
    }

    public EncryptService getEncryptService() {
        return encryptService;
    }

    public void setEncryptService(EncryptService encryptService) {
        this.encryptService = encryptService;
    }

    public CertificateVerifyService getCertificateVerifyService() {
        return certificateVerifyService;
    }

    public void setCertificateVerifyService(CertificateVerifyService certificateVerifyService) {
        this.certificateVerifyService = certificateVerifyService;
    }

    /**
     * The handlers catch their own exceptions. An exception escaping any other step, such as a
     * thrown detail lookup, the CA file check or the write-back, reaches the catch at the end, is
     * only logged, and ends the run for every later inquiry.
     */
    @Override
    public void execute(ShardingContext shardingContext) {

        int iShardingTotalCount = shardingContext.getShardingTotalCount();
        int iCurrenShardingItem = shardingContext.getShardingItem(); // 分片键
        String parametersStr = this.getShardingItemParameters(); // 用户传递进来的自定义参数
        log.debug("服务类-询价单回收=[" + iShardingTotalCount + "],当前分片项=[" + iCurrenShardingItem + "]");
        log.debug("总的参数:parameters = " + parametersStr);
        // Splits on commas only. Entries are matched to shards by position in the array, not by
        // the index text written before each '='.
        String[] parameters = parametersStr.split(",");
        if (isDebugEnabled) {
            for (int i = 0; i < parameters.length; i++) {
                log.debug(i + " = " + parameters[i]);
            }
        }
        // 当前分片项确实有分片参数时，才去执行业务，否则不处理任何事情,分片参数从0开始
        if (parameters.length > iCurrenShardingItem) {

            // For example, with parameters "0=A,1=B" shard 1 gets "1=B" and parameter becomes "B".
            // An entry without '=' is kept whole, because indexOf returns -1 and the substring
            // starts at 0.
            String itemParam = parameters[iCurrenShardingItem];
            // 获取下标后面的值
            String parameter = itemParam.substring(itemParam.indexOf("=") + 1, itemParam.length());

            if (isDebugEnabled) {
                log.debug("当前分片id = " + parameter);
            }

            try {

                // getMateList catches its own errors and returns a list, never null. A query
                // failure before any row is read therefore lands in the nothing-to-process branch
                // below.
                List<IqrInquiryServiceTaskPO> lists = this.getMateList();

                // Holds every inquiry that reaches the purchase-method switch, whatever its method
                // or handler result. Each one gets a default PDF at the end.
                List<IqrInquiryServiceTaskPO> listsForPdf = new ArrayList<IqrInquiryServiceTaskPO>();

                // Holds inquiries with purchase method other than 4 that passed the detail lookup.
                // They are added before their CA file check, so an inquiry skipped by that check
                // is still passed to project creation, where its missing map entry stops it.
                List<IqrInquiryServiceTaskPO> listsWithoutBid = new ArrayList<IqrInquiryServiceTaskPO>();
                // 需要发送MQ消息的询价单ID
                List<String> ids = new ArrayList<String>();

                // One request, filled after the loop, writes back every collected recovery detail
                // in a single call.
                RecoveryQuoteReqBO rqreqBO = new RecoveryQuoteReqBO();

                List<RecoveryQuoteDetailedReqBO> recoveryQuoteDetailed = new ArrayList<RecoveryQuoteDetailedReqBO>();

                if (null != lists && lists.size() > 0) {

                    /**
                     * 批量全部解密
                     */

                    String yyyyMMddHHmmssS = DateUtil.dateToStr(new Date(), "yyyyMMddHHmmssS");

                    // Batch step before any per-inquiry work: the quote files of all loaded
                    // inquiries are checked and recovered in one request. The timestamp string
                    // only tags the log lines and response texts of this run.
                    RspBusiBaseBO caFileRspBO = dealBatchCaFileDencrypt(lists, yyyyMMddHHmmssS);

                    log.error("ca文件批量解密回收{},返回值：{}",yyyyMMddHHmmssS, caFileRspBO);


                    // A null or non-0000 batch result throws, and the outer catch only logs it. No
                    // inquiry in this run is then handled.
                    if (caFileRspBO == null || !"0000".equals(caFileRspBO.getRespCode())) {
                        throw new BusinessException("RSP_CODE_BUSI_SERVICE_ERROR", "ca文件批量解密回收异常：" + yyyyMMddHHmmssS);
                    }

                    // 询价单ID+版本号 -> 是否采购成功
                    HashedMap map = new HashedMap();
                    // The raw HashedMap is handed to the handlers as Map<String, Boolean>, keyed
                    // by inquiry id-sequence. Methods 1 to 3 put a key only after their commit, so
                    // a handler that fails earlier leaves no key. Method 4 puts a key only for a
                    // failed result.
                    for (IqrInquiryServiceTaskPO iqrInquiryServicePO : lists) {
                        boolean isCaEnc = false;
                        boolean isGuideQt = false;
                        // The detail lookup supplies the encryption mode. Category 3 selects the
                        // service-category record.
                        QryInquiryDetailRspBO inquiryDetailRspBO = qryInquiryDetailService.qryInquiryDetail(iqrInquiryServicePO.getInquiryId(), iqrInquiryServicePO.getIqrSeq(), IQR_PURCHASE_CATEGORY_SERVICE);
                        // A failed lookup skips the inquiry completely: it joins no list, gets no
                        // status change and sends no MQ message in this run.
                        if (inquiryDetailRspBO == null || !"0000".equals(inquiryDetailRspBO.getRespCode())) {
                            continue;
                        }

                        if (null != inquiryDetailRspBO && "0000".equals(inquiryDetailRspBO.getRespCode())) {
                            // A null mode counts as not CA. A mode equal to ENCRYPT_MODE_CA under
                            // compareTo turns on CA decryption and the CA file check.
                            if (null != inquiryDetailRspBO.getEncMode() && Constant.ENCRYPT_PROP.ENCRYPT_MODE_CA.compareTo(inquiryDetailRspBO.getEncMode()) == 0) {
                                isCaEnc = true;
                            }

                            CheckGuideQuoteReqBO checkGuideQuoteReqBO = new CheckGuideQuoteReqBO();
                            checkGuideQuoteReqBO.setInquiryIdSeq(iqrInquiryServicePO.getInquiryIdSeq());
                            checkGuideQuoteReqBO.setPurchaseCategory(IQR_PURCHASE_CATEGORY_SERVICE);

                            // Guide-quote mode needs a 0000 reply with checkGuideQuote equal to 1.
                            // In that mode dealCaDencrypt keeps only items of data type "303", and
                            // the decrypted quotes are pushed through pushCaDencrypt2Review.
                            CheckGuideQuoteRspBO checkGuideQuoteRspBO = checkGuideQuoteSerivce.checkGuideQuoteTwo(checkGuideQuoteReqBO);
                            if (null != checkGuideQuoteRspBO && "0000".equals(checkGuideQuoteRspBO.getRespCode()) && null != checkGuideQuoteRspBO.getCheckGuideQuote() && 1 == checkGuideQuoteRspBO.getCheckGuideQuote()) {
                                isGuideQt = true;
                            }
                        }

                        // Set from rs.getInt in getMateList, so a NULL column arrives as 0. That
                        // matches no case in the switch but still takes the not-4 branch.
                        int purchaseMethod = iqrInquiryServicePO.getPurchaseMethod();

                        // Method 4 skips attachment decryption, the CA file check, the recovery
                        // details and the MQ id list. It only goes through dealPurchaseMethod4 and
                        // the PDF step.
                        if (purchaseMethod != 4) {
                            listsWithoutBid.add(iqrInquiryServicePO);
                            //附件加解密
                            if (isEncrypt(iqrInquiryServicePO)) {
                                // Attachment decryption runs outside any transaction and its
                                // return value is ignored. Its errors are logged inside it.
                                attachtEnytp(iqrInquiryServicePO);
                            }

                            if (isCaEnc) {
                                // Re-checks, per inquiry, that every quotation's encrypted files
                                // are recovered, in addition to the batch call. It opens its own
                                // connection and can throw, which ends the run through the outer
                                // catch.
                                RspBusiBaseBO rspBusiBaseBO = dealCaFileDencrypt(iqrInquiryServicePO.getInquiryId(), iqrInquiryServicePO.getIqrSeq());

                                log.info("CA加解密询价单ID：{},询价单版本号：{},日志结果：{}",iqrInquiryServicePO.getInquiryId(), iqrInquiryServicePO.getIqrSeq(), rspBusiBaseBO);

                                // Skipping here leaves the inquiry out of dispatch, PDF generation
                                // and the MQ list. Because no handler puts a map key for it,
                                // project creation skips it too.
                                if (!"0000".equals(rspBusiBaseBO.getRespCode())) {
                                    continue;
                                }
                            }


                            // Recovery details are queued only when IS_DMD is 1. They are queued
                            // before the handler runs, so they are written back even if that
                            // handler later rolls back.
                            RecoveryQuoteDetailedReqBO rqdrBO = new RecoveryQuoteDetailedReqBO();
                            // 放事务外
                            if (iqrInquiryServicePO.getInquiryId() != null && iqrInquiryServicePO.getIqrSeq() != null && iqrInquiryServicePO.getIsDmd() == 1) {
                                rqdrBO.setInquiryId(iqrInquiryServicePO.getInquiryId());
                                rqdrBO.setIdSeq(iqrInquiryServicePO.getIqrSeq());
                                recoveryQuoteDetailed.add(rqdrBO);
                                log.debug("[询价采购-RecoveryQuoteDetailedReqBO]-{}", rqdrBO.toString());
                            }

                            //发消息
                            ids.add(String.valueOf(iqrInquiryServicePO.getInquiryId()));
                        }

                        // Stays true for method 4 and for methods outside 1 to 4, so those never
                        // remove an id. The result of dealPurchaseMethod4 is discarded.
                        Boolean dealResult = true;
                        switch (purchaseMethod) { // 1为询价采购

                            case 1:

                                dealResult = dealPurchaseMethod1(iqrInquiryServicePO, map, isCaEnc, isGuideQt);
                                break;
                            case 2:

                                dealResult = dealPurchaseMethod2(iqrInquiryServicePO, map, isCaEnc, isGuideQt);
                                break;
                            case 3:

                                dealResult = dealPurchaseMethod3(iqrInquiryServicePO, map, isCaEnc, isGuideQt);
                                break;
                            case 4:
                                dealPurchaseMethod4(iqrInquiryServicePO, map);
                                break;
                        }

                        // A false result removes the id added above. remove(Object) drops only the
                        // first equal string, so when two handled rows share an inquiry id, one
                        // copy stays in the list.
                        if(!dealResult){
                            ids.remove(String.valueOf(iqrInquiryServicePO.getInquiryId()));
                        }

                        // Every inquiry reaching this point gets a PDF, whatever its handler
                        // returned.
                        listsForPdf.add(iqrInquiryServicePO);
                    }

                    if (recoveryQuoteDetailed.size() > 0 && recoveryQuoteDetailed != null) {
                        // 事务外写回询价单信息
                        rqreqBO.setRecoveryQuoteDetailed(recoveryQuoteDetailed);
                        rqreqBO.setInquiryType(3);
                        log.debug("[询价采购-recoveryQuoteDetailed]-{}", recoveryQuoteDetailed.toString());
                        // Called once after all handlers, outside their transactions. A throw here
                        // reaches the outer catch and skips the MQ message, project creation and
                        // the PDFs.
                        dealRecoveryQuoteService.dealFinishRecovery(rqreqBO);
                    }

                    // The MQ message that follows is sent even when ids is empty. ids holds
                    // inquiry ids only, without sequence numbers, for the handled inquiries other
                    // than method 4.
                    log.error("发送消息serv" + ids.toString());
                    // 推送询价单报价MQ消息处理
                    MqProducer.sendMsg("DEPOSIT_INQUIRY_TOPIC", "DEPOSIT_INQUIRY_TAG", ids);
                    //反馈智能评审项目
                    log.info("服务类回收报价 执行生成智能评审项目");
                    // generateIntellectReviewProjects uses listsWithoutBid together with the
                    // result map. generateDefaultPdf then uses listsForPdf and catches all of its
                    // own errors.
                    generateIntellectReviewProjects(listsWithoutBid, map);
                    //生成默认pdf
                    generateDefaultPdf(listsForPdf);
                } else {
                    if (isDebugEnabled) {
                        log.debug("服务类-询价单回收报价定时任务，当前【" + shardingContext.getShardingParameter() + "】没有内容需要处理");
                    }
                }
            } catch (Exception e) {
                if (isDebugEnabled) {
                    log.debug("询价单回收报价定时任务失败" + e.getMessage());
                }
                log.error("询价单回收报价定时任务失败：" + e);
            }
        }
    }

    /**
     * For each inquiry, generates the default PDF and then calls syncStatusToReview. The sync has
     * its own try, so its failure moves on to the next inquiry. An exception from the PDF service
     * reaches the outer catch and ends the loop for all later inquiries.
     */
    private void generateDefaultPdf(List<IqrInquiryServiceTaskPO> lists) {

        try {
            if (CollectionUtils.isNotEmpty(lists)) {
                for (IqrInquiryServiceTaskPO iqrInquiryServiceTaskPO : lists) {
                    DefaultPdfFileReqBO defaultPdfFileReqBO = new DefaultPdfFileReqBO();
                    defaultPdfFileReqBO.setInquiryId(iqrInquiryServiceTaskPO.getInquiryId());
                    defaultPdfFileReqBO.setIqrSeq(iqrInquiryServiceTaskPO.getIqrSeq());
                    defaultPdfFileReqBO.setPurchaseCategory(IQR_PURCHASE_CATEGORY_SERVICE);
                    defaultPdfFileReqBO.setInquiryIdSeq(iqrInquiryServiceTaskPO.getInquiryIdSeq());

                    log.error("自动生成pdf调用 入参:{}",JSON.toJSONString(defaultPdfFileReqBO));
                    RspInfoBO rspInfoBo = defaultPdfFileGenerateService.execute(defaultPdfFileReqBO);
                    log.error("自动生成pdf调用 出参:{}",JSON.toJSONString(rspInfoBo));

                    try {
                        QryIqrInquiryAllExtReqBO reqBO = new QryIqrInquiryAllExtReqBO();
                        reqBO.setInquiryIdSeq(iqrInquiryServiceTaskPO.getInquiryIdSeq());
                        reqBO.setPurchaseCategory(IQR_PURCHASE_CATEGORY_SERVICE);
                        qryCreateReviewProjectService.syncStatusToReview(reqBO);
                    } catch (Exception e) {
                        log.error("推送讯飞回收报价状态异常",e);
                    }
                }

            }
        } catch (Exception e) {
            log.error("自动生成pdf调用失败", e);
        }

    }

    /**
     * 将CA解密后的报价推送给智能评审
     * @param dqrLs
     * @param inquiryIdSeq
     * @param purchaseCategory
     */
    private void pushCaDencrypt2Review(List<DencryptQuoteRspBO> dqrLs, String inquiryIdSeq, int purchaseCategory) {
        // Null or empty input sends nothing. Entries come from dealCaDencrypt, which adds only
        // responses with a non-null EncQuoteBO, so getEncQuoteBO below does not return null.
        if (null == dqrLs || dqrLs.isEmpty()) {
            return;
        }

        List<EncQuoteBO> encQuoteBOList = new LinkedList<>();

        for (DencryptQuoteRspBO dq : dqrLs) {
            EncQuoteBO eq = new EncQuoteBO();
            // Copies the decrypted quote's bean properties into a new EncQuoteBO for the push
            // request.
            BeanUtils.copyProperties(dq.getEncQuoteBO(), eq);
            encQuoteBOList.add(eq);
        }

        QuoteInfoMessageReqBO quoteInfoMessageReqBO = new QuoteInfoMessageReqBO();
        quoteInfoMessageReqBO.setInquiryIdSeq(inquiryIdSeq);
        quoteInfoMessageReqBO.setPurchaseCategory(purchaseCategory);
        quoteInfoMessageReqBO.setEncQuoteBOList(encQuoteBOList);

        // The reply is only logged, so a failed push does not throw here. An exception from the
        // service does propagate into the handler before its commit and rolls back the inquiry.
        QuoteInfoMessageRspBO quoteInfoMessageRspBO = quoteInfoMessageService.executePushQuoteInfoMessage(quoteInfoMessageReqBO);

        log.info("推送CA报价解密给智能评审完成-{}", quoteInfoMessageRspBO);
    }

    /**
     * ca加密领域实体转换
     * @param iq
     * @return
     */
    private DencryptQuoteReqBO exchangeDencryptQuoteReqBO(IqrQuotationBO iq) {
        // If the host address lookup fails, the failure is logged and the request goes out with a
        // null IP.
        String encReqIp = null;
        try {
            encReqIp = InetAddress.getLocalHost().getHostAddress();
        } catch (UnknownHostException e) {
            log.error("物资类回收报价-获取本服务器器IP异常-{}", e);
        }

        DencryptQuoteReqBO dencryptQuoteReqBO = new DencryptQuoteReqBO();
        dencryptQuoteReqBO.setBizDocId(String.valueOf(iq.getQuotationId()));
        // The relation id joins inquiry id and sequence with a dash: 1001 and 2 give "1001-2".
        dencryptQuoteReqBO.setBizDocRelId(iq.getInquiryId() + "-" + iq.getIqrSeq());
        dencryptQuoteReqBO.setBizOrgId(String.valueOf(iq.getSupplierId()));
        dencryptQuoteReqBO.setBizOrgName(iq.getSupplierName());
        dencryptQuoteReqBO.setBizUserId(String.valueOf(1));
        dencryptQuoteReqBO.setBizUserName("物资类回收报价定时任务");
        dencryptQuoteReqBO.setBizDocType(String.valueOf(Constant.ENCRYPT_PROP.ENCRYPT_BIZ_TYPE_QUOTE));
        dencryptQuoteReqBO.setBizSystemCode(String.valueOf(Constant.ENCRYPT_PROP.ENCRYPT_SYSTEM_CODE_INQ));
        dencryptQuoteReqBO.setBizDataStatus(String.valueOf(Constant.VALID_STATUS.YES));
        dencryptQuoteReqBO.setEncMode(String.valueOf(Constant.ENCRYPT_PROP.ENCRYPT_MODE_CA));
        dencryptQuoteReqBO.setEncTimestamp(Long.toString(System.currentTimeMillis()));
        dencryptQuoteReqBO.setEncReqIp(encReqIp);
        dencryptQuoteReqBO.setEncReqServiceName("RecoveryMatQuoteTaskJob");
        return dencryptQuoteReqBO;
    }

    /**
     * Decrypts the CA-encrypted quotations of one inquiry version and checks the certificate
     * signature where needFilter asks for it. Decrypted amounts are written through hbConnection,
     * so they commit or roll back with the caller's status changes. Returns the decryption
     * responses that passed. A failed decryption call, a missing or failed signature, or an SQL
     * error throws, and the calling handler rolls back. ext allows contact details and budget to
     * be written as well.
     */
    private List<DencryptQuoteRspBO> dealCaDencrypt(Long inquiryId, Integer iqrSeq,
                                                                        Connection hbConnection, boolean isGuideQt,
                                                                        boolean ext) throws Exception {
        PreparedStatement ps = null;

        // The same query also feeds the two file checks. Here its quotation and item objects are
        // changed in place and then written.
        QryQuoteAndItemByInquiryRspBO rspBO = quotationDecodeService.queryPendCaEncryptInquiry(inquiryId, iqrSeq);

        List<IqrQuotationBO> iqrQuotationBOList = rspBO.getIqrQuotationBOList();
        List<IqrQuotationItemBO> iqrQuotationItemBOList = rspBO.getIqrQuotationItemBOList();

        log.error("询价单：{},版本号：{}, 报价单集合信息：{}", inquiryId, iqrSeq,iqrQuotationBOList);
        log.error("询价单：{},版本号：{}, 报价单集合明细信息：{}", inquiryId, iqrSeq,iqrQuotationItemBOList);

        List<DencryptQuoteRspBO> dencryptQuoteRspBOList = new LinkedList<>();

        // Decrypted quotes by quotation id and decrypted items by item id. They are read later to
        // decide whether the extended columns are written.
        Map<Long, EncQuoteBO> encQuoteBOMap = new HashMap<>();
        Map<Long, EncQuoteItemBO> encQuoteItemBOMap = new HashMap<>();


        // Each quotation goes through decryption, the signature check, amount conversion and item
        // matching before anything is written.
        for (IqrQuotationBO iq : iqrQuotationBOList) {
            DencryptQuoteReqBO dqr = exchangeDencryptQuoteReqBO(iq);
            log.error("物资类回收报价定时任务-CA解密服务参数-{}", dqr);
            DencryptQuoteRspBO dencryptQuoteRspBO = dencryptService.executeQuoteDencrypt(dqr);
            log.error("物资类回收报价定时任务-CA解密服务结果-{}", JsonValueChecker.checkValues(dencryptQuoteRspBO));
            // A 0000 reply with no items skips the quotation without error. It is left out of the
            // returned list and the maps, and its amount stays as the query returned it.
            if (null != dencryptQuoteRspBO && "0000".equals(dencryptQuoteRspBO.getRespCode())) {
                if (null != dencryptQuoteRspBO.getEncQuoteBO() && null != dencryptQuoteRspBO.getEncQuoteBO().getEncQuoteItemBOList() && !dencryptQuoteRspBO.getEncQuoteBO().getEncQuoteItemBOList().isEmpty()) {
                    log.error("询价单：{}， 版本号：{},加密数据解密后数据：{}", inquiryId, iqrSeq,dencryptQuoteRspBO);
                } else {
                    log.error("物资类回收报价定时任务-CA解密服务结果为空");
                    continue;
                }
            } else {
                log.error("物资类回收报价定时任务-CA解密服务结果失败");
                // Any other reply aborts the whole inquiry through the caller's rollback.
                throw new BusinessException("RSP_CODE_BUSI_SERVICE_ERROR", "调用加密中心异常");
            }

            log.error("开始数字证书验签");


            if (iq!=null && iq.getQuotationId()!=null){
                // needFilter decides, per quotation, whether signature verification applies.
                Boolean needFilter = certificateConfService.needFilter(iq.getQuotationId());

                log.error("试点单位及白名单校验，是否需要认证needFilter={}",needFilter);

                if (needFilter){
                    CertificateVerifyCodeBO certificateVerifyCodeBO = verifyCodeService.getByBusinessId(String.valueOf(iq.getQuotationId()));

                    // A missing verify-code record becomes an empty signature, which fails the
                    // emptiness check below.
                    String signedData = certificateVerifyCodeBO==null?"":certificateVerifyCodeBO.getVerifyCodeCiphertext();

                    QuotationHashReqBO quotationHashReqBO = new QuotationHashReqBO();
                    quotationHashReqBO.setQuotationId(String.valueOf(iq.getQuotationId()));
                    // The quotation hash is the plain text that the signature is verified against.
                    QuotationHashRspBO quotationHash = encryptService.getQuotationHash(quotationHashReqBO);

                    String plainText = "";

                    if (quotationHash!=null){
                        plainText = quotationHash.getQuotationHash();
                    }

                    // Both texts must be non-empty. Otherwise the inquiry fails and rolls back.
                    if (!(StringUtils.isNotEmpty(signedData) && StringUtils.isNotEmpty(plainText))) {
                        log.error("数字证书认证，明文或密文信息为空");
                        throw  new BusinessException("RSP_CODE_BUSI_SERVICE_ERROR", "数字证书认证查询明文、密文结果为空");
                    }

                    log.error("数字验签校验明文密文，传参数字验签equotationId={},signedData={},plainText={}",iq.getQuotationId(),signedData,plainText);

                    Boolean verifyResult = certificateVerifyService.verifyCertificateCode(signedData, plainText);

                    // A false verification also throws. A null Boolean from verifyCertificateCode
                    // would throw NullPointerException on unboxing, with the same rollback.
                    if (!verifyResult){
                        log.error("数字证书明文密文认证未通过");
                        throw new BusinessException("RSP_CODE_BUSI_SERVICE_ERROR", "数字证书认证校验明文、密文未通过");
                    }
                    log.error("通过数字证书认证");
                }
            }else {
                // A quotation without an id fails the inquiry before anything is written.
                throw new BusinessException("RSP_CODE_BUSI_SERVICE_ERROR", "数字证书认证入参校验异常");
            }
            log.error("完成数字证书验签");

            dencryptQuoteRspBOList.add(dencryptQuoteRspBO);
            EncQuoteBO eqb = dencryptQuoteRspBO.getEncQuoteBO();

            encQuoteBOMap.put(iq.getQuotationId(), eqb);


            if (null != eqb.getQuoteAmount() && !eqb.getQuoteAmount().isEmpty()) {

                // The decrypted amount replaces the stored one after rounding by compatibleValue,
                // so "123456789" becomes 123456800. The AMOUNT_SEC value is cleared.
                iq.setAmount(compatibleValue(eqb.getQuoteAmount()));
                iq.setAmountSec(null);
            }

            List<EncQuoteSubitemBO> encQuoteSubitemBOList = eqb.getEncQuoteSubitemBOList();

            // Sub-items are saved through iqrQuotationSubitemService, not through hbConnection.
            if (CollectionUtils.isNotEmpty(encQuoteSubitemBOList)) {

                List<QuotationSubitemReqBO> list = new ArrayList<>();

                for (EncQuoteSubitemBO encQuoteSubitemBO : encQuoteSubitemBOList) {
                    QuotationSubitemReqBO bo = new QuotationSubitemReqBO();
                    BeanUtils.copyProperties(encQuoteSubitemBO, bo);
                    list.add(bo);
                }

                iqrQuotationSubitemService.batchSaveQuoteSubitem(list);
            }

            List<EncQuoteItemBO> eqils = dencryptQuoteRspBO.getEncQuoteBO().getEncQuoteItemBOList();

            for (EncQuoteItemBO quoteitem : eqils) {

                // In guide-quote mode only items with data type "303" are kept. Kept items are
                // keyed by Long.valueOf of their id, so a non-numeric item id throws
                // NumberFormatException and rolls back the inquiry.
                if (isGuideQt && (null == quoteitem.getReqEncQuoteDataType() || !"303".equals(quoteitem.getReqEncQuoteDataType()))) {
                    continue;
                }
                //解密报价清单明细放到详情集合
                encQuoteItemBOMap.put(Long.valueOf(quoteitem.getQuoteItemId()), quoteitem);

                for (IqrQuotationItemBO iqi : iqrQuotationItemBOList) {

                    // Matching uses the string form of the stored item id. The first match is
                    // updated and the scan stops. A decrypted item with no match changes nothing.
                    if (quoteitem.getQuoteItemId().equals(String.valueOf(iqi.getQuotationItemId()))) {

                        if (null != quoteitem.getQuoteItemAmount() && !quoteitem.getQuoteItemAmount().isEmpty()) {
                            iqi.setQuoteAmount(compatibleValue(quoteitem.getQuoteItemAmount()));
                            iqi.setQuoteAmountSec(null);
                        }

                        if (null != quoteitem.getQuoteItemPrice() && !quoteitem.getQuoteItemPrice().isEmpty()) {
                            iqi.setQuotePrice(compatibleValue(quoteitem.getQuoteItemPrice()));
                            iqi.setQuotePriceSec(null);
                        }

                        break;
                    }
                }
            }

        }

        // Writes run for every quotation the query returned, including ones skipped during
        // decryption, as long as amount and id are set.
        if (null != iqrQuotationBOList && !iqrQuotationBOList.isEmpty()) {

            for (IqrQuotationBO iqrQuotationBO : iqrQuotationBOList) {

                log.error("询价单：{}， 版本号：{},报价单数据：{}", inquiryId, iqrSeq,iqrQuotationBO);
                // A null amount or id is skipped, since setLong needs an unboxed value.
                if (null == iqrQuotationBO.getAmount() || null == iqrQuotationBO.getQuotationId()) {
                    log.error("询价单：{}， 版本号：{}, 报价单ID：{}", inquiryId, iqrSeq,iqrQuotationBO.getQuotationId());
                    continue;
                }

                boolean needExt = false;
                EncQuoteBO encQuoteBO = encQuoteBOMap.get(iqrQuotationBO.getQuotationId());


                log.error("询价单：{}， 版本号：{},解密数据encQuoteBO：{}", inquiryId, iqrSeq,JsonValueChecker.checkValues(encQuoteBO));
                // Extended columns are written only when ext is true and all five decrypted fields
                // are non-blank. Otherwise only the amount pair is updated.
                if (encQuoteBO != null &&
                        StringUtils.isNotBlank(encQuoteBO.getBizUserQuotationName()) &&
                        StringUtils.isNotBlank(encQuoteBO.getBizUserQuotationPhone()) &&
                        StringUtils.isNotBlank(encQuoteBO.getBizUserEmail()) &&
                        StringUtils.isNotBlank(encQuoteBO.getBizOrgName()) &&
                        StringUtils.isNotBlank(encQuoteBO.getBudgetAmount())) {
                    needExt = ext;
                }

                String sql = "update D_IQR_QUOTATION set AMOUNT = ?,AMOUNT_SEC = ? where QUOTATION_ID = ?";

                if (needExt) {
                    //明文
                    sql = "update D_IQR_QUOTATION set AMOUNT = ?,AMOUNT_SEC = ?,SUPPLIER_CONTACT_NAME = ?,SUPPLIER_CONTACT_TELE = ?,SUPPLIER_CONTACT_EMAIL = ?,SUPPLIER_NAME = ?,BUDGET_AMOUNT=? where QUOTATION_ID = ?";
                }

                ps = hbConnection.prepareStatement(sql);

                if (ps == null) {
                    log.error("询价单：{}， 版本号：{},ps声明为空", inquiryId, iqrSeq);
                }

                // Placeholders are filled in statement order. With needExt there are eight:
                // amount, amount_sec, name, phone, email, supplier name, budget, id. Without it
                // there are three: amount, amount_sec, id.
                int index = 1;

                ps.setLong(index, iqrQuotationBO.getAmount());
                index++;
                ps.setString(index, iqrQuotationBO.getAmountSec());
                index++;

                if (needExt) {
                    ps.setString(index, encQuoteBO.getBizUserQuotationName());
                    index++;
                    ps.setString(index, encQuoteBO.getBizUserQuotationPhone());
                    index++;
                    ps.setString(index, encQuoteBO.getBizUserEmail());
                    index++;
                    ps.setString(index, encQuoteBO.getBizOrgName());
                    index++;
                    // The budget is converted with compatibleValue like the amounts, so "50000"
                    // stays 50000.
                    ps.setLong(index, compatibleValue(encQuoteBO.getBudgetAmount()));
                    index++;
                }


                ps.setLong(index, iqrQuotationBO.getQuotationId());

                ps.execute();

                // Each statement is closed right after use, and ps is reassigned by the next
                // prepare.
                closeStatement(ps);
                log.error("询价单：{}， 版本号：{},报价单：{}执行完成", inquiryId, iqrSeq,iqrQuotationBO.getQuotationId());
            }
        }

        if (null != iqrQuotationItemBOList && !iqrQuotationItemBOList.isEmpty()) {

            for (IqrQuotationItemBO iqrQuotationItemBO : iqrQuotationItemBOList) {

                log.error("询价单：{}， 版本号：{},报价单明细数据：{}", inquiryId, iqrSeq,iqrQuotationItemBO);
                // An item needs price, amount and id. Any null skips it.
                if (null == iqrQuotationItemBO.getQuoteAmount() || null == iqrQuotationItemBO.getQuotePrice() || null == iqrQuotationItemBO.getQuotationItemId()) {
                    log.error("询价单：{}， 版本号：{}, 报价单明细ID：{}", inquiryId, iqrSeq,iqrQuotationItemBO.getQuotationItemId());
                    continue;
                }


                boolean needExt = false;
                EncQuoteItemBO encQuoteItemBO = encQuoteItemBOMap.get(iqrQuotationItemBO.getQuotationItemId());

                log.error("询价单：{}， 版本号：{},encQuoteItemBO明细数据：{}", inquiryId, iqrSeq,JsonValueChecker.checkValues(encQuoteItemBO));

                // For items, ext applies only when the decrypted item has a non-blank budget.
                // Items missing from the map, such as those filtered out in guide mode, never get
                // the extended write.
                if (encQuoteItemBO != null &&
                        StringUtils.isNotBlank(encQuoteItemBO.getBudgetAmount())) {
                    needExt = ext;
                }

                String sql = "update D_IQR_QUOTATION_ITEM set QUOTE_PRICE = ?,QUOTE_PRICE_SEC = ?,QUOTE_AMOUNT = ?,QUOTE_AMOUNT_SEC = ? where QUOTATION_ITEM_ID = ?";

                if (needExt) {
                    sql = "update D_IQR_QUOTATION_ITEM set QUOTE_PRICE = ?,QUOTE_PRICE_SEC = ?,QUOTE_AMOUNT = ?,QUOTE_AMOUNT_SEC = ?,BUDGET_AMOUNT = ? where QUOTATION_ITEM_ID = ?";
                }

                ps = hbConnection.prepareStatement(sql);

                if (ps == null) {
                    log.error("询价单：{}， 版本号：{},ps明细声明为空", inquiryId, iqrSeq);
                }

                // With needExt there are six placeholders: price, price_sec, amount, amount_sec,
                // budget, id. Otherwise there are five.
                int index = 1;

                ps.setLong(index, iqrQuotationItemBO.getQuotePrice());
                index++;
                ps.setString(index, iqrQuotationItemBO.getQuotePriceSec());
                index++;
                ps.setLong(index, iqrQuotationItemBO.getQuoteAmount());
                index++;
                ps.setString(index, iqrQuotationItemBO.getQuoteAmountSec());
                index++;


                if (needExt) {
                    ps.setLong(index, compatibleValue(encQuoteItemBO.getBudgetAmount()));
                    index++;
                }

                ps.setLong(index, iqrQuotationItemBO.getQuotationItemId());

                ps.execute();

                closeStatement(ps);
                log.error("询价单：{}， 版本号：{},报价单明细：{}执行完成", inquiryId, iqrSeq,iqrQuotationItemBO.getQuotationItemId());
            }
        }

        // Only quotations that passed both decryption and the signature check are returned.
        return dencryptQuoteRspBOList;
    }

    /**
     * Checks, quotation by quotation, that every quote file of one inquiry version is recovered.
     * It returns 0000 when all are, or when a quotation has no files. It returns 8888 at the first
     * quotation whose check fails or throws. Opening the connection or running the quotation query
     * can still throw to the caller.
     */
    private RspBusiBaseBO dealCaFileDencrypt(Long inquiryId, Integer iqrSeq) throws Exception {

        log.info("询比价ID:{}，询价单版本号:{},CA文件加解密开始", inquiryId, iqrSeq);
        long caDecryptFileStartTime = System.currentTimeMillis();

        RspBusiBaseBO rspBusiBaseBO = new RspBusiBaseBO();

        ResultSet rs = null;

        PreparedStatement ps = null;

        Connection hbConnection = null;

        try {

            hbConnection = timerInquiryDataSource.getConnection();

            QryQuoteAndItemByInquiryRspBO rspBO = quotationDecodeService.queryPendCaEncryptInquiry(inquiryId, iqrSeq);

            List<IqrQuotationBO> iqrQuotationBOList = rspBO.getIqrQuotationBOList();

            for (IqrQuotationBO iq : iqrQuotationBOList) {
                try {

                    List<String> ossFileNameList = new ArrayList<>();


                    // The files checked are the quotation's attachments with ATTACHMENT_TYPE 2 and
                    // file type 2, 3 or 4. RELATION_ID is bound as a string.
                    String sql = "SELECT t.ATTACHMENT_URL FROM d_iqr_attachment t WHERE t.RELATION_ID = ? AND t.ATTACHMENT_TYPE = 2 AND t.ATTACHMENT_FILE_TYPE IN (2,3,4)";

                    ps = hbConnection.prepareStatement(sql);
                    ps.setString(1, String.valueOf(iq.getQuotationId()));
                    rs = ps.executeQuery();

                    while (rs.next()) {
                        String attachmentUrl = rs.getString("ATTACHMENT_URL");

                        if (StringUtils.isNotEmpty(attachmentUrl)) {
                            // Only the last path segment is sent: a path of /dir/sub/quote.enc
                            // yields quote.enc. A malformed URL throws URISyntaxException, which
                            // is handled below as a failure of this quotation.
                            URI uri = new URI(attachmentUrl);
                            String path = uri.getPath();
                            String ossFilename = path.substring(path.lastIndexOf("/") + 1);

                            ossFileNameList.add(ossFilename);
                        }

                    }
                    closeStatement(ps);

                    // A quotation without files counts as recovered, and the check moves on.
                    if (CollectionUtils.isEmpty(ossFileNameList)) {
                        log.error("报价单ID：{}，供应商ID：{}, 不存在报价文件", iq.getQuotationId(), iq.getSupplierId());
                        continue;
                    }

                    DencryptQuoteRspBO dencryptQuoteRspBO = isAllfileRecover(iq.getQuotationId(), iq.getSupplierId(), 1L, ossFileNameList);
                    log.error("报价单ID：{}，供应商ID：{}, 解密结果：{}", iq.getQuotationId(), iq.getSupplierId(), dencryptQuoteRspBO);

                    // isAllfileRecover sets existsEncryptFile on every non-0000 result, so any
                    // failure returns 8888 here.
                    if (!"0000".equals(dencryptQuoteRspBO.getRespCode()) && dencryptQuoteRspBO.isExistsEncryptFile()) {
                        rspBusiBaseBO.setRespCode("8888");
                        rspBusiBaseBO.setRespDesc("报价单ID：" + iq.getQuotationId() + "调用CA文件解密异常");
                        return rspBusiBaseBO;
                    }

                } catch (Exception e) {
                    // Any exception for one quotation ends the whole check with 8888, and the
                    // caller then skips the inquiry.
                    log.error("报价单ID：{}，供应商ID：{}, 解密失败", iq.getQuotationId(), iq.getSupplierId(), e);
                    rspBusiBaseBO.setRespCode("8888");
                    rspBusiBaseBO.setRespDesc("报价单ID：" + iq.getQuotationId() + "调用CA文件解密异常");
                    return rspBusiBaseBO;
                }
            }

            log.info("询比价ID:{}，询价单版本号:{},CA文件加解密结束，耗时:{}", inquiryId, iqrSeq, System.currentTimeMillis() - caDecryptFileStartTime);

            rspBusiBaseBO.setRespCode("0000");
            rspBusiBaseBO.setRespDesc("询价单：" + inquiryId + iqrSeq + "解密正常");

        } finally {
            try {
                if (null != rs) {
                    rs.close();
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
            closeStatement(ps);
            closeConn(hbConnection);
        }

        return rspBusiBaseBO;
    }

    /**
     * Batch form of the file check, run once per job. It gathers the quotation ids of all loaded
     * inquiries, finds their attachment files in one query and sends them to the decryption
     * service in one request. Returns 0000 when there is nothing to do or the service succeeds,
     * and 8888 when the service answers otherwise. Every exception, including the one raised
     * inside, is rethrown as BusinessException.
     */
    private RspBusiBaseBO dealBatchCaFileDencrypt(List<IqrInquiryServiceTaskPO> lists, String yyyyMMddHHmmssS) throws Exception {
        log.info("获取CA文件集合数据{}，集合数据：{}", yyyyMMddHHmmssS, lists);
        long caDecryptFileStartTime = System.currentTimeMillis();
        RspBusiBaseBO rspBusiBaseBO = new RspBusiBaseBO();
        ResultSet rs = null;
        PreparedStatement ps = null;
        Connection hbConnection = null;

        try {
            List<Long> relationIds = new ArrayList<>();

            for (IqrInquiryServiceTaskPO taskPO : lists) {
                Long inquiryId = taskPO.getInquiryId();
                Integer iqrSeq = taskPO.getIqrSeq();

                // One query per inquiry. A failure here reaches the outer catch and fails the
                // batch.
                QryQuoteAndItemByInquiryRspBO rspBO = quotationDecodeService.queryPendCaEncryptInquiry(inquiryId, iqrSeq);

                List<IqrQuotationBO> iqrQuotationBOList = rspBO.getIqrQuotationBOList();

                for (IqrQuotationBO iq : iqrQuotationBOList) {
                    relationIds.add(iq.getQuotationId());
                }
            }

            log.error("获取CA文件集合数据{}，附件报价单集合ID：{}", yyyyMMddHHmmssS, relationIds);

            // No quotations means nothing to decrypt, so this is reported as success and the job
            // continues.
            if (CollectionUtils.isEmpty(relationIds)) {
                rspBusiBaseBO.setRespCode("0000");
                rspBusiBaseBO.setRespDesc("报价单数据为空" + yyyyMMddHHmmssS + "解密成功");
                return rspBusiBaseBO;
            }

            // Each id is quoted and the results are joined for the IN list: 11 and 12 give
            // '11','12'. The same string is sent to the service as quotationIds.
            String idsList = relationIds.stream().map(t -> "'" + t + "'").collect(Collectors.joining(","));

            log.error("获取CA文件集合数据{}，附件报价单集合ID字符：{}", yyyyMMddHHmmssS, idsList);

            List<String> ossFileNameList = new ArrayList<>();

            hbConnection = timerInquiryDataSource.getConnection();

            // Uses the same attachment filter as the per-inquiry check, over all collected
            // quotations at once.
            String sql = "SELECT t.ATTACHMENT_URL FROM d_iqr_attachment t WHERE t.RELATION_ID in (" + idsList + ") AND t.ATTACHMENT_TYPE = 2 AND t.ATTACHMENT_FILE_TYPE IN (2,3,4)";

            log.error("获取CA文件集合数据{}，查询脚本：{}", yyyyMMddHHmmssS, sql);

            ps = hbConnection.prepareStatement(sql);
            rs = ps.executeQuery();

            while (rs.next()) {
                String attachmentUrl = rs.getString("ATTACHMENT_URL");

                if (StringUtils.isNotEmpty(attachmentUrl)) {
                    URI uri = new URI(attachmentUrl);
                    String path = uri.getPath();
                    String ossFilename = path.substring(path.lastIndexOf("/") + 1);

                    ossFileNameList.add(ossFilename);
                }

            }

            log.error("获取CA文件集合数据{}，附件报价文件集合：{}", yyyyMMddHHmmssS, ossFileNameList);

            // Finding no files is also reported as success.
            if (CollectionUtils.isEmpty(ossFileNameList)) {
                log.error("获取CA文件集合数据{}，附件集合列表为空", yyyyMMddHHmmssS);
                rspBusiBaseBO.setRespCode("0000");
                rspBusiBaseBO.setRespDesc("获取CA文件集合数据" + yyyyMMddHHmmssS + "不存在需要解密的文件");
                return rspBusiBaseBO;
            }

            try {
                // Document and organisation are not tied to one quotation here, so null ids are
                // passed. The service receives the file names and the quotation id list.
                DencryptQuoteRspBO dencryptQuoteRspBO = getDencryptQuoteRspBO(null, null, 1L, ossFileNameList, idsList);

                log.error("获取CA文件集合数据{}，返回结果：{}", yyyyMMddHHmmssS, dencryptQuoteRspBO);


                // The 8888 result is returned normally, and execute treats it the same as a thrown
                // error.
                if (!"0000".equals(dencryptQuoteRspBO.getRespCode())) {
                    rspBusiBaseBO.setRespCode("8888");
                    rspBusiBaseBO.setRespDesc("获取CA文件集合数据" + yyyyMMddHHmmssS + "异常");
                    return rspBusiBaseBO;
                }
            } catch (Exception e) {
                // The BusinessException thrown here is caught again by the outer catch and
                // replaced by another BusinessException with a different message.
                log.error("获取CA文件集合数据{}，调用加密中心异常：{}", yyyyMMddHHmmssS, e);
                throw new BusinessException("RSP_CODE_BUSI_SERVICE_ERROR", "调用加密中心回收报价文件异常" + yyyyMMddHHmmssS);
            }

            rspBusiBaseBO.setRespCode("0000");
            rspBusiBaseBO.setRespDesc("获取CA文件集合数据" + yyyyMMddHHmmssS + "解密成功");

        } catch (Exception ex) {
            log.error("获取CA文件集合数据{}，调用加密中心异常：{}", yyyyMMddHHmmssS, ex);
            throw new BusinessException("RSP_CODE_BUSI_SERVICE_ERROR", "调用加密中心回收报价文件最外层异常" + yyyyMMddHHmmssS);
        } finally {
            try {
                if (null != rs) {
                    rs.close();
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
            closeStatement(ps);
            closeConn(hbConnection);
        }

        return rspBusiBaseBO;
    }

    /**
     * Never throws: a null response, a code other than "0000" or any exception all give "8888"
     * with existsEncryptFile true. The returned object is always built here.
     */
    private DencryptQuoteRspBO isAllfileRecover(Long quotationId, Long supplierId, Long userId, List<String> ossFilenameList) {
        DencryptQuoteRspBO rspBO = new DencryptQuoteRspBO();

        DencryptQuoteReqBO dencryptQuoteReqBO = new DencryptQuoteReqBO();
        try {
            DencryptQuoteRspBO dencryptQuoteRspBO;

            dencryptQuoteReqBO.setBizDocId(String.valueOf(quotationId));
            dencryptQuoteReqBO.setBizOrgId(String.valueOf(supplierId));
            dencryptQuoteReqBO.setBizUserId(String.valueOf(userId));
            dencryptQuoteReqBO.setBizDocType("2");
            dencryptQuoteReqBO.setBizSystemCode("1");
            dencryptQuoteReqBO.setBizDataStatus("1");
            dencryptQuoteReqBO.setEncMode("1");
            dencryptQuoteReqBO.setOssFilenameList(ossFilenameList);

            dencryptQuoteReqBO.setRecoveryEncFlag(true);
            dencryptQuoteRspBO = dencryptFileService.isAllFileRecover(dencryptQuoteReqBO);

            // Only the response code is used. The service's object is discarded and the locally
            // built one is returned.
            if (dencryptQuoteRspBO == null
                    || !"0000".equals(dencryptQuoteRspBO.getRespCode())) {

                rspBO.setRespCode("8888");
                rspBO.setRespDesc("存在未回收的文件");
                rspBO.setExistsEncryptFile(true);
                return rspBO;
            }
        } catch (Exception ex) {
            log.error("isAllfileRecover{}", dencryptQuoteReqBO, ex);
            rspBO.setRespCode("8888");
            rspBO.setRespDesc("isAllfileRecover异常");
            rspBO.setExistsEncryptFile(true);
            return rspBO;
        }

        rspBO.setRespCode("0000");
        rspBO.setRespDesc("文件均已回收");
        return rspBO;
    }

    /**
     * Sends the batch file-decryption request through JobBalancer, together with the
     * DECRYPT_QUOTE_IP property and the file and echo services. Any exception becomes an 8888
     * response. When called with null ids, as the batch path does, String.valueOf produces the
     * text "null" for the document and organisation id fields.
     */
    private DencryptQuoteRspBO getDencryptQuoteRspBO(Long quotationId, Long supplierId, Long userId, List<String> ossFilenameList, String idList) {
        DencryptQuoteRspBO dencryptQuoteRspBO = new DencryptQuoteRspBO();
        try {
            DencryptQuoteReqBO dencryptQuoteReqBO = new DencryptQuoteReqBO();
            dencryptQuoteReqBO.setBizDocId(String.valueOf(quotationId));
            dencryptQuoteReqBO.setBizOrgId(String.valueOf(supplierId));
            dencryptQuoteReqBO.setBizUserId(String.valueOf(userId));
            dencryptQuoteReqBO.setBizDocType("2");
            dencryptQuoteReqBO.setBizSystemCode("1");
            dencryptQuoteReqBO.setBizDataStatus("1");
            dencryptQuoteReqBO.setEncMode("1");
            dencryptQuoteReqBO.setOssFilenameList(ossFilenameList);

            dencryptQuoteReqBO.setRecoveryEncFlag(true);

            dencryptQuoteReqBO.setQuotationIds(idList);

            // A missing DECRYPT_QUOTE_IP property passes null to JobBalancer.
            String ipList = prop.getProperty("DECRYPT_QUOTE_IP");

            dencryptQuoteRspBO = JobBalancer.getInstance().executeQuoteFileDencrypt(ipList,
                    dencryptFileService, dencryptQuoteReqBO, caEchoService);
        } catch (Exception e) {
            log.error("ca文件批量全部解密报价单ID:{},供应商ID:{},附件地址:{}，解密异常", quotationId, supplierId, ossFilenameList, e);
            dencryptQuoteRspBO.setRespCode("8888");
            dencryptQuoteRspBO.setRespDesc("文件解密失败");
        }
        return dencryptQuoteRspBO;
    }

    /**
     * 智能评审对接
     *
     * @param mtList
     * @param purSuccFlagMap
     */
    private void generateIntellectReviewProjects(List<IqrInquiryServiceTaskPO> mtList,
                                                 Map<String, Boolean> purSuccFlagMap) {

        // A project is requested only for inquiries whose recorded result is success and whose
        // settings qualify. Each inquiry is logged before the checks.
        for (IqrInquiryServiceTaskPO mt : mtList) {
            String inquiryIdSeq = mt.getInquiryIdSeq();
            Integer reviewMethod = mt.getReviewMethod();
            Integer purchaseMethod = mt.getPurchaseMethod();
            // reviewAddr and reviewMethod are set from getInt in getMateList, so unboxing here
            // never meets null.
            int reviewAddr = mt.getReviewAddr();
            Boolean isPurSucc = purSuccFlagMap.get(inquiryIdSeq);
            log.error("服务类回收报价 创建智能评审项目 IqrInquiryMateTaskPO:{},isPurSucc:{}", mt, isPurSucc);

            // No entry means the handler did not commit, or the inquiry was never dispatched.
            if (null == isPurSucc) {
                log.error("服务类回收报价 创建智能评审项目 未能查询到采购结果类型，inquiryIdSeq={}", inquiryIdSeq);
                continue;
            }

            // Requires reviewAddr equal to IQR_REVIEW_ADDR_TYPE_AI, a true result, and either
            // purchase method 3 with reviewMethod 0, or reviewMethod 1 or 2. Method 2 with
            // reviewMethod 0 does not qualify; method 1 with reviewMethod 2 does.
            if (
                // 标识智能评审、且采购成功，开始反馈智能评审创建项目
                    Constant.IQR_REVIEW_ADDR_TYPE_AI == reviewAddr
                            && isPurSucc
                            &&
                            (
                                    (3 == purchaseMethod && reviewMethod == 0) // 单一来源
                                            || (1 == reviewMethod)
                                            || (2 == reviewMethod)
                            )
            ) {
                try {
                    QryIqrInquiryAllReqBO reviewReqBO = new QryIqrInquiryAllReqBO();
                    reviewReqBO.setInquiryIdSeq(inquiryIdSeq);
                    reviewReqBO.setPurchaseCategor(IQR_PURCHASE_CATEGORY_SERVICE);

                    // A non-0000 reply is logged and the loop moves on. Exceptions are logged per
                    // inquiry in the same way, so one failure does not stop the rest.
                    QryIqrInquiryAllExtRspBO reviewRspBO = qryCreateReviewProjectService.generateIntellectReviewProjectExt(reviewReqBO);
                    if (!"0000".equals(reviewRspBO.getRespCode())) {
                        log.error("服务类回收报价 创建智能评审项目失败 inquiryIdSeq={}", inquiryIdSeq);
                        continue;
                    }

                    log.info("服务类回收报价 创建智能评审项目成功 inquiryIdSeq={}, extId={}", inquiryIdSeq, reviewRspBO.getExtId());
                } catch (Exception ex) {
                    log.error("服务类回收报价 创建智能评审项目异常 inquiryIdSeq={} \n异常信息：", inquiryIdSeq, ex);
                }
            } else {
                log.info("服务类回收报价 创建智能评审项目 不符合条件:inquiryIdSeq={},reviewAddr={}, isPurSucc={}, reviewMethod={}", inquiryIdSeq, reviewAddr, isPurSucc, reviewMethod);
            }
        }
    }

    /**
     * 判断是否解密附件
     *
     * @param iqrInquiryServicePO
     * @return
     */
    private boolean isEncrypt(IqrInquiryServiceTaskPO iqrInquiryServicePO) throws SQLException {
        // Decides whether attachment decryption runs. It is true when encryption_env is empty, or
        // when the table holds a row whose inquiry_id_seq and purchase_category, joined by a dash,
        // equal this inquiry's id-sequence plus "-3". It is false otherwise, or on any error.
        boolean flag = false;
        ResultSet rs = null;
        Connection hbConnection = null;
        PreparedStatement ps = null;
        List<String> result = new ArrayList<>();
        try {
            hbConnection = timerInquiryDataSource.getConnection();
            String inquiryIdSeq = iqrInquiryServicePO.getInquiryIdSeq();
            // The whole table is read again for every inquiry checked.
            String sql = "SELECT inquiry_id_seq,purchase_category FROM encryption_env";
            ps = hbConnection.prepareStatement(sql);
            rs = ps.executeQuery();
            while (rs.next()) {
                result.add(rs.getString("inquiry_id_seq") + "-" + rs.getString("purchase_category"));
            }
            // A row (X, 3) gives "X-3", which matches an inquiry whose id-sequence is X.
            if (result.size() == 0) {
                flag = true;
            } else {
                if (result.size() > 0 && result.contains(inquiryIdSeq + "-" + IQR_PURCHASE_CATEGORY_SERVICE)) {
                    flag = true;
                }
            }
        } catch (Exception e) {
            log.error("解密文件异常", e);
        } finally {
            try {
                if (null != rs) {
                    rs.close();
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
            closeStatement(ps);
            closeConn(hbConnection);
        }
        return flag;
    }

    /**
     * 解密附件
     *
     * @param iqrInquiryServicePO
     * @return
     */
    private boolean attachtEnytp(IqrInquiryServiceTaskPO iqrInquiryServicePO) throws SQLException {
        // Decrypts each attachment of the inquiry's quotations that is not yet marked, stores the
        // new URL, and compares the new file's MD5 with the stored MD_CODE. A mismatch sends two
        // SMS messages. Always returns true, and errors are only logged.
        ResultSet rs = null;
        IqrAttachmentPO iqrAttachmentPO = null;
        Connection hbConnection = null;
        PreparedStatement ps = null;
        PreparedStatement ps1 = null;
        List<IqrAttachmentPO> iqrAttachmentPOs = new ArrayList<>();
        try {
            // The configured KMS_CODE is decrypted with RSAUtil to get the key used for every
            // attachment. Only whether it is configured is logged.
            String kmsCode = prop.getProperty("KMS_CODE");
            log.error("kmsCode configured: " + (kmsCode != null));
            String cmk = RSAUtil.decrypt(kmsCode);
            // A null key skips all work, and the method still returns true.
            if (cmk != null) {
                // Auto-commit is not changed here, so these updates are not part of any handler
                // transaction.
                hbConnection = timerInquiryDataSource.getConnection();
                Long inquiryId = iqrInquiryServicePO.getInquiryId();
                int iqrSeq = iqrInquiryServicePO.getIqrSeq();
                // The WHERE clause filters on quotation columns, so attachments without a matching
                // quotation are not returned despite the LEFT JOIN. Attachments already decrypted
                // (is_enytp 1) are skipped.
                String sql = "SELECT t.`ATTACHMENT_ID`,t.`ATTACHMENT_URL`,t.MD_CODE,q.`SUPPLIER_NAME` FROM `d_iqr_attachment` t LEFT JOIN `d_iqr_quotation` q ON t.`RELATION_ID` = q.`QUOTATION_ID` WHERE q.`INQUIRY_ID` = ? AND q.`IQR_SEQ` = ? AND (t.is_enytp IS NULL OR t.is_enytp <> 1)";
                ps = hbConnection.prepareStatement(sql);
                ps.setLong(1, inquiryId);
                ps.setInt(2, iqrSeq);
                rs = ps.executeQuery();
                while (rs.next()) {
                    iqrAttachmentPO = new IqrAttachmentPO();
                    iqrAttachmentPO.setAttachmentId(rs.getLong("ATTACHMENT_ID"));
                    iqrAttachmentPO.setAttachmentUrl(rs.getString("ATTACHMENT_URL"));
                    iqrAttachmentPO.setMdCode(rs.getString("MD_CODE"));
                    iqrAttachmentPO.setSupplierName(rs.getString("SUPPLIER_NAME"));
                    iqrAttachmentPOs.add(iqrAttachmentPO);
                }
                // All rows are collected and the query statement closed before any update runs.
                closeStatement(ps);
                if (iqrAttachmentPOs != null && iqrAttachmentPOs.size() > 0) {
                    for (IqrAttachmentPO attachment : iqrAttachmentPOs) {
                        // Returns the URL of the decrypted file, which replaces the stored URL
                        // below.
                        String url = FileProcessing.decryptFileByKms(cmk, attachment.getAttachmentUrl());
                        log.error(url + attachment.getAttachmentId());
                        // is_enytp = 1 marks the attachment, so the select above skips it on later
                        // runs. OSS_PATH keeps the original URL. ATTACHMENT_URL gets the new URL,
                        // or keeps the old one when decryption returned null or empty.
                        String sql1 = "UPDATE d_iqr_attachment SET ATTACHMENT_URL = ?,OSS_PATH = ?,is_enytp = 1 WHERE ATTACHMENT_ID = ?";
                        ps1 = hbConnection.prepareStatement(sql1);
                        if (url != null && !"".equals(url)) {
                            ps1.setString(1, url);
                        } else {
                            ps1.setString(1, attachment.getAttachmentUrl());
                        }
                        ps1.setString(2, attachment.getAttachmentUrl());
                        ps1.setLong(3, attachment.getAttachmentId());
                        ps1.executeUpdate();
                        closeStatement(ps1);
                        try {
                            // The integrity check runs after the update has been executed. A null
                            // or empty url makes new URL throw, which is only logged, so no check
                            // happens for that attachment.
                            String filePath = new URL(url).getPath().substring(1);
                            String[] fileName = filePath.split("/");
                            // The file name and base name come from the last path segment: a path
                            // of /dir/quote.pdf gives quote.pdf and quote. A name without a dot
                            // makes substring throw, which is logged.
                            String name = fileName[fileName.length - 1].substring(0, (fileName[fileName.length - 1].lastIndexOf(".")));
                            File cipherIn = FileProcessing.downloadFileNew(name, fileName[fileName.length - 1], url, "", false);
                            // The MD5 of the downloaded decrypted file is compared with the stored
                            // MD_CODE. A null MD_CODE throws NullPointerException, which the catch
                            // below logs.
                            String newMdCode = FileProcessing.fileToMD5(new FileInputStream(cipherIn));
                            log.error("newMdCode" + newMdCode + "mdcode" + attachment.getMdCode());
                            if (!(attachment.getMdCode().equals(newMdCode))) {
                                String phone = prop.getProperty("OPERATIONS_PHONE");
                                Map<String, Object> param = new HashMap<String, Object>();
                                param.put("inquiryCode", iqrInquiryServicePO.getInquiryCode());
                                // On mismatch, template 100 filled with the inquiry code goes to
                                // the purchaser's phone. Template 101, filled with inquiry code
                                // and supplier name, goes to OPERATIONS_PHONE.
                                SmsTemplate smsTemplate = smsService.getSmsTemplate(100L);
                                String content = TemplateHandler.createDoc(smsTemplate.getContent(), param);
                                SetSingleSmsReqBO setSingleSmsReqBO = new SetSingleSmsReqBO();
                                setSingleSmsReqBO.setAlgorithm(AlgorithmEnum.AES.getValue());
                                setSingleSmsReqBO.setMobile(iqrInquiryServicePO.getPurchaserTele());
                                setSingleSmsReqBO.setContent(content);
                                setSingleSmsReqBO.setEncode("UTF-8");
                                smsService.setSingleSms(setSingleSmsReqBO);

                                Map<String, Object> param1 = new HashMap<String, Object>();
                                param1.put("inquiryCode", iqrInquiryServicePO.getInquiryCode());
                                param1.put("supplierName", attachment.getSupplierName());
                                SmsTemplate smsTemplate1 = smsService.getSmsTemplate(101L);
                                String content1 = TemplateHandler.createDoc(smsTemplate1.getContent(), param1);
                                SetSingleSmsReqBO singleSmsReqBO = new SetSingleSmsReqBO();
                                singleSmsReqBO.setAlgorithm(AlgorithmEnum.AES.getValue());
                                singleSmsReqBO.setMobile(phone);
                                singleSmsReqBO.setContent(content1);
                                singleSmsReqBO.setEncode("UTF-8");
                                smsService.setSingleSms(singleSmsReqBO);
                            }
                        } catch (Exception e) {
                            // Check and SMS failures for one attachment are logged, and the loop
                            // continues with the next attachment.
                            log.error("发送短信异常", e);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any other error stops the remaining attachments. Updates that already ran are kept.
            log.error("解密文件异常", e);
            return true;
        } finally {
            try {
                if (null != rs) {
                    rs.close();
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
            closeConn(hbConnection);
        }
        return true;
    }

    // 更新采购结果，针对竞价采购，采购结果之后，流标状态的报价单，禁用
    private boolean updateBidInVaid(
            IqrInquiryServiceTaskPO iqrInquiryServicePO
            , Connection hbConnection
            , PreparedStatement ps) throws SQLException {
        // Moves this inquiry version's quotations in doc status 1 or 3 to doc status 12 and node
        // status 13. It uses the caller's connection, so the change commits or rolls back with the
        // caller. The ps argument is only reused as a local and closed here. Always returns true,
        // and SQL errors propagate.
        Long inquiryId = iqrInquiryServicePO.getInquiryId();
        int iqrSeq = iqrInquiryServicePO.getIqrSeq();

        // 更新详情
        String sql = "update D_IQR_QUOTATION s  set " +
                "s.doc_status=12, " +
                "s.node_status=13 " +
                "where s.inquiry_id=? and s.iqr_seq=? " +
                // 单据生效和变更
                " and s.doc_status in(1,3)";
        ps = hbConnection.prepareStatement(sql);
        ps.setLong(1, inquiryId);
        ps.setInt(2, iqrSeq);
        ps.execute();
        closeStatement(ps);

        return true;
    }

    /**
     * Works like updateBidInVaid, but sets doc status 4 and node status 3 and also filters on
     * purchase category 3.
     */
    private boolean updateInVaid(
            IqrInquiryServiceTaskPO iqrInquiryServicePO
            , Connection hbConnection
            , PreparedStatement ps) throws SQLException {
        Long inquiryId = iqrInquiryServicePO.getInquiryId();
        int iqrSeq = iqrInquiryServicePO.getIqrSeq();
        // 更新详细
        String sql = "update D_IQR_QUOTATION s  set " +
                "s.doc_status=4," +
                "s.node_status=3 " +
                "where s.inquiry_id=? and s.iqr_seq=? and s.purchase_category=?" +
                // 单据生效和变更
                " and s.doc_status in(1,3)";
        ps = hbConnection.prepareStatement(sql);
        ps.setLong(1, inquiryId);
        ps.setInt(2, iqrSeq);
        ps.setInt(3, IQR_PURCHASE_CATEGORY_SERVICE);
        ps.execute();
        closeStatement(ps);

        return true;
    }


    /**
     * Non-CA path: takes the amounts decoded by quotationDecodeService and writes them through the
     * caller's connection. Unlike dealCaDencrypt, nothing is skipped here. A null amount, price or
     * id throws NullPointerException on unboxing, and the caller rolls back.
     */
    private void dealDecode(Long inquiryId, Integer iqrSeq, Connection hbConnection, PreparedStatement ps) throws SQLException {
        QryQuoteAndItemByInquiryRspBO rspBO = quotationDecodeService.dealDecodeByInquiryIdAndSeq(inquiryId, iqrSeq);

        // 获取解密后的解密数据
        List<IqrQuotationBO> iqrQuotationBOList = rspBO.getIqrQuotationBOList();
        List<IqrQuotationItemBO> iqrQuotationItemBOList = rspBO.getIqrQuotationItemBOList();
        if (null != iqrQuotationBOList && !iqrQuotationBOList.isEmpty()) {

            for (IqrQuotationBO iqrQuotationBO : iqrQuotationBOList) {

                String sql = "update D_IQR_QUOTATION set AMOUNT = ?,AMOUNT_SEC = ? where QUOTATION_ID = ?";

                ps = hbConnection.prepareStatement(sql);

                ps.setLong(1, iqrQuotationBO.getAmount());
                ps.setString(2, iqrQuotationBO.getAmountSec());
                ps.setLong(3, iqrQuotationBO.getQuotationId());

                ps.execute();

                closeStatement(ps);
            }
        }

        if (null != iqrQuotationItemBOList && !iqrQuotationItemBOList.isEmpty()) {

            for (IqrQuotationItemBO iqrQuotationItemBO : iqrQuotationItemBOList) {

                String sql = "update D_IQR_QUOTATION_ITEM set QUOTE_PRICE = ?,QUOTE_PRICE_SEC = ?,QUOTE_AMOUNT = ?,QUOTE_AMOUNT_SEC = ? where QUOTATION_ITEM_ID = ?";

                ps = hbConnection.prepareStatement(sql);

                ps.setLong(1, iqrQuotationItemBO.getQuotePrice());
                ps.setString(2, iqrQuotationItemBO.getQuotePriceSec());
                ps.setLong(3, iqrQuotationItemBO.getQuoteAmount());
                ps.setString(4, iqrQuotationItemBO.getQuoteAmountSec());
                ps.setLong(5, iqrQuotationItemBO.getQuotationItemId());

                ps.execute();

                closeStatement(ps);
            }
        }
    }


    // 竞价类型 -流标时处理方法
    private boolean dealPurchaseMethod4(IqrInquiryServiceTaskPO iqrInquiryServiceTaskPO, Map<String, Boolean> purSuccFlagMap) {
        // Method 4 runs in one transaction. Quotations in doc status 13 become 14/13. With fewer
        // than 3 quotations the inquiry gets doc 5 and node 4 and those quotations become 15;
        // otherwise the inquiry gets 35/38 and counts as success. updateBidInVaid then runs, and
        // all of it commits together. On a failed result, a false entry goes into the map and the
        // bidding-failure notice is sent.
        boolean succFlag = false;
        // 采购结果判定
        boolean inquirySuccFlag = false;
        PreparedStatement ps = null;

        Connection hbConnection = null;
        String sql = null;
        try {

            // Only quotationNum affects the outcome: 2 quotations take the failure path and 3 the
            // success path. The other values are only logged.
            int quoteMethod = iqrInquiryServiceTaskPO.getQuoteMethod();
            int showNet = iqrInquiryServiceTaskPO.getShowNet();
            int quotationNum = iqrInquiryServiceTaskPO.getQuotationNum();
            Long inquiryId = iqrInquiryServiceTaskPO.getInquiryId();
            int iqrSeq = iqrInquiryServiceTaskPO.getIqrSeq();

            log.info("询价采购回收,报价方式:" + quoteMethod + ",挂网次数:" + showNet + ",报价家数:" + quotationNum + ",inquiryId:" + inquiryId + ",iqrSeq:" + iqrSeq);
            String inquiryIdSeq = iqrInquiryServiceTaskPO.getInquiryIdSeq();
            // Auto-commit is off, so every update below commits together at commitTransaction.
            hbConnection = timerInquiryDataSource.getConnection();
            hbConnection.setAutoCommit(false);

            // 更新该询价单中的非废标报价单的报价状态变为预处理中（正在失败接单）
            sql = "update D_IQR_QUOTATION set " +
                    "DOC_STATUS = 14," +
                    " NODE_STATUS = 13 where INQUIRY_ID=? and IQR_SEQ=?" +
                    " and VALID_STATUS =1" +
                    // 单据生效和变更
                    " and  DOC_STATUS = 13";
            ps = hbConnection.prepareStatement(sql);
            ps.setLong(1, inquiryId);
            ps.setInt(2, iqrSeq);

            ps.execute();

            closeStatement(ps);


            succFlag = true;
            // 更改流标后的询价单审批状态
            if (quotationNum < 3) {
                // 更改流标后的询价单审批状态为失败
                sql = "update d_iqr_inquiry_serv set doc_status =5,NODE_STATUS=4," + "modify_time=now()  where INQUIRY_ID_SEQ=?";
                ps = hbConnection.prepareStatement(sql);
                ps.setString(1, inquiryIdSeq);
                ps.execute();
                closeStatement(ps);

                // 更新该询价单中的所有预处理中（正在失败接单）的报价单报价状态变为流标（或废标）
                sql = "update D_IQR_QUOTATION set " +
                        "DOC_STATUS = 15" +
                        " where INQUIRY_ID=? and IQR_SEQ=? " +
                        " and VALID_STATUS =1" +
                        // 单据生效和变更
                        " and  DOC_STATUS = 14";
                ps = hbConnection.prepareStatement(sql);
                ps.setLong(1, inquiryId);
                ps.setInt(2, iqrSeq);

                ps.execute();

                closeStatement(ps);

            } else {
                // Inquiry rows are matched by INQUIRY_ID_SEQ here, not by inquiry id and sequence
                // as in methods 2 and 3.
                sql = "update d_iqr_inquiry_serv set doc_status =35,NODE_STATUS=38," + "modify_time=now()  where INQUIRY_ID_SEQ=?";
                ps = hbConnection.prepareStatement(sql);
                ps.setString(1, inquiryIdSeq);
                ps.execute();
                closeStatement(ps);

                inquirySuccFlag = true;
            }

            // 更新同询价单同回合流标废标报价单 置废标
            updateBidInVaid(iqrInquiryServiceTaskPO, hbConnection, ps);

            // The status changes become durable only at this commit.
            commitTransaction(hbConnection);


            log.error("竞价类型服务-询价单ID:{},版本号:{},失败标志：{}", inquiryId, iqrSeq, inquirySuccFlag);
            // A successful bid puts no map entry. The map is read only for listsWithoutBid, which
            // holds no method-4 inquiries.
            if (!inquirySuccFlag) {
                purSuccFlagMap.put(inquiryIdSeq, false);
                // 询价失败发送【短信】、【站内信】（对询价单参与过报价的供应商）
                InquiryFailureSendSmsReqBO reqBO = new InquiryFailureSendSmsReqBO();
                reqBO.setInquiryId(inquiryId);
                reqBO.setIqrSeq(iqrSeq);
                reqBO.setPurchaseCategory(IQR_PURCHASE_CATEGORY_SERVICE);
                reqBO.setIsInquiryFailure(1);
                reqBO.setPurchaseMethod(iqrInquiryServiceTaskPO.getPurchaseMethod());
                log.error("竞价失败发送【短信】、【站内信】（对询价单参与过报价的供应商）：" + reqBO.toString());
                inquiryCenterSendSmsService.updateIqrBiddingFailureSendSms(reqBO);
            }
        } catch (Exception e) {
            log.error("更新消息池消息状态异常：" + e);

            // A failure before commit undoes every status change, and the notice is not sent. If
            // the notice call throws after commit, the committed changes stay.
            rollBackTransaction(hbConnection);
        } finally {
            closeStatement(ps);
            closeConn(hbConnection);
        }
        // The caller ignores this value.
        return succFlag;
    }

    // 询价类型 -根据品目回收报价单 询价单回收
    private boolean dealPurchaseMethod1(IqrInquiryServiceTaskPO iqrInquiryServicePO, Map<String, Boolean> purSuccFlagMap, boolean isCaEnc, boolean isGuideQt) {

        // Handles method 1 in one transaction. It activates valid quotations, decides the result
        // for whole-order quoting, voids leftover quotations, then decrypts quotes. Status changes
        // and decrypted values commit together, and any failure before commit rolls all of them back
        // and returns false. The result goes into purSuccFlagMap only after commit.
        boolean succFlag = false;
        // 采购结果判定
        boolean inquirySuccFlag = false;
        PreparedStatement ps = null;

        Connection hbConnection = null;
        String sql = null;
        try {
            int quoteMethod = iqrInquiryServicePO.getQuoteMethod();
            int showNet = iqrInquiryServicePO.getShowNet();
            int quotationNum = iqrInquiryServicePO.getQuotationNum();
            Long inquiryId = iqrInquiryServicePO.getInquiryId();
            int iqrSeq = iqrInquiryServicePO.getIqrSeq();
            String inquiryIdSeq = iqrInquiryServicePO.getInquiryIdSeq();
            // Set from IS_SYNCHRONOUS via getInt, so a NULL column reads as 0. Only the value 1
            // enables the synchronous rule below.
            Integer isSynchronous = iqrInquiryServicePO.getIsSynchronousTask();

            log.info("询价采购回收,报价方式:" + quoteMethod + ",挂网次数:" + showNet + ",报价家数:" + quotationNum + ",inquiryId:" + inquiryId + ",iqrSeq:" + iqrSeq);
            hbConnection = timerInquiryDataSource.getConnection();
            hbConnection.setAutoCommit(false);

            // 更新该询价单中的非废标报价单的报价状态变为生效/变更
            sql = "update D_IQR_QUOTATION set DOC_STATUS = 7,NODE_STATUS=3 where INQUIRY_ID=? and IQR_SEQ=?" +
                    " and VALID_STATUS =1" +
                    // 单据生效和变更
                    " and  DOC_STATUS = 2";
            // Only valid quotations still in doc status 2 move to 7/3.
            ps = hbConnection.prepareStatement(sql);
            ps.setLong(1, inquiryId);
            ps.setInt(2, iqrSeq);

            ps.execute();

            closeStatement(ps);


            succFlag = true;
            // 按整单进行报价
            if (quoteMethod == 1) {
                // Under the whole-order rule, these succeed: 3 quotes on the first showing, 2
                // quotes on a second or later showing, or 1 quote on a later showing when
                // IS_SYNCHRONOUS is 1.
                if ((quotationNum >= 3 && showNet == 1) // 满足回合条件，完成竞价
                        || (quotationNum >= 2 && showNet >= 2) // 满足回合条件，完成竞价且无第三次
                        || (isSynchronous != null && isSynchronous == 1 && quotationNum >= 1 && showNet >= 2) // 满足协同采购回合条件，完成竞价且无第三次
                ) {
                    // 采购成功
                    sql = "update D_IQR_INQUIRY_SERV set doc_status =7,NODE_STATUS=6," + "modify_time=now()  where INQUIRY_ID_SEQ=?";// 更改采购成功后的询价单审批状态
                    ps = hbConnection.prepareStatement(sql);
                    ps.setString(1, inquiryIdSeq);
                    ps.execute();
                    closeStatement(ps);
                    succFlag = true;
                    inquirySuccFlag = true;
                } else if ((quotationNum < 3 && showNet == 1) // 不满足回合条件，未完成竞价
                        || (quotationNum < 2 && showNet >= 2) //不满足回合条件，未完成竞价且无第三次
                ) {
                    // 更改流标后的询价单审批状态
                    // 为失败接单
                    sql = "update D_IQR_INQUIRY_SERV set doc_status =5,NODE_STATUS=4," + "modify_time=now()  where INQUIRY_ID_SEQ=?";
                    // Failure applies when counts fall short, such as 2 quotes with showNet 1, or
                    // 1 quote with showNet 2 and no synchronous flag. showNet of 0 or below
                    // matches neither branch. The inquiry status then stays unchanged, but
                    // inquirySuccFlag stays false, so the failure entry and notice still follow
                    // after commit.
                    ps = hbConnection.prepareStatement(sql);
                    ps.setString(1, inquiryIdSeq);
                    ps.execute();
                    closeStatement(ps);

                    // 询价流标，报价单状态为流标
                    sql = "update D_IQR_QUOTATION set DOC_STATUS = 4" +
                            " where INQUIRY_ID=? and IQR_SEQ=?";
                    // On failure, every quotation of this version gets doc status 4, with no
                    // status or validity filter.
                    ps = hbConnection.prepareStatement(sql);
                    ps.setLong(1, inquiryId);
                    ps.setInt(2, iqrSeq);
                    ps.execute();
                    closeStatement(ps);

                    succFlag = true;
                    inquirySuccFlag = false;
                }

            }

            // 更新同询价单同回合流标废标报价单 置废标
            updateInVaid(iqrInquiryServicePO, hbConnection, ps);

            // 报价单解密
            log.error("报价单解密服务开始，入参inquiryId=" + inquiryId + ",iqrSeq=" + iqrSeq);
            // Decryption runs inside the same transaction, so a decryption or signature failure
            // also undoes the status changes above.
            if (isCaEnc) {
                List<DencryptQuoteRspBO> dqrLs = null;

                // Extended fields are written only in the sealed case: non-empty packBh,
                // reviewMethod 2 or 3, plan class 2 and structuring 1. Plan class 1, for example,
                // falls back to writing amounts only.
                Integer reviewMethod = iqrInquiryServicePO.getReviewMethod();
                String packBh = iqrInquiryServicePO.getPackBh();
                Integer planClass = iqrInquiryServicePO.getPlanClass();
                Integer structuring = iqrInquiryServicePO.getStructuring();

                // 密封改造-暗标处理
                if (StringUtils.isNotEmpty(packBh) && (reviewMethod == 2 || reviewMethod == 3) && planClass == 2 && structuring == 1) {
                    dqrLs = dealCaDencrypt(inquiryId, iqrSeq, hbConnection, isGuideQt, true);
                } else {
                    dqrLs = dealCaDencrypt(inquiryId, iqrSeq, hbConnection, isGuideQt, false);
                }

                // Guide-quote pushes happen before commit, so a push that throws rolls back the
                // inquiry.
                if (isGuideQt) {
                    pushCaDencrypt2Review(dqrLs, iqrInquiryServicePO.getInquiryIdSeq(), IQR_PURCHASE_CATEGORY_SERVICE);
                }
            } else {
                // ps is passed only as a holder. dealDecode prepares and closes its own
                // statements.
                dealDecode(inquiryId, iqrSeq, hbConnection, ps);
            }

            log.error("报价单解密服务结束");
            commitTransaction(hbConnection);

            log.info("询价采购回收结束,报价方式:" + quoteMethod + ",挂网次数:" + showNet + ",报价家数:" + quotationNum + ",inquiryId:" + inquiryId + ",iqrSeq:" + iqrSeq);

            // The map entry is written only after commit. It is first set to true, then
            // overwritten with false for a failed whole-order result. A quoteMethod other than 1
            // always records true.
            purSuccFlagMap.put(inquiryIdSeq, true);
            if (quoteMethod == 1 && !inquirySuccFlag) {
                // 询价失败发送【短信】、【站内信】（对询价单参与过报价的供应商）

                log.error("询价采购 整单 回收报价 标识智能评审项目 询价失败");
                purSuccFlagMap.put(inquiryIdSeq, false);
                InquiryFailureSendSmsReqBO reqBO = new InquiryFailureSendSmsReqBO();
                reqBO.setInquiryId(inquiryId);
                reqBO.setIqrSeq(iqrSeq);
                reqBO.setPurchaseCategory(IQR_PURCHASE_CATEGORY_SERVICE);
                reqBO.setIsInquiryFailure(1);
                reqBO.setPurchaseMethod(iqrInquiryServicePO.getPurchaseMethod());
                log.error("询价失败发送【短信】、【站内信】（对询价单参与过报价的供应商）：" + reqBO.toString());
                inquiryCenterSendSmsService.updateInquiryFailureSendSms(reqBO);
            }
        } catch (Exception e) {
            log.error("更新消息池消息状态异常：" + e);
            e.printStackTrace();
            rollBackTransaction(hbConnection);
            // True when the exception comes after commit, for example from the SMS call, so the
            // inquiry id stays in the MQ list.
            return purSuccFlagMap.containsKey(iqrInquiryServicePO.getInquiryIdSeq());
        } finally {
            closeStatement(ps);
            closeConn(hbConnection);
        }
        return succFlag;
    }

    /**
     * description: 提交事务
     *
     * @param cnn
     * @return void
     */
    public static void commitTransaction(Connection cnn) throws SQLException {
        // Commits only when auto-commit is off. A failed commit is printed and rethrown, so the
        // caller rolls back and reports failure.
        try {
            if (cnn != null && !cnn.getAutoCommit())
                cnn.commit();
        } catch (SQLException e) {
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * Rolls back only when a connection exists and auto-commit is off. A null connection, as when
     * getConnection failed, is a no-op. Errors are printed and swallowed, so the caller's catch
     * can finish.
     */
    public static void rollBackTransaction(Connection cnn) {
        try {
            if (cnn != null && !cnn.getAutoCommit())
                cnn.rollback();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    // 询价类型 -根据询价单回收报价单
    private boolean dealPurchaseMethod2(IqrInquiryServiceTaskPO iqrInquiryServicePO, Map<String, Boolean> purSuccFlagMap, boolean isCaEnc, boolean isGuideQt) {

        // Method 2 runs in one transaction, and only plan class 1 or 2 decides a result. It fails
        // when there are fewer quotations than invited suppliers and fewer than 3; otherwise it
        // succeeds. Other plan classes change no inquiry status and record success. Quotation
        // voiding, decryption and commit follow as in method 1.
        boolean succFlag = false;
        // 采购结果判定
        boolean inquirySuccFlag = false;
        PreparedStatement ps = null;
        PreparedStatement psItem = null;

        Connection hbConnection = null;
        String sql = null;
        try {
            int quotationNum = iqrInquiryServicePO.getQuotationNum();
            Long inquiryId = iqrInquiryServicePO.getInquiryId();
            int iqrSeq = iqrInquiryServicePO.getIqrSeq();
            int planClass = iqrInquiryServicePO.getPlanClass();
            int showNet = iqrInquiryServicePO.getShowNet();
            String inviteSupplierIdJson = iqrInquiryServicePO.getInviteSupplierIdJson();
            List<Long> supplierIds = new ArrayList<Long>();
            // A blank INVITE_SUPPLIER_ID_JSON leaves an empty list. Malformed JSON throws from
            // parseArray before any connection is opened, so the handler returns false with
            // nothing changed.
            if (StringUtils.isNotBlank(inviteSupplierIdJson)) {
                supplierIds = JSONObject.parseArray(inviteSupplierIdJson, Long.class);
            }
            log.info("采购方式：单一来源回收,计划分类:" + planClass + ",报价家数:" + quotationNum + ",inquiryId:" + inquiryId + ",iqrSeq:" + iqrSeq);


            hbConnection = timerInquiryDataSource.getConnection();
            hbConnection.setAutoCommit(false);

            // 更新该询价单中的非废标报价单的报价状态变为生效
            sql = " update D_IQR_QUOTATION set " +
                    " DOC_STATUS= 7," +
                    "NODE_STATUS=3" +
                    " where INQUIRY_ID=? and IQR_SEQ=? " +
                    " and VALID_STATUS =1" +
                    " and  DOC_STATUS = 2";
            ps = hbConnection.prepareStatement(sql);
            ps.setLong(1, inquiryId);
            ps.setInt(2, iqrSeq);
            ps.execute();

            closeStatement(ps);


            if (planClass == 1 || planClass == 2) {
                sql = " update D_IQR_QUOTATION set " +
                        " DOC_STATUS= 7" +
                        " where INQUIRY_ID=? and IQR_SEQ=? " +
                        " and VALID_STATUS =1" +
                        // 单据生效和变更
                        " and  DOC_STATUS = 2";
                ps = hbConnection.prepareStatement(sql);
                ps.setLong(1, inquiryId);
                ps.setInt(2, iqrSeq);
                ps.execute();

                closeStatement(ps);


                // 5 invited with 2 quotes fails, and 5 invited with 3 quotes succeeds. With no
                // invited suppliers the first test is false, so even 0 quotes count as success.
                if (quotationNum < supplierIds.size() && quotationNum < 3) {
                    // 采购失败
                    if (quotationNum < supplierIds.size()) {
                        sql = " update D_IQR_INQUIRY_SERV set " +
                                " DOC_STATUS= 5," +
                                "NODE_STATUS  = 4," +
                                "MODIFY_TIME=NOW() " +
                                "where INQUIRY_ID=? and IQR_SEQ=?";
                        // Inquiry rows here and in the success branch are matched by INQUIRY_ID
                        // and IQR_SEQ.
                        psItem = hbConnection.prepareStatement(sql);
                        psItem.setLong(1, inquiryId);
                        psItem.setInt(2, iqrSeq);
                        psItem.execute();

                        closeStatement(psItem);

                        sql = " update D_IQR_QUOTATION set " +
                                " DOC_STATUS= 4" +
                                " where INQUIRY_ID=? and IQR_SEQ=? " +
                                " and VALID_STATUS =1" +
                                // the quotations moved to 7 above
                                " and  DOC_STATUS = 7";
                        ps = hbConnection.prepareStatement(sql);
                        ps.setLong(1, inquiryId);
                        ps.setInt(2, iqrSeq);
                        ps.execute();

                        closeStatement(ps);


                    }
                } else {
                    // 采购成功
                    inquirySuccFlag = true;
                    sql = " update D_IQR_INQUIRY_SERV set " +
                            " DOC_STATUS= 7," +
                            "NODE_STATUS=6," +
                            "MODIFY_TIME=NOW() " +
                            "where INQUIRY_ID=? and IQR_SEQ=?";
                    psItem = hbConnection.prepareStatement(sql);
                    psItem.setLong(1, inquiryId);
                    psItem.setInt(2, iqrSeq);
                    psItem.execute();

                    closeStatement(psItem);
                }
                succFlag = true;
            }

            // updateInVaid then moves quotations still in doc status 1 or 3 for category 3 to 4/3.
            updateInVaid(iqrInquiryServicePO, hbConnection, ps);
            succFlag = true;


            // 报价单解密
            log.error("报价单解密服务开始，入参inquiryId=" + inquiryId + ",iqrSeq=" + iqrSeq);
            if (isCaEnc) {
                // There is no sealed-case extension here, because ext is always false.
                List<DencryptQuoteRspBO> dqrLs = dealCaDencrypt(inquiryId, iqrSeq, hbConnection, isGuideQt, false);

                if (isGuideQt) {
                    pushCaDencrypt2Review(dqrLs, iqrInquiryServicePO.getInquiryIdSeq(), IQR_PURCHASE_CATEGORY_SERVICE);
                }
            } else {
                dealDecode(inquiryId, iqrSeq, hbConnection, ps);
            }

            log.error("报价单解密服务结束");

            commitTransaction(hbConnection);

            log.info("采购方式：竞争性谈判回收结束,计划分类:" + planClass + ",报价家数:" + quotationNum + ",inquiryId:" + inquiryId + ",iqrSeq:" + iqrSeq);

            // As in method 1, the map is written only after commit. The failure overwrite applies
            // only to plan class 1 or 2.
            purSuccFlagMap.put(iqrInquiryServicePO.getInquiryIdSeq(), true);
            if ((planClass == 1 || planClass == 2) && !inquirySuccFlag) {
                // 询价失败发送【短信】、【站内信】（对询价单参与过报价的供应商）

                log.error("竞谈采购 回收报价 标识智能评审项目 询价失败");
                purSuccFlagMap.put(iqrInquiryServicePO.getInquiryIdSeq(), false);
                InquiryFailureSendSmsReqBO reqBO = new InquiryFailureSendSmsReqBO();
                reqBO.setInquiryId(inquiryId);
                reqBO.setIqrSeq(iqrSeq);
                reqBO.setPurchaseCategory(IQR_PURCHASE_CATEGORY_SERVICE);
                reqBO.setIsInquiryFailure(1);
                reqBO.setPurchaseMethod(iqrInquiryServicePO.getPurchaseMethod());
                log.error("询价失败发送【短信】、【站内信】（对询价单参与过报价的供应商）：" + reqBO.toString());
                inquiryCenterSendSmsService.updateInquiryFailureSendSms(reqBO);
            }
        } catch (Exception e) {
            log.error("竞争性谈判询价单处理异常：", e);
            e.printStackTrace();
            rollBackTransaction(hbConnection);
            // Returns true only when the failure came after commit and the map already holds this
            // inquiry.
            return purSuccFlagMap.containsKey(iqrInquiryServicePO.getInquiryIdSeq());
        } finally {
            closeStatement(ps);
            closeConn(hbConnection);
        }
        return succFlag;
    }

    // 询价类型 -根据询价单回收报价单
    private boolean dealPurchaseMethod3(IqrInquiryServiceTaskPO iqrInquiryServicePO, Map<String, Boolean> purSuccFlagMap, boolean isCaEnc, boolean isGuideQt) {

        // Method 3 follows method 2 but decides by quotation count alone for plan class 1 or 2.
        // One or more quotations succeed; zero or fewer fail, using the same status values as
        // method 2.
        boolean succFlag = false;
        PreparedStatement ps = null;
        PreparedStatement psItem = null;

        Connection hbConnection = null;
        String sql = null;
        try {
            int quotationNum = iqrInquiryServicePO.getQuotationNum();
            Long inquiryId = iqrInquiryServicePO.getInquiryId();
            int iqrSeq = iqrInquiryServicePO.getIqrSeq();
            int planClass = iqrInquiryServicePO.getPlanClass();
            log.info("采购方式：单一来源回收,计划分类:" + planClass + ",报价家数:" + quotationNum + ",inquiryId:" + inquiryId + ",iqrSeq:" + iqrSeq);


            hbConnection = timerInquiryDataSource.getConnection();
            hbConnection.setAutoCommit(false);

            // 更新该询价单中的非废标报价单的报价状态变为生效
            sql = " update D_IQR_QUOTATION set " +
                    " DOC_STATUS= 7," +
                    "NODE_STATUS=3 " +
                    "where INQUIRY_ID=? and IQR_SEQ=? " +
                    " and VALID_STATUS =1" +
                    // 单据生效和变更
                    " and  DOC_STATUS = 2";
            ps = hbConnection.prepareStatement(sql);
            ps.setLong(1, inquiryId);
            ps.setInt(2, iqrSeq);
            ps.execute();

            closeStatement(ps);


            if (planClass == 1 || planClass == 2) {
                sql = " update D_IQR_QUOTATION set " +
                        " DOC_STATUS= 7" +
                        " where INQUIRY_ID=? and IQR_SEQ=? " +
                        " and VALID_STATUS =1" +
                        // 单据生效和变更
                        " and  DOC_STATUS = 2";
                ps = hbConnection.prepareStatement(sql);
                ps.setLong(1, inquiryId);
                ps.setInt(2, iqrSeq);
                ps.execute();

                closeStatement(ps);


                // 采购成功
                if (quotationNum > 0) {
                    // quotationNum 1 marks the inquiry 7/6, while quotationNum 0 takes the failure
                    // branch below.
                    sql = " update D_IQR_INQUIRY_SERV set " +
                            " DOC_STATUS= 7," +
                            "NODE_STATUS  = 6," +
                            "MODIFY_TIME=NOW() " +
                            "where INQUIRY_ID=? and IQR_SEQ=?";
                    psItem = hbConnection.prepareStatement(sql);
                    psItem.setLong(1, inquiryId);
                    psItem.setInt(2, iqrSeq);
                    psItem.execute();

                    closeStatement(psItem);
                } else {
                    // 采购失败
                    if (quotationNum <= 0) {
                        sql = " update D_IQR_INQUIRY_SERV set " +
                                " DOC_STATUS= 5," +
                                "NODE_STATUS  = 4," +
                                "MODIFY_TIME=NOW() " +
                                "where INQUIRY_ID=? and IQR_SEQ=?";
                        psItem = hbConnection.prepareStatement(sql);
                        psItem.setLong(1, inquiryId);
                        psItem.setInt(2, iqrSeq);
                        psItem.execute();

                        closeStatement(psItem);

                        sql = " update D_IQR_QUOTATION set " +
                                " DOC_STATUS= 4" +
                                " where INQUIRY_ID=? and IQR_SEQ=? " +
                                " and VALID_STATUS =1" +
                                // the quotations moved to 7 above
                                " and  DOC_STATUS = 7";
                        ps = hbConnection.prepareStatement(sql);
                        ps.setLong(1, inquiryId);
                        ps.setInt(2, iqrSeq);
                        ps.execute();

                        closeStatement(ps);


                    }
                }
                succFlag = true;
            }


            updateInVaid(iqrInquiryServicePO, hbConnection, ps);

            succFlag = true;

            // 报价单解密
            log.error("报价单解密服务开始，入参inquiryId=" + inquiryId + ",iqrSeq=" + iqrSeq);
            if (isCaEnc) {
                List<DencryptQuoteRspBO> dqrLs = dealCaDencrypt(inquiryId, iqrSeq, hbConnection, isGuideQt, false);

                if (isGuideQt) {
                    pushCaDencrypt2Review(dqrLs, iqrInquiryServicePO.getInquiryIdSeq(), IQR_PURCHASE_CATEGORY_SERVICE);
                }
            } else {
                dealDecode(inquiryId, iqrSeq, hbConnection, ps);
            }

            log.error("报价单解密服务结束");

            commitTransaction(hbConnection);

            log.info("采购方式：单一来源回收结束,计划分类:" + planClass + ",报价家数:" + quotationNum + ",inquiryId:" + inquiryId + ",iqrSeq:" + iqrSeq);

            purSuccFlagMap.put(iqrInquiryServicePO.getInquiryIdSeq(), true);

            // The failure test is repeated from plan class and quotationNum, matching the branch
            // taken above.
            if ((planClass == 1 || planClass == 2) && quotationNum <= 0) {
                // 询价失败发送【短信】、【站内信】（对询价单参与过报价的供应商）

                log.error("单源采购 回收报价 标识智能评审项目 询价失败");
                purSuccFlagMap.put(iqrInquiryServicePO.getInquiryIdSeq(), false);
                InquiryFailureSendSmsReqBO reqBO = new InquiryFailureSendSmsReqBO();
                reqBO.setInquiryId(inquiryId);
                reqBO.setIqrSeq(iqrSeq);
                reqBO.setPurchaseCategory(IQR_PURCHASE_CATEGORY_SERVICE);
                reqBO.setIsInquiryFailure(1);
                reqBO.setPurchaseMethod(iqrInquiryServicePO.getPurchaseMethod());
                log.error("询价失败发送【短信】、【站内信】（对询价单参与过报价的供应商）：" + reqBO.toString());
                inquiryCenterSendSmsService.updateInquiryFailureSendSms(reqBO);
            }
        } catch (Exception e) {
            log.error("竞争性谈判询价单处理异常：", e);
            e.printStackTrace();
            rollBackTransaction(hbConnection);
            return purSuccFlagMap.containsKey(iqrInquiryServicePO.getInquiryIdSeq());
        } finally {
            closeStatement(ps);
            closeConn(hbConnection);
        }
        return succFlag;
    }

    /**
     * 获取匹配的询价单数据列表
     * @return List<IqrInquiryServiceTaskPO>
     */
    private List<IqrInquiryServiceTaskPO> getMateList() {
        // Loads due inquiries: doc status 3, quote end date passed, HIS_STATUS 0, VALID_STATUS 1
        // and enc_mode 1. Errors are logged and the rows read so far are returned, so a failure
        // partway through yields a partial list.
        List<IqrInquiryServiceTaskPO> lists = new ArrayList<IqrInquiryServiceTaskPO>();
        PreparedStatement ps = null;
        Connection hbConnection = null;
        ResultSet rs = null;
        IqrInquiryServiceTaskPO iqrInquiryServicePO = null;

        try {
            hbConnection = timerInquiryDataSource.getConnection();

            String sql = "select  IS_SYNCHRONOUS,INQUIRY_CODE,INQUIRY_ID_SEQ,INQUIRY_ID,IQR_SEQ,INQUIRY_NAME," +
                    "QUOTATION_NUM,SHOW_NET,QUOTE_METHOD,PURCHASE_METHOD,PLAN_CLASS,INVITE_SUPPLIER_ID_JSON," +
                    "PURCHASER_TELE,IS_DMD,REVIEW_ADDR,REVIEW_METHOD,STRUCTURING,PACK_BH " +
                    "  from D_IQR_INQUIRY_SERV where  DOC_STATUS=3 AND QUOTE_END_DATE <=now() AND HIS_STATUS=0 AND VALID_STATUS=1 AND enc_mode = 1";
            ps = hbConnection.prepareStatement(sql);
            rs = ps.executeQuery();
            while (rs.next()) {
                iqrInquiryServicePO = new IqrInquiryServiceTaskPO();
                iqrInquiryServicePO.setInquiryIdSeq(rs.getString("INQUIRY_ID_SEQ"));
                iqrInquiryServicePO.setInquiryId(rs.getLong("INQUIRY_ID"));
                iqrInquiryServicePO.setIqrSeq(rs.getInt("IQR_SEQ"));
                iqrInquiryServicePO.setInquiryName(rs.getString("INQUIRY_NAME"));
                iqrInquiryServicePO.setQuotationNum(rs.getInt("QUOTATION_NUM"));
                iqrInquiryServicePO.setShowNet(rs.getInt("SHOW_NET"));
                iqrInquiryServicePO.setQuoteMethod(rs.getInt("QUOTE_METHOD"));
                iqrInquiryServicePO.setPurchaseMethod(rs.getInt("PURCHASE_METHOD"));
                iqrInquiryServicePO.setPlanClass(rs.getInt("PLAN_CLASS"));
                log.error(rs.getString("IS_SYNCHRONOUS"));
                // getInt returns 0 for SQL NULL, so a missing IS_SYNCHRONOUS reads as 0. The same
                // holds for every integer column read here.
                iqrInquiryServicePO.setIsSynchronousTask(rs.getInt("IS_SYNCHRONOUS"));
                iqrInquiryServicePO.setPurchaserTele(rs.getString("PURCHASER_TELE"));
                iqrInquiryServicePO.setInquiryCode(rs.getString("INQUIRY_CODE"));
                iqrInquiryServicePO.setInviteSupplierIdJson(rs.getString("INVITE_SUPPLIER_ID_JSON"));
                iqrInquiryServicePO.setIsDmd(rs.getInt("IS_DMD"));

                iqrInquiryServicePO.setReviewAddr(rs.getInt("REVIEW_ADDR"));
                iqrInquiryServicePO.setReviewMethod(rs.getInt("REVIEW_METHOD"));

                iqrInquiryServicePO.setStructuring(rs.getInt("STRUCTURING"));
                iqrInquiryServicePO.setPackBh(rs.getString("PACK_BH"));
                log.error(JSONArray.toJSONString(iqrInquiryServicePO));
                lists.add(iqrInquiryServicePO);
            }
        } catch (Exception e) {
            log.error("获取服务类询价单异常：" + e);
        } finally {
            try {
                if (null != rs) {
                    rs.close();
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
            closeStatement(ps);
            closeConn(hbConnection);
        }
        return lists;
    }


    /**
     * Null-tolerant close. A close error is logged at info level and swallowed, so the finally
     * blocks never throw from here.
     */
    private void closeConn(Connection conn) {
        if (conn == null)
            return;
        try {
            conn.close();
        } catch (SQLException e) {
            log.info(e.getMessage());
        }
    }

    /**
     * Same pattern for statements. Handlers call it right after each use and again in finally, and
     * JDBC treats closing an already closed statement as having no effect.
     */
    private void closeStatement(Statement stmt) {
        if (stmt == null)
            return;
        try {
            stmt.close();
        } catch (SQLException e) {
            log.info(e.getMessage());
        }
    }

    public DataSource getTimerInquiryDataSource() {
        return timerInquiryDataSource;
    }

    public void setTimerInquiryDataSource(DataSource timerInquiryDataSource) {
        this.timerInquiryDataSource = timerInquiryDataSource;
    }

    public QryCreateReviewProjectService getQryCreateReviewProjectService() {
        return qryCreateReviewProjectService;
    }

    public void setQryCreateReviewProjectService(QryCreateReviewProjectService qryCreateReviewProjectService) {
        this.qryCreateReviewProjectService = qryCreateReviewProjectService;
    }

    public DefaultPdfFileGenerateService getDefaultPdfFileGenerateService() {
        return defaultPdfFileGenerateService;
    }

    public void setDefaultPdfFileGenerateService(DefaultPdfFileGenerateService defaultPdfFileGenerateService) {
        this.defaultPdfFileGenerateService = defaultPdfFileGenerateService;
    }

    /**
     * 兼容转换
     * @param valueString
     * @return
     */
    private Long compatibleValue(String valueString) {
        log.error("compitalbeValue原值:{}", valueString);
        // Rounds a decrypted amount string to the nearest multiple of 100 and returns it as a
        // long. A null or non-numeric string throws, which fails the caller's inquiry.
        BigDecimal bigDecimal = new BigDecimal(valueString);

        BigDecimal divisor = new BigDecimal("10000");

        // Division by 10000 always ends in a finite decimal, so divide without a scale cannot
        // throw. "123450" gives 12.345.
        BigDecimal result = bigDecimal.divide(divisor);

        // HALF_UP turns 12.345 into 12.35, so the result is 123500. "123449" gives 12.3449, then
        // 12.34, then 123400.
        BigDecimal bigDecimal1 = result.setScale(2, RoundingMode.HALF_UP);

        BigDecimal multiply = bigDecimal1.multiply(divisor);

        // The product has no fractional part, so longValue drops nothing.
        Long comValue = multiply.longValue();
        log.error("compitalbeValue兼容值:{}", comValue);

        return comValue;
    }
}
