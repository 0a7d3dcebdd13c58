/*
 * Runs as a sharded scheduled job that closes quoting on service-category inquiries whose quote
 * deadline has passed. execute loads the due inquiries with getMateList and decrypts their
 * attachment files. It then dispatches each inquiry to a handler chosen by purchase method. Each
 * handler changes quotation and inquiry statuses in one JDBC transaction on a connection from
 * timerInquiryDataSource, and the handlers for methods 1 to 3 also write decrypted quote amounts
 * before the commit. Handlers store outcomes in a map keyed by inquiryIdSeq, which
 * generateIntellectReviewProjects reads afterwards, so every handler must run first. After the
 * loop the job sends the processed ids to a message queue, then creates review projects and
 * default PDFs.
 */
package com.elreno.timedtask.task;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.elreno.base.file.FileProcessing;
import com.elreno.base.mq.MqProducer;
import com.elreno.common.bo.RspInfoBO;
import com.elreno.common.busi.bo.RspBusiBaseBO;
import com.elreno.common.util.RSAUtil;
import com.elreno.encrypt.busi.bo.enc.DencryptQuoteReqBO;
import com.elreno.encrypt.busi.bo.enc.DencryptQuoteRspBO;
import com.elreno.encrypt.busi.bo.enc.EncQuoteBO;
import com.elreno.encrypt.busi.bo.enc.EncQuoteItemBO;
import com.elreno.encrypt.busi.bo.enc.QuoteInfoMessageReqBO;
import com.elreno.encrypt.busi.bo.enc.QuoteInfoMessageRspBO;
import com.elreno.encrypt.busi.enc.DencryptFileService;
import com.elreno.encrypt.busi.enc.DencryptService;
import com.elreno.encrypt.busi.enc.QuoteInfoMessageService;
import com.elreno.inquiry.busi.bo.execution.QryInquiryDetailRspBO;
import com.elreno.inquiry.busi.bo.quote.CheckGuideQuoteReqBO;
import com.elreno.inquiry.busi.bo.quote.CheckGuideQuoteRspBO;
import com.elreno.inquiry.busi.bo.quote.IqrQuotationBO;
import com.elreno.inquiry.busi.bo.quote.IqrQuotationItemBO;
import com.elreno.inquiry.busi.bo.quote.QryQuoteAndItemByInquiryRspBO;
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
import com.dangdang.ddframe.job.api.ShardingContext;

import java.io.File;
import java.io.FileInputStream;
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
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.sql.DataSource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.map.HashedMap;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;

/**
 * Keeps no per-run state in fields: each run builds its lists and outcome map locally in execute,
 * so concurrent runs share only the injected services, the properties and the data sources.
 */
public class RecoveryServQuoteTaskJob extends AbstractSimpleTimeTaskJob{
	  private static final Logger log = LoggerFactory.getLogger(RecoveryServQuoteTaskJob.class);
	    /**
	     * Read once when the class loads, so the debug-only loops and messages below follow the
	     * log level in force at that moment and ignore later runtime changes to it.
	     */
	    private static final boolean isDebugEnabled  = log.isDebugEnabled();
	    
	    public static final int IQR_PURCHASE_CATEGORY_MATERIAL = 1; //采购类型  1货物类 2工程类 3服务类
	    public static final int IQR_PURCHASE_CATEGORY_CONSTRUCTION = 2;
	    /**
	     * The category passed to the downstream services and requests built here, and also used in
	     * the isEncrypt key, the updateInVaid filter and the review-project condition.
	     */
	    public static final int IQR_PURCHASE_CATEGORY_SERVICE = 3;
	    
	    /**
	     * Source of every JDBC connection opened in this job. Helpers that read open and close
	     * their own connection, while each purchase-method handler holds one connection for its
	     * whole transaction and passes it to the write helpers.
	     */
	    private DataSource timerInquiryDataSource;
	    private DataSource timerPlanDataSource;
	    private QuotationDecodeService quotationDecodeService;
	    private InquiryCenterSendSmsService inquiryCenterSendSmsService;

	    /**
	     * Supplies KMS_CODE, whose RSA-decrypted value is the key for attachment decryption, and
	     * OPERATIONS_PHONE, the number that gets the second message when a decrypted file fails
	     * its MD5 check.
	     */
	    private Properties prop;

	    private SmsEmayService smsService;
	    
	    private DealRecoveryQuoteService dealRecoveryQuoteService;
	    
	    private QryCreateReviewProjectService qryCreateReviewProjectService;

	    private  DefaultPdfFileGenerateService defaultPdfFileGenerateService;

		private QryInquiryDetailService qryInquiryDetailService;

		private CheckGuideQuoteSerivce checkGuideQuoteSerivce;

		private DencryptService dencryptService;
        
        private DencryptFileService dencryptFileService;
        
        private QuoteInfoMessageService quoteInfoMessageService;

		public QryInquiryDetailService getQryInquiryDetailService() {
			return qryInquiryDetailService;
		}

		public void setQryInquiryDetailService(
				QryInquiryDetailService qryInquiryDetailService) {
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

		public void setQuoteInfoMessageService(
				QuoteInfoMessageService quoteInfoMessageService) {
			this.quoteInfoMessageService = quoteInfoMessageService;
		}

		public DencryptFileService getDencryptFileService() {
			return dencryptFileService;
		}

		public void setDencryptFileService(DencryptFileService dencryptFileService) {
			this.dencryptFileService = dencryptFileService;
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

		/**
		 * Each shard reads its own entry from the comma-separated item parameters, and a shard
		 * whose index is at or past the entry count does nothing. The whole batch runs inside one
		 * try, so an exception thrown by a service call or by unboxing in the loop stops the
		 * remaining inquiries and skips the recovery, queue, review and PDF steps until the next
		 * run.
		 */
		@Override
		public void execute(ShardingContext shardingContext) {
	        int iShardingTotalCount = shardingContext.getShardingTotalCount();
	        int iCurrenShardingItem = shardingContext.getShardingItem();
	        String parametersStr = getShardingItemParameters();

	        log.debug("服务类-询价单回收=[" + iShardingTotalCount + "],当前分片项=[" + iCurrenShardingItem + "]" );
	        log.debug("总的参数:parameters = "+ parametersStr );
	        String[] parameters = parametersStr.split(",");
	        if(isDebugEnabled){
	        	for (int i =0; i < parameters.length; i ++) {
	        		log.debug(i + " = " + parameters[i]);
	        	}
	        }

	        if(parameters.length > iCurrenShardingItem){
	        	String itemParam = parameters[iCurrenShardingItem];
	        	// Keeps the text after the first '=': entry 1=B gives B, and an entry with no '='
	        	// is kept whole because indexOf returns -1 and the substring then starts at 0. The
	        	// value is only logged; the query in getMateList takes no shard input.
	        	String parameter = itemParam.substring(itemParam.indexOf("=") + 1, itemParam.length());
	        	if(isDebugEnabled){
	        		log.debug("当前分片id = "+ parameter);	        		
	        	}
	        	try {
	        		// The lists split the batch: listsWithoutBid feeds review-project creation,
	        		// listsForPdf feeds PDF generation, ids goes to the message queue, and
	        		// recoveryQuoteDetailed gathers inquiries with IS_DMD 1 for one
	        		// dealFinishRecovery call.
	        		List<IqrInquiryServiceTaskPO> lists = getMateList();
					List<IqrInquiryServiceTaskPO>  listsForPdf = new ArrayList<>();
					List<IqrInquiryServiceTaskPO>  listsWithoutBid= new ArrayList<>();
					List<String> ids = new ArrayList<>();
					RecoveryQuoteReqBO rqreqBO = new RecoveryQuoteReqBO();
					List<RecoveryQuoteDetailedReqBO> recoveryQuoteDetailed = new ArrayList<>();
					if(null!=lists && lists.size()>0){
						// Outcome map shared with the handlers: key inquiryIdSeq, value true for a
						// successful purchase and false for a failed one. An inquiry with no entry
						// is logged and skipped when review projects are created.
						Map<String,Boolean> map = new HashedMap();
						for(IqrInquiryServiceTaskPO iqrInquiryServicePO:lists){
							boolean isCaEnc = false;
							
							boolean isGuideQt = false; //是否引导报价
							
							//如果是CA加密的询比价单，则走CA加密的处理逻辑，其他则采用原有逻辑进行处理
							QryInquiryDetailRspBO inquiryDetailRspBO = qryInquiryDetailService.qryInquiryDetail(iqrInquiryServicePO.getInquiryId(), iqrInquiryServicePO.getIqrSeq(), IQR_PURCHASE_CATEGORY_SERVICE);
							// CA mode is set only when the detail lookup answers with code 0000
							// and an encMode equal to the CA constant; a null response, any other
							// code or a null mode keeps the plain decode path.
							if (inquiryDetailRspBO != null && "0000".equals(inquiryDetailRspBO.getRespCode())) {
								if (inquiryDetailRspBO.getEncMode() != null) {
									if (0 == Constant.ENCRYPT_PROP.ENCRYPT_MODE_CA.compareTo(inquiryDetailRspBO.getEncMode())) {
										isCaEnc = true;
									}
								}

							}
							//判断是否引导报价
							CheckGuideQuoteReqBO checkGuideQuoteReqBO = new CheckGuideQuoteReqBO();
							checkGuideQuoteReqBO.setInquiryIdSeq(iqrInquiryServicePO.getInquiryIdSeq());
							checkGuideQuoteReqBO.setPurchaseCategory(IQR_PURCHASE_CATEGORY_SERVICE);
							CheckGuideQuoteRspBO checkGuideQuoteRspBO = checkGuideQuoteSerivce.checkGuideQuoteTwo(checkGuideQuoteReqBO);
							// Guide quoting is on only for a 0000 response whose flag is exactly
							// 1. With it on, dealCaDencrypt updates only items of data type 303
							// and the handlers push the CA results to review.
							if (checkGuideQuoteRspBO != null && "0000".equals(checkGuideQuoteRspBO.getRespCode()) && checkGuideQuoteRspBO.getCheckGuideQuote() != null) {
								if (1 == checkGuideQuoteRspBO.getCheckGuideQuote().intValue()) {
									isGuideQt = true;
								}
							}

							int purchaseMethod = iqrInquiryServicePO.getPurchaseMethod();
							// Method 4 skips this block, so bidding inquiries get no attachment
							// decryption, no recovery detail, no queue id and no review project,
							// yet they still reach the switch and the PDF list.
							if(purchaseMethod != 4){
								listsWithoutBid.add(iqrInquiryServicePO);
				                //解密文件  易安心开通 并且不是竞价类型
                                if(isEncrypt(iqrInquiryServicePO)){
                                    attachtEnytp(iqrInquiryServicePO);
                                }
								// A failed CA file decryption skips the rest of this inquiry,
								// including its handler and PDF. It stays in listsWithoutBid
								// without a map entry, so no review project is made, and its
								// DOC_STATUS stays 3, so the next run selects it again.
								if(isCaEnc){
									// 处理询比价单CA附件解密
									RspBusiBaseBO rspBusiBaseBO = dealCaFileDencrypt(iqrInquiryServicePO.getInquiryId(), iqrInquiryServicePO.getIqrSeq());
									log.info("CA加解密询价单ID：{},询价单版本号：{},日志结果：{}", iqrInquiryServicePO.getInquiryId(), iqrInquiryServicePO.getIqrSeq(), rspBusiBaseBO);
									// rspBusiBaseBO cannot be null here: dealCaFileDencrypt builds
									// and returns one on every path that does not throw.
									if(!"0000".equals(rspBusiBaseBO.getRespCode())) {
										continue;
									}
								}
								RecoveryQuoteDetailedReqBO rqdrBO = new RecoveryQuoteDetailedReqBO();
								// The recovery detail needs both keys; an inquiry whose IS_DMD is
								// not 1 still has its id sent to the queue below.
								if(iqrInquiryServicePO.getInquiryId() != null && iqrInquiryServicePO.getIqrSeq() != null){
									if (iqrInquiryServicePO.getIsDmd() == 1) {
										rqdrBO.setInquiryId(iqrInquiryServicePO.getInquiryId());
										rqdrBO.setIdSeq(iqrInquiryServicePO.getIqrSeq());
										recoveryQuoteDetailed.add(rqdrBO);
										log.debug("[询价采购-RecoveryQuoteDetailedReqBO]-{}",rqdrBO.toString());
									}
								}
								ids.add(String.valueOf(iqrInquiryServicePO.getInquiryId()));
							}
							// Dispatch by purchase method: 1 inquiry purchase, 2 competitive
							// negotiation, 3 single source, 4 bidding, as the handlers' own logs
							// and comments name them. Any other value changes no status and leaves
							// no map entry, but the inquiry is still added to the PDF list.
							switch (purchaseMethod){
								case 1:
									dealPurchaseMethod1(iqrInquiryServicePO,map, isCaEnc, isGuideQt);
									break;
								case 2:
									dealPurchaseMethod2(iqrInquiryServicePO,map, isCaEnc, isGuideQt);
									break;
								case 3:
									dealPurchaseMethod3(iqrInquiryServicePO,map, isCaEnc, isGuideQt);
									break;
								case 4:
									dealPurchaseMethod4(iqrInquiryServicePO,map);
									break;
								default:
									break;
							}
							listsForPdf.add(iqrInquiryServicePO);
						}
						// dealFinishRecovery gets one request for the whole batch, with inquiry
						// type 3 and every IS_DMD inquiry gathered above.
						if(recoveryQuoteDetailed.size() > 0 && recoveryQuoteDetailed != null){
							rqreqBO.setRecoveryQuoteDetailed(recoveryQuoteDetailed);
							rqreqBO.setInquiryType(3);
							log.debug("[询价采购-recoveryQuoteDetailed]-{}",recoveryQuoteDetailed.toString());
							dealRecoveryQuoteService.dealFinishRecovery(rqreqBO);
						}
						log.error("发送消息serv"+ids.toString());
						// Sent even when ids is empty, for example when every due inquiry in the
						// batch uses method 4.
						MqProducer.sendMsg("DEPOSIT_INQUIRY_TOPIC", "DEPOSIT_INQUIRY_TAG", ids);
						//生成智能评审项目
						log.info("服务类回收报价 执行生成智能评审项目");
						// Must follow the loop, because it reads the outcomes the handlers stored
						// in map.
						generateIntellectReviewProjects(listsWithoutBid, map);
						//自动生成pdf
						generateDefaultPdf(listsForPdf);
					}else{
						if(isDebugEnabled){
							log.debug("服务类-询价单回收报价定时任务，当前【" + shardingContext.getShardingParameter() + "】没有内容需要处理");
						}
					}
				} catch (Exception e) {
					if(isDebugEnabled){
						log.debug("询价单回收报价定时任务失败" + e.getMessage());
					}
					log.error("询价单回收报价定时任务失败："+e);
				}
	        }
		}

	     /**
	      * Requests a default PDF for each processed inquiry, then pushes its status to review. A
	      * failing status push is logged and the loop goes on, but an exception from PDF
	      * generation reaches the outer catch and stops the PDFs for the inquiries after it.
	      */
	     private void generateDefaultPdf(List<IqrInquiryServiceTaskPO>  lists) {
	    	 try {
				 if(CollectionUtils.isNotEmpty(lists)){
					 for(IqrInquiryServiceTaskPO iqrInquiryServiceTaskPO : lists){
						 DefaultPdfFileReqBO defaultPdfFileReqBO = new DefaultPdfFileReqBO();
						 defaultPdfFileReqBO.setInquiryId(iqrInquiryServiceTaskPO.getInquiryId());
						 defaultPdfFileReqBO.setIqrSeq(iqrInquiryServiceTaskPO.getIqrSeq());
						 defaultPdfFileReqBO.setPurchaseCategory(IQR_PURCHASE_CATEGORY_SERVICE);
						 defaultPdfFileReqBO.setInquiryIdSeq(iqrInquiryServiceTaskPO.getInquiryIdSeq());

						//生成默认pdf
						 log.error("自动生成pdf调用 入参:{}", JSON.toJSONString(defaultPdfFileReqBO));
						 RspInfoBO rspInfoBo = defaultPdfFileGenerateService.execute(defaultPdfFileReqBO);
						 log.error("自动生成pdf调用 出参:{}",JSON.toJSONString(rspInfoBo));
						 try {
							 //推送讯飞报价状态
							 QryIqrInquiryAllExtReqBO reqBO =new QryIqrInquiryAllExtReqBO();
							 reqBO.setInquiryIdSeq(iqrInquiryServiceTaskPO.getInquiryIdSeq());
							 reqBO.setPurchaseCategory(IQR_PURCHASE_CATEGORY_SERVICE);
							 qryCreateReviewProjectService.syncStatusToReview(reqBO);
						 }catch(Exception e){
							 log.error("推送讯飞回收报价状态异常",e);
						 }
					 }
				 }
			} catch (Exception e) {
				log.error("自动生成pdf调用失败",e);
			}
		}
	     
	    /**
	     * 推送CA加密报价解密结果给智能评审
	     */
	    private void pushCaDencrypt2Review(List<DencryptQuoteRspBO> dqrLs, String inquiryIdSeq, int purchaseCategory) {
	    	if (null == dqrLs || dqrLs.isEmpty()) {
	    		return;
	    	}
	    	List<EncQuoteBO> encQuoteBOList = new LinkedList<EncQuoteBO>();
	    	for (DencryptQuoteRspBO dq : dqrLs) {
	    		EncQuoteBO eq = new EncQuoteBO();
	    		BeanUtils.copyProperties(dq.getEncQuoteBO(), eq);
	    		encQuoteBOList.add(eq);
	    	}
	    	
	    	QuoteInfoMessageReqBO quoteInfoMessageReqBO = new QuoteInfoMessageReqBO();
	    	quoteInfoMessageReqBO.setInquiryIdSeq(inquiryIdSeq);
	    	quoteInfoMessageReqBO.setPurchaseCategory(purchaseCategory);
	    	quoteInfoMessageReqBO.setEncQuoteBOList(encQuoteBOList);
	    	QuoteInfoMessageRspBO quoteInfoMessageRspBO = quoteInfoMessageService.executePushQuoteInfoMessage(quoteInfoMessageReqBO);
	    	
	    	log.info("推送CA报价解密给智能评审完成-{}", quoteInfoMessageRspBO);
	    }
	    
	    /**
	     *  报价单信息转Ca解密服务参数
	     * @param iq 报价单信息
	     */
	    private DencryptQuoteReqBO exchangeDencryptQuoteReqBO(IqrQuotationBO iq) {
	    	//获取本服务器ip
	    	String encReqIp = null;
	    	try {
	    		// A failed host lookup is only logged and leaves the request IP null; the request
	    		// is still built and sent.
	    		encReqIp = InetAddress.getLocalHost().getHostAddress();
			} catch (UnknownHostException e) {
				log.error("物资类回收报价-获取本服务器器IP异常-{}",e);
			}
			DencryptQuoteReqBO dencryptQuoteReqBO = new DencryptQuoteReqBO();
			dencryptQuoteReqBO.setBizDocId(String.valueOf(iq.getQuotationId()));
			dencryptQuoteReqBO.setBizDocRelId(iq.getInquiryId() + "-" + iq.getIqrSeq());
			dencryptQuoteReqBO.setBizOrgId(String.valueOf(iq.getSupplierId()));
			dencryptQuoteReqBO.setBizOrgName(iq.getSupplierName());
			dencryptQuoteReqBO.setBizUserId(String.valueOf(1));
			dencryptQuoteReqBO.setBizUserName("物资类回收报价定时任务");
			dencryptQuoteReqBO.setBizDocType(String.valueOf(Constant.ENCRYPT_PROP.ENCRYPT_BIZ_TYPE_QUOTE));
			dencryptQuoteReqBO.setBizSystemCode(String.valueOf(Constant.ENCRYPT_PROP.ENCRYPT_SYSTEM_CODE_INQ));
			dencryptQuoteReqBO.setBizDataStatus(String.valueOf(Constant.VALID_STATUS.YES));
			dencryptQuoteReqBO.setEncMode(String.valueOf(Constant.ENCRYPT_PROP.ENCRYPT_MODE_CA));
			// Timestamp in epoch milliseconds as a decimal string, taken when the request is built
			// rather than when it is sent.
			dencryptQuoteReqBO.setEncTimestamp(Long.toString(System.currentTimeMillis()));
			dencryptQuoteReqBO.setEncReqIp(encReqIp);
			dencryptQuoteReqBO.setEncReqServiceName("RecoveryMatQuoteTaskJob");
        	return dencryptQuoteReqBO;
	    }
	    
	    /**
	     * 处理服务类询比价 CA报价加解密
	     */
	    private List<DencryptQuoteRspBO> dealCaDencrypt(Long inquiryId, 
	    		Integer iqrSeq, Connection hbConnection, boolean isGuideQt) throws Exception {
			
	    	PreparedStatement ps = null;
	    	QryQuoteAndItemByInquiryRspBO rspBO = quotationDecodeService.queryPendCaEncryptInquiry(inquiryId, iqrSeq);
	    	// iqrQuotationBOList is iterated without a null check, so the query service must
	    	// return a list, possibly empty, for this method to proceed.
	    	List<IqrQuotationBO> iqrQuotationBOList =rspBO.getIqrQuotationBOList();
	    	List<IqrQuotationItemBO> iqrQuotationItemBOList =rspBO.getIqrQuotationItemBOList();
	    	log.error("询价单：{},版本号：{}, 报价单集合信息：{}", inquiryId, iqrSeq, iqrQuotationBOList);
	    	log.error("询价单：{},版本号：{}, 报价单集合明细信息：{}", inquiryId, iqrSeq, iqrQuotationItemBOList);
	    	List<DencryptQuoteRspBO> dencryptQuoteRspBOList = new LinkedList<>();
	    	for (IqrQuotationBO iq : iqrQuotationBOList) {
	    		DencryptQuoteReqBO dqr = this.exchangeDencryptQuoteReqBO(iq);
	    		/** 解密同步调用 */
		    	log.error("物资类回收报价定时任务-CA解密服务参数-{}", dqr);
		    	DencryptQuoteRspBO dencryptQuoteRspBO = dencryptService.executeQuoteDencrypt(dqr);
		    	log.error("物资类回收报价定时任务-CA解密服务结果-{}", dencryptQuoteRspBO);
		    	if (null == dencryptQuoteRspBO 
		    			|| !"0000".equals(dencryptQuoteRspBO.getRespCode())) {
		    		log.error("物资类回收报价定时任务-CA解密服务结果失败");
		    		continue;
		    	}
		    	
		    	if (null == dencryptQuoteRspBO.getEncQuoteBO()
		    			|| null == dencryptQuoteRspBO.getEncQuoteBO().getEncQuoteItemBOList()
		    			|| dencryptQuoteRspBO.getEncQuoteBO().getEncQuoteItemBOList().isEmpty()) {
		    		log.error("物资类回收报价定时任务-CA解密服务结果为空");
		    		continue;
		    	}
		    	log.error("询价单：{}， 版本号：{},加密数据解密后数据：{}", inquiryId, iqrSeq,  dencryptQuoteRspBO);
		    	dencryptQuoteRspBOList.add(dencryptQuoteRspBO);
		    	
		    	EncQuoteBO eqb = dencryptQuoteRspBO.getEncQuoteBO();
		    	List<EncQuoteItemBO> eqils = dencryptQuoteRspBO.getEncQuoteBO().getEncQuoteItemBOList();
		    	// Quote amounts arrive as decimal strings: 125000 becomes 125000L, and the secured
		    	// copy is cleared so the row holds the plain value. A non-numeric string throws
		    	// NumberFormatException, which reaches the handler and rolls back its transaction.
		    	if(null != eqb.getQuoteAmount() && !eqb.getQuoteAmount().isEmpty()){
		            iq.setAmount(new Long(eqb.getQuoteAmount()));
		            iq.setAmountSec(null);
		        }
		    	//更新报价单明细
		    	for (EncQuoteItemBO quoteitem : eqils) {
		    		//引导报价时只处理数据类型为303的明细
		    		if (isGuideQt 
		    				&& (null == quoteitem.getReqEncQuoteDataType() 
		    					|| !"303".equals(quoteitem.getReqEncQuoteDataType()))) {
		    			continue;
		    		}
		    		for (IqrQuotationItemBO iqi : iqrQuotationItemBOList) {
		    			// Ids are compared as strings, the decrypted item id against
		    			// String.valueOf of the stored numeric id; the first match is updated and
		    			// the inner search stops.
		    			if (quoteitem.getQuoteItemId().equals(String.valueOf(iqi.getQuotationItemId()))) {
		    				if(null != quoteitem.getQuoteItemAmount()){
		    					iqi.setQuoteAmount(new Long(quoteitem.getQuoteItemAmount()));
	    			            iqi.setQuoteAmountSec(null);
	    			        }
		    				if(null != quoteitem.getQuoteItemPrice()){
		    					iqi.setQuotePrice(new Long(quoteitem.getQuoteItemPrice()));
	    			            iqi.setQuotePriceSec(null);
		    				}
		    				break;
		    			}
		    		}
		    	}
	    	}
	    	// Every quotation returned by the query is written here, including those whose
	    	// decryption failed above, as long as amount and id are non-null; those rows keep the
	    	// values the query returned.
	    	if(null != iqrQuotationBOList && !iqrQuotationBOList.isEmpty()){
	             for(IqrQuotationBO iqrQuotationBO : iqrQuotationBOList){
	            	 log.error("询价单：{}， 版本号：{},报价单数据：{}", inquiryId, iqrSeq, iqrQuotationBO);
	                 // 执行更新报价单
	                 if(iqrQuotationBO.getAmount() != null && iqrQuotationBO.getQuotationId() != null){
	                     String sql = "update D_IQR_QUOTATION set AMOUNT = ?,AMOUNT_SEC = ? where QUOTATION_ID = ?";
	                     ps = hbConnection.prepareStatement(sql);
	                     if(ps == null){log.error("询价单：{}， 版本号：{},ps声明为空", inquiryId, iqrSeq);}
	                     ps.setLong(1,iqrQuotationBO.getAmount());
	                     ps.setString(2,iqrQuotationBO.getAmountSec());
	                     ps.setLong(3,iqrQuotationBO.getQuotationId());
	                     ps.execute();
	 					 closeStatement(ps);
	                     log.error("询价单：{}， 版本号：{},报价单：{}执行完成", inquiryId, iqrSeq, iqrQuotationBO.getQuotationId());
	                 }else{
	                	 log.error("询价单：{}， 版本号：{}, 报价单ID：{}", inquiryId, iqrSeq, iqrQuotationBO.getQuotationId());
	                 }
	             }
	        }
	        if(null != iqrQuotationItemBOList && !iqrQuotationItemBOList.isEmpty()){
	            for(IqrQuotationItemBO iqrQuotationItemBO : iqrQuotationItemBOList){
	            	log.error("询价单：{}， 版本号：{},报价单明细数据：{}", inquiryId, iqrSeq, iqrQuotationItemBO);
	                // 执行更新报价单明细
	                if(iqrQuotationItemBO.getQuoteAmount() != null && iqrQuotationItemBO.getQuotePrice() != null && iqrQuotationItemBO.getQuotationItemId() != null){
	                    String sql = "update D_IQR_QUOTATION_ITEM set QUOTE_PRICE = ?,QUOTE_PRICE_SEC = ?,QUOTE_AMOUNT = ?,QUOTE_AMOUNT_SEC = ? where QUOTATION_ITEM_ID = ?";
	                    ps = hbConnection.prepareStatement(sql);
	                    if(ps == null){log.error("询价单：{}， 版本号：{},ps明细声明为空", inquiryId, iqrSeq);}
	                    ps.setLong(1,iqrQuotationItemBO.getQuotePrice());
	                    ps.setString(2,iqrQuotationItemBO.getQuotePriceSec());
	                    ps.setLong(3,iqrQuotationItemBO.getQuoteAmount());
	                    ps.setString(4,iqrQuotationItemBO.getQuoteAmountSec());
	                    ps.setLong(5,iqrQuotationItemBO.getQuotationItemId());
	                    ps.execute();
	 					closeStatement(ps);
	 					log.error("询价单：{}， 版本号：{},报价单明细：{}执行完成", inquiryId, iqrSeq, iqrQuotationItemBO.getQuotationItemId());
	                }else{
	                	log.error("询价单：{}， 版本号：{}, 报价单明细ID：{}", inquiryId, iqrSeq, iqrQuotationItemBO.getQuotationItemId());
	                }
	            }
	        }
	    	return dencryptQuoteRspBOList;
	    }
	    
	    
	    /**
	     * 处理询比价单CA附件解密
	     * @param inquiryId 询比价单Id
	     * @param iqrSeq  询比价单版本号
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
				List<IqrQuotationBO> iqrQuotationBOList =rspBO.getIqrQuotationBOList();
				for (IqrQuotationBO iq : iqrQuotationBOList) {
					try {
						List<String> ossFileNameList = new ArrayList<>();
						//查询附件 报价单ID 对应的附件地址  报价附件
						String sql = "SELECT t.ATTACHMENT_URL FROM d_iqr_attachment t WHERE t.RELATION_ID = ?"
								+ " AND t.ATTACHMENT_TYPE = 2 AND t.ATTACHMENT_FILE_TYPE IN (2,3,4)";
						ps = hbConnection.prepareStatement(sql);
						ps.setString(1, String.valueOf(iq.getQuotationId()));
						rs = ps.executeQuery();
						while (rs.next()) {
							String attachmentUrl = rs.getString("ATTACHMENT_URL");
							if (StringUtils.isNotEmpty(attachmentUrl)) {
								// Only the last path segment goes to the decrypt service: a path
								// of /dir/sub/q1.pdf yields q1.pdf. A malformed URL throws
								// URISyntaxException, which the catch below turns into 8888.
								URI uri = new URI(attachmentUrl);
								String path = uri.getPath();
								String ossFilename = path.substring(path.lastIndexOf("/") + 1);
								ossFileNameList.add(ossFilename);
							}
						}
						closeStatement(ps);
						if (CollectionUtils.isEmpty(ossFileNameList)) {
							log.error("报价单ID：{}，供应商ID：{}, 不存在报价文件", iq.getQuotationId(), iq.getSupplierId());
							continue;
						}
						DencryptQuoteRspBO dencryptQuoteRspBO = getDencryptQuoteRspBO(iq.getQuotationId(), iq.getSupplierId(), 1L, ossFileNameList);
						log.error("报价单ID：{}，供应商ID：{}, 解密结果：{}", iq.getQuotationId(), iq.getSupplierId(), dencryptQuoteRspBO);
						// A non-0000 code counts as failure only when the service also reports an
						// encrypted file, so a quotation whose files were not encrypted passes
						// even with another code.
						if(!"0000".equals(dencryptQuoteRspBO.getRespCode()) && dencryptQuoteRspBO.isExistsEncryptFile()){
							rspBusiBaseBO.setRespCode("8888");
			            	rspBusiBaseBO.setRespDesc("报价单ID："+iq.getQuotationId()+"调用CA文件解密异常");
							return rspBusiBaseBO;
						}
					} catch (Exception e) {
						log.error("报价单ID：{}，供应商ID：{}, 解密失败", iq.getQuotationId(), iq.getSupplierId(), e);
						rspBusiBaseBO.setRespCode("8888");
		            	rspBusiBaseBO.setRespDesc("报价单ID："+iq.getQuotationId()+"调用CA文件解密异常");
						return rspBusiBaseBO;
					}
				}
				log.info("询比价ID:{}，询价单版本号:{},CA文件加解密结束，耗时:{}", inquiryId, iqrSeq, System.currentTimeMillis() - caDecryptFileStartTime);
				rspBusiBaseBO.setRespCode("0000");
				rspBusiBaseBO.setRespDesc("询价单："+inquiryId+iqrSeq+"解密正常");
				return rspBusiBaseBO;
			}finally {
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
	    }
	    
	    /**
	     * 附件解密
	     */
	    private DencryptQuoteRspBO getDencryptQuoteRspBO(Long quotationId, Long supplierId,Long userId,List<String> ossFilenameList) {
	    	// An exception returns a response with code 8888, "文件解密失败" and existsEncryptFile true
	    	// instead of propagating.
	    	DencryptQuoteRspBO dencryptQuoteRspBO = new DencryptQuoteRspBO();
	    	try{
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
    			// On a normal return the service response is passed through unchanged, whatever
    			// its code; only an exception builds the fallback below.
    			dencryptQuoteRspBO = dencryptFileService.executeQuoteFileDencrypt(dencryptQuoteReqBO);
    			return dencryptQuoteRspBO;
	    	}catch(Exception e){
	    		log.error("报价单ID:{},供应商ID:{},附件地址:{}，解密异常",quotationId,supplierId,ossFilenameList);
	    	}
	    	dencryptQuoteRspBO.setRespCode("8888");
	    	dencryptQuoteRspBO.setRespDesc("文件解密失败");
	    	dencryptQuoteRspBO.setExistsEncryptFile(true);
	    	return dencryptQuoteRspBO;
		}
	    
		/**
		 * Creates a review project for each non-bidding inquiry whose handler stored true in the
		 * outcome map. Inquiries without an entry, such as those skipped after a CA file failure
		 * or whose handler threw before storing, are logged and skipped. A failing or throwing
		 * create call is logged and the loop continues with the next inquiry.
		 */
		private void generateIntellectReviewProjects(List<IqrInquiryServiceTaskPO>  mtList, Map<String, Boolean>  purSuccFlagMap) {
		    for(IqrInquiryServiceTaskPO mt : mtList){
		        String inquiryIdSeq = mt.getInquiryIdSeq();
		        Integer reviewMethod = mt.getReviewMethod(); //评审方式
		        Integer purchaseMethod = mt.getPurchaseMethod(); //寻源方式
		        int reviewAddr = mt.getReviewAddr(); //评审地点
		        Boolean isPurSucc = purSuccFlagMap.get(inquiryIdSeq);//采购是否成功 true-采购成功 false-采购失败
		        log.error("服务类回收报价 创建智能评审项目 IqrInquiryMateTaskPO:{},isPurSucc:{}", mt,isPurSucc);
		        if(null == isPurSucc){
		            log.error("服务类回收报价 创建智能评审项目 未能查询到采购结果类型，inquiryIdSeq={}", inquiryIdSeq);
		            continue;
		        }
		        // Needs the AI review address, a successful purchase, and either purchase method 3
		        // with review method 0 or review method 1 or 2. For example method 3 with review
		        // method 0 qualifies, method 1 with review method 0 does not, and method 1 with
		        // review method 2 does.
		        if(Constant.IQR_REVIEW_ADDR_TYPE_AI.intValue() == reviewAddr && isPurSucc && 
		                ((IQR_PURCHASE_CATEGORY_SERVICE == purchaseMethod && reviewMethod  == 0) 
		                		||  1 == reviewMethod ||  2 == reviewMethod )){//创建智能评审项目 
		            try {
		                QryIqrInquiryAllReqBO reviewReqBO = new QryIqrInquiryAllReqBO();
		                reviewReqBO.setInquiryIdSeq(inquiryIdSeq);
		                
		                reviewReqBO.setPurchaseCategor(IQR_PURCHASE_CATEGORY_SERVICE);
		                
		                QryIqrInquiryAllExtRspBO reviewRspBO = qryCreateReviewProjectService.generateIntellectReviewProjectExt(reviewReqBO);
		                if(!"0000".equals(reviewRspBO.getRespCode())){
		                    log.error("服务类回收报价 创建智能评审项目失败 inquiryIdSeq={}", inquiryIdSeq);
		                }else{
		                    log.info("服务类回收报价 创建智能评审项目成功 inquiryIdSeq={}, extId={}", inquiryIdSeq,reviewRspBO.getExtId());
		                }
					} catch (Exception ex) {
						log.error("服务类回收报价 创建智能评审项目异常 inquiryIdSeq={} \n异常信息：", inquiryIdSeq, ex);
					}
		        }else {
		            log.info("服务类回收报价 创建智能评审项目 不符合条件:inquiryIdSeq={},reviewAddr={}, isPurSucc={}, reviewMethod={}", inquiryIdSeq,reviewAddr,isPurSucc, reviewMethod);
		        }
		        
		    }	
		}
		
		
			/**
	         * 判断是否需要易安心解密加密文件
	         */
	        private boolean isEncrypt(IqrInquiryServiceTaskPO iqrInquiryServiceTaskPO) throws SQLException {
	            boolean flag = false;
	            ResultSet rs = null;
	            Connection hbConnection = null;
	            PreparedStatement ps = null;
	            List<String>result = new ArrayList<>();
	            try {
	                hbConnection = timerInquiryDataSource.getConnection();
	                String inquiryIdSeq = iqrInquiryServiceTaskPO.getInquiryIdSeq();
	                String sql = "SELECT inquiry_id_seq,purchase_category FROM encryption_env";
	                ps = hbConnection.prepareStatement(sql);
	                rs = ps.executeQuery();
	                while (rs.next()){
	                  // Keys join inquiry_id_seq and purchase_category with a dash, so row (X, 3)
	                  // becomes X-3 and matches only the service category, not X-1 or X-2.
	                  String  key  =rs.getString("inquiry_id_seq")+"-"+rs.getString("purchase_category");
	                  result.add(key);
	                }
	                if(result.size()==0){
	                    flag = true;
	                }else if(result.size()>0&&result.contains(inquiryIdSeq+"-"+IQR_PURCHASE_CATEGORY_SERVICE)){
	                    flag = true;
	                }
	            }catch(Exception e){
	                log.error("解密文件异常",e);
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
	         * 解密询价单附件并校验MD5
	         */
	        private boolean attachtEnytp(IqrInquiryServiceTaskPO iqrInquiryServicePO) throws SQLException {
	            ResultSet rs = null;
	            IqrAttachmentPO iqrAttachmentPO = null;
	            Connection hbConnection = null;
	            PreparedStatement ps = null;
	            PreparedStatement ps1 = null;
	            List<IqrAttachmentPO> iqrAttachmentPOs = new ArrayList<>();
	            try {
	                String kmsCode = prop.getProperty("KMS_CODE");
	                // The property holds the key in RSA-encrypted form; a null result skips all
	                // work and leaves the attachments for a later run.
	                String cmk = RSAUtil.decrypt(kmsCode);
	                if(cmk!=null) {
	                    hbConnection = timerInquiryDataSource.getConnection();
	                    Long inquiryId = iqrInquiryServicePO.getInquiryId();
	                    int iqrSeq = iqrInquiryServicePO.getIqrSeq();
	                    // 查询出询价单要处理的附件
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
	                    // ps is closed here while rs stays open until the finally block.
	                    closeStatement(ps);
	                    // 批量解密
	                    if (iqrAttachmentPOs != null && iqrAttachmentPOs.size() > 0) {
	                        for (IqrAttachmentPO attachment : iqrAttachmentPOs) {
	                            // No setAutoCommit(false) is called on this connection, so each
	                            // attachment's new URL and flag are written before its checksum is
	                            // checked and stay written if a later step fails.
	                            String url = FileProcessing.decryptFileByKms(cmk, attachment.getAttachmentUrl());
	                            log.error(url+attachment.getAttachmentId());
	                            // 更新附件url
	                            String sql1 = "UPDATE d_iqr_attachment SET ATTACHMENT_URL = ?,OSS_PATH = ?,is_enytp = 1 WHERE ATTACHMENT_ID = ?";
	                            ps1 = hbConnection.prepareStatement(sql1);
	                            // A null or empty decrypted URL keeps the original URL in
	                            // ATTACHMENT_URL; the row is still marked as decrypted.
	                            if(url!=null&&!"".equals(url)){
	                                ps1.setString(1,url);
	                            }else {
	                                ps1.setString(1,attachment.getAttachmentUrl());
	                            }
	                            // 原始附件url存入OSS_PATH
	                            ps1.setString(2, attachment.getAttachmentUrl());
	                            ps1.setLong(3, attachment.getAttachmentId());
	                            ps1.executeUpdate();
	                            closeStatement(ps1);
	                            try {
	                                // 计算md5
	                                String filePath = new URL(url).getPath().substring(1);
	                                String[] fileName = filePath.split("/");
	                                String name = fileName[fileName.length - 1].substring(0, fileName[fileName.length - 1].lastIndexOf("."));
	                                File cipherIn = FileProcessing.downloadFileNew(name,fileName[fileName.length - 1],url,"",false);
	                                String newMdCode = FileProcessing.fileToMD5(new FileInputStream(cipherIn));
	                                log.error("newMdCode"+newMdCode+"mdcode"+attachment.getMdCode());
	                                // MD校验未通过时
	                                if (!attachment.getMdCode().equals(newMdCode)) {
	                                    // 给采购人发送短信
	                                    String phone = prop.getProperty("OPERATIONS_PHONE");
	                                    Map<String, Object> param = new HashMap<>();
	                                    param.put("inquiryCode", iqrInquiryServicePO.getInquiryCode());
	                                    // Template 100 is filled with the inquiry code and sent to
	                                    // the purchaser phone from the inquiry row; template 101
	                                    // also gets the supplier name and goes to
	                                    // OPERATIONS_PHONE. Both use AES and UTF-8.
	                                    SmsTemplate smsTemplate = smsService.getSmsTemplate(100L);
	                                    String content = TemplateHandler.createDoc(smsTemplate.getContent(), param);
	                                    SetSingleSmsReqBO setSingleSmsReqBO = new SetSingleSmsReqBO();
	                                    setSingleSmsReqBO.setAlgorithm(AlgorithmEnum.AES.getValue());
	                                    setSingleSmsReqBO.setMobile(iqrInquiryServicePO.getPurchaserTele());
	                                    setSingleSmsReqBO.setContent(content);
	                                    setSingleSmsReqBO.setEncode("UTF-8");
	                                    smsService.setSingleSms(setSingleSmsReqBO);
	                                    // 给运维发送短信
	                                    Map<String, Object> param1 = new HashMap<>();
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
	                                log.error("发送短信异常", e);
	                            }
	                        }
	                    }
	                }
	            } catch (Exception e){
	                // Any failure before or during the loop is logged and true is returned;
	                // attachments already updated keep their new values because nothing is rolled
	                // back.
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

	        /**
	     * 废标
	     */
	    private boolean updateBidInVaid(IqrInquiryServiceTaskPO iqrInquiryServicePO,
                                    Connection hbConnection,PreparedStatement ps) throws SQLException {
	        Long inquiryId=iqrInquiryServicePO.getInquiryId();
	        int iqrSeq = iqrInquiryServicePO.getIqrSeq();
	        
	        String sql = "update D_IQR_QUOTATION s  set s.doc_status=12, s.node_status=13 where s.inquiry_id=? and s.iqr_seq=?  and s.doc_status in(1,3)";
	            ps = hbConnection.prepareStatement(sql);
	            ps.setLong(1, inquiryId);
	            ps.setInt(2, iqrSeq);
	            ps.execute();
	            closeStatement(ps);
	            return true;
	    }
	    /**
	     * 报价单无效更新
	     */
	    private boolean updateInVaid(IqrInquiryServiceTaskPO iqrInquiryServicePO, Connection hbConnection, PreparedStatement ps) throws SQLException {
	        // 服务类
	    	Long inquiryId=iqrInquiryServicePO.getInquiryId();
		    int iqrSeq = iqrInquiryServicePO.getIqrSeq();
	            String sql = "update D_IQR_QUOTATION s  set s.doc_status=4,s.node_status=3 where s.inquiry_id=? and s.iqr_seq=? and s.purchase_category=? and s.doc_status in(1,3)";
	            ps = hbConnection.prepareStatement(sql);
	            ps.setLong(1, inquiryId);
	            ps.setInt(2, iqrSeq);
	            ps.setInt(3, IQR_PURCHASE_CATEGORY_SERVICE);
	            ps.execute();
	            closeStatement(ps);
	        
	        return true;
	    }

	    /**
	     * 报价单解密并更新报价单及明细
	     */
	    private void dealDecode(Long inquiryId, Integer iqrSeq, Connection hbConnection, PreparedStatement ps) throws SQLException {

	        // 解密询价单对应的报价单集合
	        QryQuoteAndItemByInquiryRspBO rspBO = quotationDecodeService.dealDecodeByInquiryIdAndSeq(inquiryId, iqrSeq);
	        List<IqrQuotationBO> iqrQuotationBOList =rspBO.getIqrQuotationBOList();
	        List<IqrQuotationItemBO> iqrQuotationItemBOList =rspBO.getIqrQuotationItemBOList();
	        if(null != iqrQuotationBOList && !iqrQuotationBOList.isEmpty()){
	            for(IqrQuotationBO iqrQuotationBO : iqrQuotationBOList){
	                // 执行更新报价单
	                    String sql = "update D_IQR_QUOTATION set AMOUNT = ?,AMOUNT_SEC = ? where QUOTATION_ID = ?";
	                    ps = hbConnection.prepareStatement(sql);
	                    ps.setLong(1,iqrQuotationBO.getAmount());
	                    ps.setString(2,iqrQuotationBO.getAmountSec());
	                    ps.setLong(3,iqrQuotationBO.getQuotationId());
	                    ps.execute();
	 					closeStatement(ps);
	                }
	            }
	        //解析报价单明细
	        if(null != iqrQuotationItemBOList && !iqrQuotationItemBOList.isEmpty()){
	            for(IqrQuotationItemBO iqrQuotationItemBO : iqrQuotationItemBOList){
	                // 执行更新报价单明细
	                    String sql = "update D_IQR_QUOTATION_ITEM set QUOTE_PRICE = ?,QUOTE_PRICE_SEC = ?,QUOTE_AMOUNT = ?,QUOTE_AMOUNT_SEC = ? where QUOTATION_ITEM_ID = ?";
	                    ps = hbConnection.prepareStatement(sql);
	                    ps.setLong(1,iqrQuotationItemBO.getQuotePrice());
	                    ps.setString(2,iqrQuotationItemBO.getQuotePriceSec());
	                    ps.setLong(3,iqrQuotationItemBO.getQuoteAmount());
	                    ps.setString(4,iqrQuotationItemBO.getQuoteAmountSec());
	                    ps.setLong(5,iqrQuotationItemBO.getQuotationItemId());
	                    ps.execute();
	 					closeStatement(ps);
	                }
	            }

	    }

	    /**
	     * Closes a bidding inquiry in one transaction. Valid quotations in DOC_STATUS 13 move to
	     * 14; then fewer than 3 quotations fails the bid and 3 or more succeeds, and
	     * updateBidInVaid runs before the commit. Only failure is stored in the outcome map, after
	     * the commit, together with the bidding-failure message; on any exception the work rolls
	     * back and no entry is stored.
	     */
	    private boolean dealPurchaseMethod4(IqrInquiryServiceTaskPO iqrInquiryServiceTaskPO,
                                        Map<String,Boolean> purSuccFlagMap){
	        boolean succFlag = false;
	        boolean inquirySuccFlag = false;//采购成功标志
	        PreparedStatement ps = null;
	        Connection hbConnection = null;
	        String sql = null;
	        try {
	            int quoteMethod = iqrInquiryServiceTaskPO.getQuoteMethod();
	            int showNet = iqrInquiryServiceTaskPO.getShowNet();
	            int quotationNum = iqrInquiryServiceTaskPO.getQuotationNum();
	            Long inquiryId = iqrInquiryServiceTaskPO.getInquiryId();
	            int iqrSeq = iqrInquiryServiceTaskPO.getIqrSeq();
	            log.info("询价采购回收,报价方式:" + quoteMethod + ",挂网次数:"+showNet + ",报价家数:" + quotationNum + ",inquiryId:" +inquiryId + ",iqrSeq:" +iqrSeq);
	            String inquiryIdSeq = iqrInquiryServiceTaskPO.getInquiryIdSeq();
	            hbConnection = timerInquiryDataSource.getConnection();
	            hbConnection.setAutoCommit(false);

	            sql = "update D_IQR_QUOTATION set DOC_STATUS = 14, NODE_STATUS = 13 where INQUIRY_ID=? and IQR_SEQ=? and VALID_STATUS =1 and  DOC_STATUS = 13";
	            ps = hbConnection.prepareStatement(sql);
	            ps.setLong(1, inquiryId);
	            ps.setInt(2, iqrSeq);
	            ps.execute();
	            closeStatement(ps);
	            
	            succFlag = true;

	            // 竞价流标

	            if(quotationNum < 3){
	                sql = "update d_iqr_inquiry_serv set doc_status =5,NODE_STATUS=4," +
	                        "modify_time=now()  where INQUIRY_ID_SEQ=?";
	                ps = hbConnection.prepareStatement(sql);
	                ps.setString(1,inquiryIdSeq);
	                ps.execute();
	                closeStatement(ps);
	                sql = "update D_IQR_QUOTATION set DOC_STATUS = 15 where INQUIRY_ID=? and IQR_SEQ=?  and VALID_STATUS =1 and  DOC_STATUS = 14";
	                ps = hbConnection.prepareStatement(sql);
	                ps.setLong(1, inquiryId);
	                ps.setInt(2, iqrSeq);
	                ps.execute();
	                closeStatement(ps);
	            }else{
	                sql = "update d_iqr_inquiry_serv set doc_status =35,NODE_STATUS=38," +
	                        "modify_time=now()  where INQUIRY_ID_SEQ=?";
	                ps = hbConnection.prepareStatement(sql);
	                ps.setString(1,inquiryIdSeq);
	                ps.execute();
	                closeStatement(ps);
	                inquirySuccFlag = true;
	            }
	            // Runs after both branches, so quotations still in status 1 or 3 are updated
	            // whether the bid failed or succeeded.
	            updateBidInVaid(iqrInquiryServiceTaskPO,hbConnection,ps);
	            // The commit comes before the map update and message, so a commit failure rolls
	            // back through the catch and leaves no outcome.
	            commitTransaction(hbConnection);
	            log.error("竞价类型服务-询价单ID:{},版本号:{},失败标志：{}",inquiryId,iqrSeq,inquirySuccFlag);
	            if(!inquirySuccFlag){
	                purSuccFlagMap.put(inquiryIdSeq, false);
	                InquiryFailureSendSmsReqBO reqBO = new InquiryFailureSendSmsReqBO();
	                reqBO.setInquiryId(inquiryId);
	                reqBO.setIqrSeq(iqrSeq);
	                reqBO.setPurchaseCategory(IQR_PURCHASE_CATEGORY_SERVICE);
	                reqBO.setIsInquiryFailure(1);
	                reqBO.setPurchaseMethod(iqrInquiryServiceTaskPO.getPurchaseMethod());
	                log.error("竞价失败发送【短信】、【站内信】（对询价单参与过报价的供应商）："+reqBO.toString());
	                inquiryCenterSendSmsService.updateIqrBiddingFailureSendSms(reqBO);
	            }
	        } catch (Exception e) {
	            //更新消息池消息状态异常
	            log.error("更新消息池消息状态异常：" + e);
	            rollBackTransaction(hbConnection);
	            return succFlag;
	        } finally {
	            closeStatement(ps);
	            closeConn(hbConnection);
	        }
	        return succFlag;

        }

		/**
		 * Closes an inquiry-purchase inquiry in one transaction. Quotations move from DOC_STATUS 2
		 * to 7, a whole-order quote (quoteMethod 1) decides success or failure from the quote
		 * count and posting count, open quotations are invalidated, and amounts are decrypted
		 * before the commit. The map gets true after the commit, replaced by false for a failed
		 * whole-order quote, which also triggers the failure message.
		 */
		private boolean dealPurchaseMethod1(IqrInquiryServiceTaskPO iqrInquiryServicePO, Map<String,Boolean> purSuccFlagMap, boolean isCaEnc, boolean isGuideQt) {
	        boolean succFlag = false;
	        boolean inquirySuccFlag = false;//采购成功标志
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
	            Integer isSynchronous = iqrInquiryServicePO.getIsSynchronousTask();
	            log.info("询价采购回收,报价方式:" + quoteMethod + ",挂网次数:"+showNet + ",报价家数:" + quotationNum + ",inquiryId:" +inquiryId + ",iqrSeq:" +iqrSeq);
	            hbConnection = timerInquiryDataSource.getConnection();
	            hbConnection.setAutoCommit(false);

	            sql = "update D_IQR_QUOTATION set DOC_STATUS = 7,NODE_STATUS=3 where INQUIRY_ID=? and IQR_SEQ=? and VALID_STATUS =1 and  DOC_STATUS = 2";
	            ps = hbConnection.prepareStatement(sql);
	            ps.setLong(1, inquiryId);
	            ps.setInt(2, iqrSeq);
	            ps.execute();
	            closeStatement(ps);
	            
	            succFlag = true;
	            
	            //整单报价时根据报价家数和挂网次数判断询价结果
	            if(quoteMethod ==1){
	                // Success when at least 3 quotes came on the first posting, at least 2 on a
	                // later posting, or, for a synchronous inquiry, at least 1 on a later posting.
	                // Example: showNet 2, quotationNum 1 and IS_SYNCHRONOUS 1 succeeds; the same
	                // counts without the synchronous flag fall to the failure branch.
	                if((quotationNum >= 3&&showNet == 1)  ||  ((quotationNum >= 2)&&(showNet >= 2) || (null != isSynchronous && 1 == isSynchronous ? quotationNum >= 1 &&(showNet >= 2): false))){
	                    //询价成功
	                    sql = "update D_IQR_INQUIRY_SERV set doc_status =7,NODE_STATUS=6," +
	                            "modify_time=now()  where INQUIRY_ID_SEQ=?";
	                    ps = hbConnection.prepareStatement(sql);
	                    ps.setString(1,inquiryIdSeq);
	                    ps.execute();
	                    closeStatement(ps);
	                    succFlag = true;
	                    inquirySuccFlag = true;
	                }else if((quotationNum < 3&&showNet == 1) || (quotationNum < 2 && showNet >= 2)){
	                    // 询价失败
	                    sql = "update D_IQR_INQUIRY_SERV set doc_status =5,NODE_STATUS=4," +
	                            "modify_time=now()  where INQUIRY_ID_SEQ=?";
	                    ps = hbConnection.prepareStatement(sql);
	                    ps.setString(1,inquiryIdSeq);
	                    ps.execute();
	                    closeStatement(ps);
	                    // On failure every quotation of this inquiry and sequence goes to
	                    // DOC_STATUS 4, with no status or validity filter.
	                    sql = "update D_IQR_QUOTATION set DOC_STATUS = 4 where INQUIRY_ID=? and IQR_SEQ=?";
	                    ps = hbConnection.prepareStatement(sql);
	                    ps.setLong(1, inquiryId);
	                    ps.setInt(2, iqrSeq);
	                    ps.execute();
	                    closeStatement(ps);
	                    succFlag = true;
	                    inquirySuccFlag = false;
	                }
	            }
	            // Runs for every quote method, after any status change above and before
	            // decryption, on the same transaction.
	            updateInVaid(iqrInquiryServicePO,hbConnection,ps);
	            // 报价单解密
	            log.error("报价单解密服务开始，入参inquiryId="+inquiryId+",iqrSeq="+iqrSeq);
	            // CA inquiries decrypt through the CA service and, with guide quoting, push the
	            // results to review; the others use the decode service. Both write on
	            // hbConnection, so the amounts commit together with the status changes.
	            if (isCaEnc) {
					List<DencryptQuoteRspBO> dqrLs = dealCaDencrypt(inquiryId, iqrSeq, hbConnection, isGuideQt);
					
					if (isGuideQt) {
						// 推送解密信息给智能评审
						pushCaDencrypt2Review(dqrLs, iqrInquiryServicePO.getInquiryIdSeq(), IQR_PURCHASE_CATEGORY_SERVICE);
					}
				} else {
					//明文数据的解密
					dealDecode(inquiryId,iqrSeq,hbConnection,ps);
				}
                log.error("报价单解密服务结束");
	            commitTransaction(hbConnection);
	            log.info("询价采购回收结束,报价方式:" + quoteMethod + ",挂网次数:"+showNet + ",报价家数:" + quotationNum + ",inquiryId:" +inquiryId + ",iqrSeq:" +iqrSeq);
	            // Stored only after the commit succeeds; the false below replaces it for a failed
	            // whole-order quote.
	            purSuccFlagMap.put(inquiryIdSeq,true);

	            // A quoteMethod other than 1 never enters this block, so such inquiries always
	            // count as successful once committed.
	            if (quoteMethod == 1 && !inquirySuccFlag) {
                        log.error("询价采购 整单 回收报价 标识智能评审项目 询价失败");
                        purSuccFlagMap.put(inquiryIdSeq,false);
                        //询价失败发送短信、站内信（对询价单参与过报价的供应商）
	                    InquiryFailureSendSmsReqBO reqBO = new InquiryFailureSendSmsReqBO();
	                    reqBO.setInquiryId(inquiryId);
	                    reqBO.setIqrSeq(iqrSeq);
	                    reqBO.setPurchaseCategory(IQR_PURCHASE_CATEGORY_SERVICE);
	                    reqBO.setIsInquiryFailure(1);
	                    reqBO.setPurchaseMethod(iqrInquiryServicePO.getPurchaseMethod());
	                    log.error("询价失败发送【短信】、【站内信】（对询价单参与过报价的供应商）："+reqBO.toString());
	                    inquiryCenterSendSmsService.updateInquiryFailureSendSms(reqBO);
	                }

	        } catch (Exception e) {
	            //更新消息池消息状态异常
	            log.error("更新消息池消息状态异常：" + e);
	            e.printStackTrace();
	            rollBackTransaction(hbConnection);
	            return succFlag;
	        } finally {
	            closeStatement(ps);
	            closeConn(hbConnection);
	        }
	        return succFlag;
	    }


	    /**
	     * 提交事务
	     */
	    public static void commitTransaction(Connection cnn) throws SQLException {
	        try {
	            // Acts only when auto-commit is off. An SQLException is printed and rethrown, so
	            // the handler rolls back and records no success after a failed commit.
	            if (cnn != null && !cnn.getAutoCommit()) {
	                cnn.commit();
	            }

	        } catch (SQLException e) {
	            e.printStackTrace();
	            throw e;
	        }
	    }

	    /**
	     * 回滚事务
	     */
	    public static void rollBackTransaction(Connection cnn) {
	        try {
	            if (cnn != null && !cnn.getAutoCommit()) {
	                cnn.rollback();
	            }

	        } catch (SQLException e) {
	            e.printStackTrace();
	        }
	    }

	    /**
	     * 竞争性谈判回收
	     */
	    private boolean dealPurchaseMethod2(IqrInquiryServiceTaskPO iqrInquiryServicePO,
                                        Map<String,Boolean> purSuccFlagMap, boolean isCaEnc, boolean isGuideQt) {
	        boolean succFlag = false;
	        boolean inquirySuccFlag = false;//采购成功标志
	        PreparedStatement ps = null;
	        PreparedStatement psItem = null;
	        Connection hbConnection = null;
	        String sql = null;
	        try {
	            int quotationNum = iqrInquiryServicePO.getQuotationNum();
	            Long inquiryId = iqrInquiryServicePO.getInquiryId();
	            int iqrSeq = iqrInquiryServicePO.getIqrSeq();
	            int planClass = iqrInquiryServicePO.getPlanClass();
	            int	showNet = iqrInquiryServicePO.getShowNet();
	            String inviteSupplierIdJson = iqrInquiryServicePO.getInviteSupplierIdJson();
	            List<Long> supplierIds = new ArrayList<>();
	            if(StringUtils.isNotBlank(inviteSupplierIdJson)){
	                // Invited suppliers are a JSON array of ids parsed with fastjson; blank JSON
	                // leaves an empty list, which makes the failure test below false.
	                supplierIds =JSONObject.parseArray(inviteSupplierIdJson,Long.class);
	            }
	            log.info("采购方式：单一来源回收,计划分类:" + planClass +
	                    ",报价家数:" + quotationNum+ ",inquiryId:" +inquiryId + ",iqrSeq:" +iqrSeq);
	            hbConnection = timerInquiryDataSource.getConnection();
	            hbConnection.setAutoCommit(false);

	            sql = " update D_IQR_QUOTATION set  DOC_STATUS= 7,NODE_STATUS=3 where INQUIRY_ID=? and IQR_SEQ=?  and VALID_STATUS =1 and  DOC_STATUS = 2";
	            ps = hbConnection.prepareStatement(sql);
	            ps.setLong(1, inquiryId);
	            ps.setInt(2, iqrSeq);
	            ps.execute();
	            closeStatement(ps);

	            if(planClass == 1 ||planClass == 2) {
	            	
	              sql = " update D_IQR_QUOTATION set  DOC_STATUS= 7 where INQUIRY_ID=? and IQR_SEQ=?  and VALID_STATUS =1 and  DOC_STATUS = 2";
		            ps = hbConnection.prepareStatement(sql);
		            ps.setLong(1, inquiryId);
		            ps.setInt(2, iqrSeq);
		            ps.execute();
		            closeStatement(ps);
	            	
	                // Failure needs fewer quotes than invited suppliers and fewer than 3 quotes.
	                // Example: 5 invited and 2 quotes fails; 5 invited and 3 quotes succeeds; 2
	                // invited and 2 quotes succeeds.
	                if(quotationNum < supplierIds.size() && quotationNum < 3){
	                    //  询价失败
	                    if(quotationNum<supplierIds.size()){
	                        sql = " update D_IQR_INQUIRY_SERV set  DOC_STATUS= 5,NODE_STATUS  = 4,MODIFY_TIME=NOW() where INQUIRY_ID=? and IQR_SEQ=?";
	                        psItem = hbConnection.prepareStatement(sql);
	                        psItem.setLong(1, inquiryId);
	                        psItem.setInt(2, iqrSeq);
	                        psItem.execute();
	                        closeStatement(psItem);
	                        // Only quotations already moved to 7 and still valid become 4.
	                        sql = " update D_IQR_QUOTATION set  DOC_STATUS= 4 where INQUIRY_ID=? and IQR_SEQ=?  and VALID_STATUS =1 and  DOC_STATUS = 7";
	                        ps = hbConnection.prepareStatement(sql);
	                        ps.setLong(1, inquiryId);
	                        ps.setInt(2, iqrSeq);
	                        ps.execute();
	                        closeStatement(ps);
	                    }
	                }else{
	                    // 询价成功
	                    inquirySuccFlag = true;

	                    sql = " update D_IQR_INQUIRY_SERV set  DOC_STATUS= 7,NODE_STATUS=6,MODIFY_TIME=NOW() where INQUIRY_ID=? and IQR_SEQ=?";
	                    psItem = hbConnection.prepareStatement(sql);
	                    psItem.setLong(1, inquiryId);
	                    psItem.setInt(2, iqrSeq);
	                    psItem.execute();
	                    closeStatement(psItem);
	                }
	                succFlag = true;
	            }
                updateInVaid(iqrInquiryServicePO,hbConnection,ps);
	            succFlag = true;
	            // 报价单解密
	            log.error("报价单解密服务开始，入参inquiryId="+inquiryId+",iqrSeq="+iqrSeq);
                if (isCaEnc) {
					List<DencryptQuoteRspBO> dqrLs = dealCaDencrypt(inquiryId, iqrSeq, hbConnection, isGuideQt);
					
					if (isGuideQt) {
						// 推送解密信息给智能评审
						pushCaDencrypt2Review(dqrLs, iqrInquiryServicePO.getInquiryIdSeq(), IQR_PURCHASE_CATEGORY_SERVICE);
					}
				} else {
					//明文数据的解密
					dealDecode(inquiryId,iqrSeq,hbConnection,ps);
				}
                log.error("报价单解密服务结束");
	            // The commit comes before the map update and message, so a commit failure rolls
	            // back through the catch and leaves no outcome.
	            commitTransaction(hbConnection);

	            log.info("采购方式：竞争性谈判回收结束,计划分类:" + planClass +
	                    ",报价家数:" + quotationNum+ ",inquiryId:" +inquiryId + ",iqrSeq:" +iqrSeq);
	            purSuccFlagMap.put(iqrInquiryServicePO.getInquiryIdSeq(),true);
	            
	            // The plan-class test keeps other plan classes, whose inquirySuccFlag stays false,
	            // counted as successful.
	            if ((planClass == 1 || planClass == 2) && !inquirySuccFlag) {
	                log.error("竞谈采购 回收报价 标识智能评审项目 询价失败");
	                purSuccFlagMap.put(iqrInquiryServicePO.getInquiryIdSeq(),false);
	                //询价失败发送短信、站内信（对询价单参与过报价的供应商）
	                InquiryFailureSendSmsReqBO reqBO = new InquiryFailureSendSmsReqBO();
	                reqBO.setInquiryId(inquiryId);
	                reqBO.setIqrSeq(iqrSeq);
	                reqBO.setPurchaseCategory(IQR_PURCHASE_CATEGORY_SERVICE);
	                reqBO.setIsInquiryFailure(1);
	                reqBO.setPurchaseMethod(iqrInquiryServicePO.getPurchaseMethod());
	                log.error("询价失败发送【短信】、【站内信】（对询价单参与过报价的供应商）："+reqBO.toString());
	                inquiryCenterSendSmsService.updateInquiryFailureSendSms(reqBO);
	            }
	        } catch (Exception e) {
	            log.error("竞争性谈判询价单处理异常：", e);
	            e.printStackTrace();
	            rollBackTransaction(hbConnection);
	            return succFlag;
	        } finally {
	            closeStatement(ps);
	            closeConn(hbConnection);
	        }
	        return succFlag;
	    }


	    /**
	     * 单一来源回收
	     */
	    private boolean dealPurchaseMethod3(IqrInquiryServiceTaskPO iqrInquiryServicePO,
                                        Map<String,Boolean> purSuccFlagMap, boolean isCaEnc, boolean isGuideQt) {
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
	            log.info("采购方式：单一来源回收,计划分类:" + planClass +
	                    ",报价家数:" + quotationNum+ ",inquiryId:" +inquiryId + ",iqrSeq:" +iqrSeq);
	            hbConnection = timerInquiryDataSource.getConnection();
	            hbConnection.setAutoCommit(false);

	            sql = " update D_IQR_QUOTATION set  DOC_STATUS= 7,NODE_STATUS=3 where INQUIRY_ID=? and IQR_SEQ=?  and VALID_STATUS =1 and  DOC_STATUS = 2";
	            ps = hbConnection.prepareStatement(sql);
	            ps.setLong(1, inquiryId);
	            ps.setInt(2, iqrSeq);
	            ps.execute();
	            closeStatement(ps);

	            if(planClass == 1 ||planClass == 2) {
	                sql = " update D_IQR_QUOTATION set  DOC_STATUS= 7 where INQUIRY_ID=? and IQR_SEQ=?  and VALID_STATUS =1 and  DOC_STATUS = 2";
	                ps = hbConnection.prepareStatement(sql);
	                ps.setLong(1, inquiryId);
	                ps.setInt(2, iqrSeq);
	                ps.execute();
	                closeStatement(ps);
	                // Example: quotationNum 1 sets the inquiry to DOC_STATUS 7 and NODE_STATUS 6;
	                // quotationNum 0 sets 5 and 4 and moves status-7 quotations to 4.
	                if(quotationNum >0){
	                    // 询价成功
	                    sql = " update D_IQR_INQUIRY_SERV set  DOC_STATUS= 7,NODE_STATUS  = 6,MODIFY_TIME=NOW() where INQUIRY_ID=? and IQR_SEQ=?";
	                    psItem = hbConnection.prepareStatement(sql);
	                    psItem.setLong(1, inquiryId);
	                    psItem.setInt(2, iqrSeq);
	                    psItem.execute();
	                    closeStatement(psItem);
	                }else if(quotationNum <= 0){
	                    //  询价失败
	                    sql = " update D_IQR_INQUIRY_SERV set  DOC_STATUS= 5,NODE_STATUS  = 4,MODIFY_TIME=NOW() where INQUIRY_ID=? and IQR_SEQ=?";
	                    psItem = hbConnection.prepareStatement(sql);
	                    psItem.setLong(1, inquiryId);
	                    psItem.setInt(2, iqrSeq);
	                    psItem.execute();
	                    closeStatement(psItem);
	                    sql = " update D_IQR_QUOTATION set  DOC_STATUS= 4 where INQUIRY_ID=? and IQR_SEQ=?  and VALID_STATUS =1 and  DOC_STATUS = 7";
	                    ps = hbConnection.prepareStatement(sql);
	                    ps.setLong(1, inquiryId);
	                    ps.setInt(2, iqrSeq);
	                    ps.execute();
	                    closeStatement(ps);
	                }

	                succFlag = true;
	            }
	            updateInVaid(iqrInquiryServicePO,hbConnection,ps);
	            succFlag = true;
	            // 报价单解密
	            log.error("报价单解密服务开始，入参inquiryId="+inquiryId+",iqrSeq="+iqrSeq);
                if (isCaEnc) {
					List<DencryptQuoteRspBO> dqrLs = dealCaDencrypt(inquiryId, iqrSeq, hbConnection, isGuideQt);
					
					if (isGuideQt) {
						// 推送解密信息给智能评审
						pushCaDencrypt2Review(dqrLs, iqrInquiryServicePO.getInquiryIdSeq(), IQR_PURCHASE_CATEGORY_SERVICE);
					}
				} else {
					//明文数据的解密
					dealDecode(inquiryId,iqrSeq,hbConnection,ps);
				}
                log.error("报价单解密服务结束");
	            commitTransaction(hbConnection);

	            log.info("采购方式：单一来源回收结束,计划分类:" + planClass +
	                    ",报价家数:" + quotationNum+ ",inquiryId:" +inquiryId + ",iqrSeq:" +iqrSeq);
	            purSuccFlagMap.put(iqrInquiryServicePO.getInquiryIdSeq(),true);
	            
	            // Failure is recomputed from the counts rather than kept in a flag; a negative
	            // count also counts as failure.
	            if ((planClass == 1 || planClass == 2) && quotationNum <= 0) {
	                log.error("单源采购 回收报价 标识智能评审项目 询价失败");
	                purSuccFlagMap.put(iqrInquiryServicePO.getInquiryIdSeq(),false);
	                //询价失败发送短信、站内信（对询价单参与过报价的供应商）
	                InquiryFailureSendSmsReqBO reqBO = new InquiryFailureSendSmsReqBO();
	                reqBO.setInquiryId(inquiryId);
	                reqBO.setIqrSeq(iqrSeq);
	                reqBO.setPurchaseCategory(IQR_PURCHASE_CATEGORY_SERVICE);
	                reqBO.setIsInquiryFailure(1);
	                reqBO.setPurchaseMethod(iqrInquiryServicePO.getPurchaseMethod());
	                log.error("询价失败发送【短信】、【站内信】（对询价单参与过报价的供应商）："+reqBO.toString());
	                inquiryCenterSendSmsService.updateInquiryFailureSendSms(reqBO);
	            }

	        } catch (Exception e) {
	            log.error("竞争性谈判询价单处理异常：", e);
	            e.printStackTrace();
	            rollBackTransaction(hbConnection);
	            return succFlag;
	        } finally {
	            closeStatement(ps);
	            closeConn(hbConnection);
	        }
	        return succFlag;
	    }
	    
	    /**
	     * 查询已到报价截止时间待回收的服务类询价单
	     * @return poList
	     */
	    private  List<IqrInquiryServiceTaskPO> getMateList(){
	        List<IqrInquiryServiceTaskPO> lists = new ArrayList<>();
	        PreparedStatement ps = null;
	        Connection hbConnection = null;
	        ResultSet rs = null;
	        IqrInquiryServiceTaskPO  iqrInquiryServicePO = null;
	        try {
	            hbConnection = timerInquiryDataSource.getConnection();
	            String sql = "select " +
	                    " IS_SYNCHRONOUS,INQUIRY_CODE,INQUIRY_ID_SEQ,INQUIRY_ID,IQR_SEQ,INQUIRY_NAME,QUOTATION_NUM,SHOW_NET,QUOTE_METHOD,"+
	                    "PURCHASE_METHOD,PLAN_CLASS,INVITE_SUPPLIER_ID_JSON,PURCHASER_TELE,IS_DMD,REVIEW_ADDR,REVIEW_METHOD" +
	                    " from D_IQR_INQUIRY_SERV where " +
	                    " DOC_STATUS=3 AND QUOTE_END_DATE <=now() AND HIS_STATUS=0 AND VALID_STATUS=1 AND (enc_mode = 2 OR enc_mode IS NULL)";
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
	                // JDBC getInt returns 0 for SQL NULL, so a null IS_SYNCHRONOUS, IS_DMD,
	                // REVIEW_ADDR or REVIEW_METHOD reads as 0; for IS_SYNCHRONOUS that fails the
	                // synchronous test in dealPurchaseMethod1.
	                iqrInquiryServicePO.setIsSynchronousTask(rs.getInt("IS_SYNCHRONOUS"));
	                iqrInquiryServicePO.setPurchaserTele(rs.getString("PURCHASER_TELE"));
	                iqrInquiryServicePO.setInquiryCode(rs.getString("INQUIRY_CODE"));
	                iqrInquiryServicePO.setInviteSupplierIdJson(rs.getString("INVITE_SUPPLIER_ID_JSON"));
	                iqrInquiryServicePO.setIsDmd(rs.getInt("IS_DMD"));
	                iqrInquiryServicePO.setReviewAddr(rs.getInt("REVIEW_ADDR"));
	                iqrInquiryServicePO.setReviewMethod(rs.getInt("REVIEW_METHOD"));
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
	     * Closes quietly: null is ignored and a close failure is logged at info level, so cleanup
	     * in finally blocks never throws.
	     */
	    private void closeConn(Connection conn) {
	        if (conn == null) {
	            return;
	        }
	        try {
	            conn.close();
	        } catch (SQLException e) {
	            log.info(e.getMessage());
	        }
	    }

	    /**
	     * Same quiet pattern for statements. Calling it again on a closed statement has no effect
	     * under JDBC, which the handlers rely on when they close a statement inline and again in
	     * finally.
	     */
	    private void closeStatement(Statement stmt) {
	        if (stmt == null) {
	            return;
	        }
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

	    public void setDefaultPdfFileGenerateService(
	            DefaultPdfFileGenerateService defaultPdfFileGenerateService) {
	        this.defaultPdfFileGenerateService = defaultPdfFileGenerateService;
	    }
}
