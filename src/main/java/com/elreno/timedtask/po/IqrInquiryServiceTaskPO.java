/*
 * Holds one inquiry task record as a plain mutable bean: private fields, each with a getter and
 * setter that read or write it directly, with no validation, defaulting or copying. Most fields
 * are boxed types, so any of them can be null until set; reviewAddr is the one primitive and reads
 * 0 instead. Some values are carried as JSON text and others as paired start and end strings
 * beside Date fields, and nothing here parses or checks them. The only logic is toString, which
 * joins the fields into one line and hides the private key.
 */
package com.elreno.timedtask.po;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * 询价任务po
 */
public class IqrInquiryServiceTaskPO {
    
	/**
	 * Kept as one String; nothing here splits it, checks its separator or keeps it in step with
	 * inquiryId, so a caller that needs the individual ids must parse it itself.
	 */
	private String							inquiryIdSeq;					 // 合并询价id拼接字符串
	/**
	 * Boxed Long, so it stays null on a fresh instance; code that unboxes it, for example into a
	 * long parameter, throws NullPointerException until it is set.
	 */
	private Long 							inquiryId;						 // 主键
	private Integer 						iqrSeq;							 // 序号
	/**
	 * The explicit null initializers here and on later fields change nothing, since an object
	 * field already starts as null; removing them keeps the same behavior.
	 */
	private String 							inquiryName				= null;	 // 询价名称
	private String 							inquiryCode				= null;	 // 询价编码
	private Long 							purchaseProfessionalOrgId;		 // 采购专业机构-单位id
	/**
	 * This and the other Json-named fields hold raw text only, so a malformed array is stored and
	 * returned as given and only fails where some caller parses it.
	 */
	private String 							purchaserIdJson			= null;	 // 采购Json数组串
	private Integer 						planClass; 						 // 采购类别(计划类别)
	private Integer 						reviewMethod;					 // 评审方式
	private Integer 						quoteMethod; 					 // 报价方式
	private Integer 						purchaseMethod; 				 // 采购方式
	private String 							supplierClassJson		= null;	 // 供应商类别Json数组串
	private Integer 						supplierLevel; 					 // 供应商级别
	private String 							inviteSupplierNameJson	= null;	 // 邀请供应商Json数组串
	private String 							inviteSupplierIdJson	= null;  // 邀请供应商id Json数组串
	/**
	 * Integer flag with no range check, so null, 0 and any other number are all accepted and must
	 * be told apart by callers.
	 */
	private Integer 						isDispatch; 					 // 是否外围服务
	/**
	 * A Date, while the two fields below hold the same kind of moment as text; the setters never
	 * convert between them, so they can disagree.
	 */
	private Date 							quoteEndDate			= null;	 // 报价截止时间
	/**
	 * Stored exactly as passed; no date format is applied or checked, so any conversion to a date
	 * happens outside this class.
	 */
	private String 							quoteEndStart;					 // 报价截止时间起始
	private String 							quoteEndEnd;					 // 报价截止时间结束
	/**
	 * Same as the quote-end pair: free text with no format check, independent of the createTime
	 * Date field.
	 */
	private String 							createTimeStart;				 // 创建时间起始
	private String 							createTimeEnd;					 // 创建时间结束
	private Integer 						deliveryDateMethod; 			 // 送货期定义方式
	private Date 							reqArrivalDate			= null;	 // 要求到货时间
	private Integer 						reqArrivalPeriod;				 // 要求到货期（天）
	private Integer 						planType; 						 // 计划分类(字典)
	private Integer 						guaranteePeriod; 				 // 保质期（月）
	private String 							payTypeJson				= null;	 // 支付方式
	/**
	 * The payment fields from here down to quaPay are separate nullable Integers; the class does
	 * not require them to add up to any total or to agree with payTypeJson.
	 */
	private Integer 						prePay; 						 // 预付款
	private Integer 						proPay; 						 // 货到付款
	private Integer 						verPay; 						 // 货到验收付款
	private Integer 						pilPay; 						 // 货到验收付清全款
	private Integer 						quaPay; 						 // 质保期付款
	/**
	 * BigDecimal keeps the scale it was given, so 0.13 and 0.130 are both stored as passed, and
	 * equals treats them as different while compareTo treats them as equal.
	 */
	private BigDecimal 						taxRate; 						 // 税率
	private Integer 						currency; 						 // 货币
	/**
	 * The setter accepts any Integer, including null and numbers outside the three values noted
	 * here; nothing in this class enforces that set.
	 */
	private Integer 						allowTradingNum; 				 // 允许商谈次数(1
																			 // :允许商谈,0:不允许商谈,-1:限制商谈)
	private Integer 						awardBid1Rate; 					 // 中标/候补中标商服务费率
	private Integer 						awardBid2Rate; 					 // 中标/候补中标商服务费金额
	private Integer 						orderType; 						 // 订单模式
	private Integer 						serviceChargeRate; 				 // 服务费率
	private Integer 						serviceChargeAmount; 			 // 服务费金额
	/**
	 * Free text with no length limit here; it is independent of the rate and amount fields, so
	 * setting them does not require a reason.
	 */
	private String 							serviceChargeAdjustReason = null;// 服务费调整原因
	private Long 							purchaseProfessionalUserId;		 // 采购专员id
	private Integer 						busiStatus; 					 // 业务状态
	private Integer 						nodeStatus; 					 // 环节状态
	private Integer 						docStatus; 						 // 文档状态
	/**
	 * Sits beside the single docStatus with no link between them; both can be set at once and
	 * neither is derived from the other.
	 */
	private List<Integer>                   docStatusList;					 // 文档状态列表
	/**
	 * The only primitive field: it starts at 0 rather than null, so an unset value cannot be told
	 * apart from an explicit 0.
	 */
	private int								reviewAddr;						 // 评审地点
	private String 							remarks					= null;	 // 备注
	/**
	 * Nullable Integer, so the two documented values are not the only ones possible; null is a
	 * third state callers must handle.
	 */
	private Integer 						validStatus; 					 // 是否有有效商品 0 无 1 有
	private Long 							createUserId; 					 // 操作用户Id
	private String 							createUserName			= null;	 // 操作用户姓名
	/**
	 * Date objects are mutable and are stored by reference, so changing the instance passed to the
	 * setter later also changes what this object holds.
	 */
	private Date 							createTime				= null;	 // 创建日期yyyy-MM-dd
																			 // HH:mm:ss.SSS
	private Date 							modifyTime				= null;	 // 更新日期yyyy-MM-dd
																			 // HH:mm:ss.SSS
	private Long 							modifyUserId; 					 // 更新用户Id
	private String 							modifyUserName			= null;	 // 更新用户姓名
	private Date 							publishTime				= null;	 // 发布时间
	private Long 							processInstId; 					 // 工作流实例Id
	private String 							quotationIdsJson		= null;	 // 报价单id
	private Date 							limitQuoteDate			= null;	 // 限制报价时间
	private Integer 						matPay; 						 // 到开票日(月)付款
	/**
	 * Nullable Integer with no documented values; it is only stored and returned.
	 */
	private Integer 						hisStatus;

	private Integer 						showNet; 						 // 是否短网址

	/**
	 * Despite the name, this holds a numeric Long id, not an account name.
	 */
	private Long 							purchaserAccount; 				 // 审核人id

	private Integer 						planCategory; 					 // 计划分类id (充电，电视)
	private String 							planCategoryName; 				 // 计划分类名字
	private Integer 						purchaseCategory;				 // 采购分类id
	private String 							purchaseCategoryName; 			 // 采购分类名字

	/**
	 * Nullable count; nothing here ties it to the ids in quotationIdsJson.
	 */
	private Integer 						quotationNum; 					 // 报价商品数量

	/**
	 * Stored verbatim; the class does not restrict it to known column names.
	 */
	private String 							orderBy 				= null;  //排序字段

	private Integer							isSynchronousTask 		= null;  //是否主动发送任务

	/**
	 * Held in plain text in memory and returned as is by its getter; only toString hides it.
	 */
	private String							privateKey;  //询价私钥

	private String							publicKey;  // 询价公钥

	private String							purchaserTele;  // 审核人-电话

	/**
	 * Nullable; with the rule noted beside it, null falls into the other group, but unboxing it
	 * for a comparison such as getIsDmd() == 1 throws NullPointerException.
	 */
	private Integer							isDmd;   // 是否需求询价 1是 其他否

    /**
     * Nullable Integer like the rest; any number is accepted though only two are noted.
     */
    private Integer                         structuring; //是否结构化（1是 0否）

    private String                          packBh;//事业部编号
    
    /**
     * This and every accessor below only read or assign the field, so the setters never reject
     * input and the getters never substitute defaults.
     */
    public Integer getStructuring() {
		return structuring;
	}

	public void setStructuring(Integer structuring) {
		this.structuring = structuring;
	}

	public String getPackBh() {
		return packBh;
	}

	public void setPackBh(String packBh) {
		this.packBh = packBh;
	}

	/**
	 * Returns the boxed value, so a null is passed straight to the caller rather than being mapped
	 * to a default.
	 */
	public Integer getIsDmd() {
		return isDmd;
	}

	public void setIsDmd(Integer isDmd) {
		this.isDmd = isDmd;
	}

	/**
	 * Returns the real key, unlike toString; callers that log the result of this getter bypass the
	 * masking.
	 */
	public String getPrivateKey() {
		return privateKey;
	}

	public void setPrivateKey(String privateKey) {
		this.privateKey = privateKey;
	}

	public String getPublicKey() {
		return publicKey;
	}

	public void setPublicKey(String publicKey) {
		this.publicKey = publicKey;
	}

	public String getPurchaserTele() {
		return purchaserTele;
	}

	public void setPurchaserTele(String purchaserTele) {
		this.purchaserTele = purchaserTele;
	}

	public String getInquiryIdSeq() {
		return inquiryIdSeq;
	}

	/**
	 * Overwrites any earlier value, including with null or an empty string.
	 */
	public void setInquiryIdSeq(String inquiryIdSeq) {
		this.inquiryIdSeq = inquiryIdSeq;
	}

	/**
	 * Returns null until setInquiryId has been called.
	 */
	public Long getInquiryId() {
        return inquiryId;
    }

    public void setInquiryId(Long inquiryId) {
        this.inquiryId = inquiryId;
    }

    public Integer getIqrSeq() {
        return iqrSeq;
    }

    public void setIqrSeq(Integer iqrSeq) {
        this.iqrSeq = iqrSeq;
    }

    public String getInquiryName() {
        return inquiryName;
    }

    public void setInquiryName(String inquiryName) {
        this.inquiryName = inquiryName;
    }

    public String getInquiryCode() {
        return inquiryCode;
    }

    public void setInquiryCode(String inquiryCode) {
        this.inquiryCode = inquiryCode;
    }

    public Long getPurchaseProfessionalOrgId() {
        return purchaseProfessionalOrgId;
    }

    public void setPurchaseProfessionalOrgId(Long purchaseProfessionalOrgId) {
        this.purchaseProfessionalOrgId = purchaseProfessionalOrgId;
    }

    /**
     * Returns the text as stored; an empty array string and null are both possible and differ.
     */
    public String getPurchaserIdJson() {
        return purchaserIdJson;
    }

    public void setPurchaserIdJson(String purchaserIdJson) {
        this.purchaserIdJson = purchaserIdJson;
    }

    public Integer getPlanClass() {
        return planClass;
    }

    public void setPlanClass(Integer planClass) {
        this.planClass = planClass;
    }

    public Integer getReviewMethod() {
        return reviewMethod;
    }

    public void setReviewMethod(Integer reviewMethod) {
        this.reviewMethod = reviewMethod;
    }

    public Integer getQuoteMethod() {
        return quoteMethod;
    }

    public void setQuoteMethod(Integer quoteMethod) {
        this.quoteMethod = quoteMethod;
    }

    public Integer getPurchaseMethod() {
        return purchaseMethod;
    }

    public void setPurchaseMethod(Integer purchaseMethod) {
        this.purchaseMethod = purchaseMethod;
    }

    public String getSupplierClassJson() {
        return supplierClassJson;
    }

    public void setSupplierClassJson(String supplierClassJson) {
        this.supplierClassJson = supplierClassJson;
    }

    public Integer getSupplierLevel() {
        return supplierLevel;
    }

    public void setSupplierLevel(Integer supplierLevel) {
        this.supplierLevel = supplierLevel;
    }

    public String getInviteSupplierNameJson() {
        return inviteSupplierNameJson;
    }

    public void setInviteSupplierNameJson(String inviteSupplierNameJson) {
        this.inviteSupplierNameJson = inviteSupplierNameJson;
    }

    public String getInviteSupplierIdJson() {
        return inviteSupplierIdJson;
    }

    public void setInviteSupplierIdJson(String inviteSupplierIdJson) {
        this.inviteSupplierIdJson = inviteSupplierIdJson;
    }

    public Integer getIsDispatch() {
        return isDispatch;
    }

    public void setIsDispatch(Integer isDispatch) {
        this.isDispatch = isDispatch;
    }

    /**
     * Returns the stored Date instance itself, so a caller that changes it changes this object's
     * deadline too.
     */
    public Date getQuoteEndDate() {
        return quoteEndDate;
    }

    public void setQuoteEndDate(Date quoteEndDate) {
        this.quoteEndDate = quoteEndDate;
    }

    /**
     * Returns the raw text, not a parsed date.
     */
    public String getQuoteEndStart() {
        return quoteEndStart;
    }

    public void setQuoteEndStart(String quoteEndStart) {
        this.quoteEndStart = quoteEndStart;
    }

    public String getQuoteEndEnd() {
        return quoteEndEnd;
    }

    public void setQuoteEndEnd(String quoteEndEnd) {
        this.quoteEndEnd = quoteEndEnd;
    }

    public String getCreateTimeStart() {
        return createTimeStart;
    }

    public void setCreateTimeStart(String createTimeStart) {
        this.createTimeStart = createTimeStart;
    }

    public String getCreateTimeEnd() {
        return createTimeEnd;
    }

    public void setCreateTimeEnd(String createTimeEnd) {
        this.createTimeEnd = createTimeEnd;
    }

    public Integer getDeliveryDateMethod() {
        return deliveryDateMethod;
    }

    public void setDeliveryDateMethod(Integer deliveryDateMethod) {
        this.deliveryDateMethod = deliveryDateMethod;
    }

    public Date getReqArrivalDate() {
        return reqArrivalDate;
    }

    public void setReqArrivalDate(Date reqArrivalDate) {
        this.reqArrivalDate = reqArrivalDate;
    }

    public Integer getReqArrivalPeriod() {
        return reqArrivalPeriod;
    }

    public void setReqArrivalPeriod(Integer reqArrivalPeriod) {
        this.reqArrivalPeriod = reqArrivalPeriod;
    }

    public Integer getPlanType() {
        return planType;
    }

    public void setPlanType(Integer planType) {
        this.planType = planType;
    }

    public Integer getGuaranteePeriod() {
        return guaranteePeriod;
    }

    public void setGuaranteePeriod(Integer guaranteePeriod) {
        this.guaranteePeriod = guaranteePeriod;
    }

    public String getPayTypeJson() {
        return payTypeJson;
    }

    public void setPayTypeJson(String payTypeJson) {
        this.payTypeJson = payTypeJson;
    }

    public Integer getPrePay() {
        return prePay;
    }

    public void setPrePay(Integer prePay) {
        this.prePay = prePay;
    }

    public Integer getProPay() {
        return proPay;
    }

    public void setProPay(Integer proPay) {
        this.proPay = proPay;
    }

    public Integer getVerPay() {
        return verPay;
    }

    public void setVerPay(Integer verPay) {
        this.verPay = verPay;
    }

    public Integer getPilPay() {
        return pilPay;
    }

    public void setPilPay(Integer pilPay) {
        this.pilPay = pilPay;
    }

    public Integer getQuaPay() {
        return quaPay;
    }

    public void setQuaPay(Integer quaPay) {
        this.quaPay = quaPay;
    }

    /**
     * BigDecimal is immutable, so sharing this instance with callers cannot change the stored
     * rate.
     */
    public BigDecimal getTaxRate() {
        return taxRate;
    }

    public void setTaxRate(BigDecimal taxRate) {
        this.taxRate = taxRate;
    }

    public Integer getCurrency() {
        return currency;
    }

    public void setCurrency(Integer currency) {
        this.currency = currency;
    }

    /**
     * Can return null, 0 or any value the setter was given.
     */
    public Integer getAllowTradingNum() {
        return allowTradingNum;
    }

    public void setAllowTradingNum(Integer allowTradingNum) {
        this.allowTradingNum = allowTradingNum;
    }

    public Integer getAwardBid1Rate() {
        return awardBid1Rate;
    }

    public void setAwardBid1Rate(Integer awardBid1Rate) {
        this.awardBid1Rate = awardBid1Rate;
    }

    public Integer getAwardBid2Rate() {
        return awardBid2Rate;
    }

    public void setAwardBid2Rate(Integer awardBid2Rate) {
        this.awardBid2Rate = awardBid2Rate;
    }

    public Integer getOrderType() {
        return orderType;
    }

    public void setOrderType(Integer orderType) {
        this.orderType = orderType;
    }

    public Integer getServiceChargeRate() {
        return serviceChargeRate;
    }

    public void setServiceChargeRate(Integer serviceChargeRate) {
        this.serviceChargeRate = serviceChargeRate;
    }

    public Integer getServiceChargeAmount() {
        return serviceChargeAmount;
    }

    public void setServiceChargeAmount(Integer serviceChargeAmount) {
        this.serviceChargeAmount = serviceChargeAmount;
    }

    public String getServiceChargeAdjustReason() {
        return serviceChargeAdjustReason;
    }

    public void setServiceChargeAdjustReason(String serviceChargeAdjustReason) {
        this.serviceChargeAdjustReason = serviceChargeAdjustReason;
    }

    public Long getPurchaseProfessionalUserId() {
        return purchaseProfessionalUserId;
    }

    public void setPurchaseProfessionalUserId(Long purchaseProfessionalUserId) {
        this.purchaseProfessionalUserId = purchaseProfessionalUserId;
    }

    public Integer getBusiStatus() {
        return busiStatus;
    }

    public void setBusiStatus(Integer busiStatus) {
        this.busiStatus = busiStatus;
    }

    public Integer getNodeStatus() {
        return nodeStatus;
    }

    public void setNodeStatus(Integer nodeStatus) {
        this.nodeStatus = nodeStatus;
    }

    public Integer getDocStatus() {
        return docStatus;
    }

    public void setDocStatus(Integer docStatus) {
        this.docStatus = docStatus;
    }

    /**
     * Returns the stored list itself, or null if never set; adding to or clearing the returned
     * list changes this object's list.
     */
    public List<Integer> getDocStatusList() {
		return docStatusList;
	}

	/**
	 * Keeps a reference to the caller's list, so later changes the caller makes to that list show
	 * through getDocStatusList.
	 */
	public void setDocStatusList(List<Integer> docStatusList) {
		this.docStatusList = docStatusList;
	}

    /**
     * Returns 0 when never set, because the field is a primitive int.
     */
    public int getReviewAddr() {
        return reviewAddr;
    }

    /**
     * Takes a primitive int, so passing a null Integer here throws NullPointerException during
     * unboxing before the field is touched.
     */
    public void setReviewAddr(int reviewAddr) {
        this.reviewAddr = reviewAddr;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public Integer getValidStatus() {
        return validStatus;
    }

    public void setValidStatus(Integer validStatus) {
        this.validStatus = validStatus;
    }

    public Long getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(Long createUserId) {
        this.createUserId = createUserId;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }

    public Date getCreateTime() {
        return createTime;
    }

    /**
     * Stores the caller's Date reference; a later setTime on that instance changes this record's
     * creation time.
     */
    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Date getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(Date modifyTime) {
        this.modifyTime = modifyTime;
    }

    public Long getModifyUserId() {
        return modifyUserId;
    }

    public void setModifyUserId(Long modifyUserId) {
        this.modifyUserId = modifyUserId;
    }

    public String getModifyUserName() {
        return modifyUserName;
    }

    public void setModifyUserName(String modifyUserName) {
        this.modifyUserName = modifyUserName;
    }

    public Date getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(Date publishTime) {
        this.publishTime = publishTime;
    }

    public Long getProcessInstId() {
        return processInstId;
    }

    public void setProcessInstId(Long processInstId) {
        this.processInstId = processInstId;
    }

    public String getQuotationIdsJson() {
        return quotationIdsJson;
    }

    public void setQuotationIdsJson(String quotationIdsJson) {
        this.quotationIdsJson = quotationIdsJson;
    }

    public Date getLimitQuoteDate() {
        return limitQuoteDate;
    }

    public void setLimitQuoteDate(Date limitQuoteDate) {
        this.limitQuoteDate = limitQuoteDate;
    }

    public Integer getMatPay() {
        return matPay;
    }

    public void setMatPay(Integer matPay) {
        this.matPay = matPay;
    }

    /**
     * Returns whatever Integer was last set, or null.
     */
    public Integer getHisStatus() {
        return hisStatus;
    }

    public void setHisStatus(Integer hisStatus) {
        this.hisStatus = hisStatus;
    }

    public Integer getShowNet() {
        return showNet;
    }

    public void setShowNet(Integer showNet) {
        this.showNet = showNet;
    }

	/**
	 * Returns the text exactly as set, with no trimming.
	 */
	public String getOrderBy() {
		return orderBy;
	}

	public void setOrderBy(String orderBy) {
		this.orderBy = orderBy;
	}

	public Long getPurchaserAccount() {
		return purchaserAccount;
	}

	public void setPurchaserAccount(Long purchaserAccount) {
		this.purchaserAccount = purchaserAccount;
	}

	public Integer getPlanCategory() {
		return planCategory;
	}

	public void setPlanCategory(Integer planCategory) {
		this.planCategory = planCategory;
	}

	public String getPlanCategoryName() {
		return planCategoryName;
	}

	public void setPlanCategoryName(String planCategoryName) {
		this.planCategoryName = planCategoryName;
	}

	public Integer getPurchaseCategory() {
		return purchaseCategory;
	}

	public void setPurchaseCategory(Integer purchaseCategory) {
		this.purchaseCategory = purchaseCategory;
	}

	public String getPurchaseCategoryName() {
		return purchaseCategoryName;
	}

	public void setPurchaseCategoryName(String purchaseCategoryName) {
		this.purchaseCategoryName = purchaseCategoryName;
	}

	public Integer getQuotationNum() {
		return quotationNum;
	}

	public void setQuotationNum(Integer quotationNum) {
		this.quotationNum = quotationNum;
	}

	/**
	 * Returns null on a fresh instance, since the field starts as null.
	 */
	public Integer getIsSynchronousTask() {
		return isSynchronousTask;
	}

	public void setIsSynchronousTask(Integer isSynchronousTask) {
		this.isSynchronousTask = isSynchronousTask;
	}

	/**
	 * Example: with inquiryIdSeq null and inquiryId 5 the output starts
	 * IqrInquiryServiceTaskPO{inquiryIdSeq='null', inquiryId=5, and reviewAddr prints as
	 * reviewAddr=0 when never set. taxRate goes through BigDecimal.toString, which can use
	 * exponent form such as 1E+1. For privateKey a null value makes the conditional yield null,
	 * which concatenation turns into the text null, so the output reads privateKey='null' when
	 * unset and privateKey='***' for any set value, showing whether a key is present without its
	 * content.
	 */
	@Override
    public String toString() {
        // Every field is printed, with String fields wrapped in single quotes, so a null String
        // shows as 'null' and an empty one as ''. Date fields print through Date.toString, not in
        // the yyyy-MM-dd HH:mm:ss.SSS layout noted on createTime and modifyTime. docStatusList
        // prints through the list's own toString. A field added to the class appears here only if
        // it is also added to this chain.
        // privateKey is masked as '***' when set.
        return "IqrInquiryServiceTaskPO{" + "inquiryIdSeq='" + inquiryIdSeq + '\'' + ", inquiryId="
                + inquiryId + ", iqrSeq=" + iqrSeq + ", inquiryName='" + inquiryName + '\'' + ", inquiryCode='"
                + inquiryCode + '\'' + ", purchaseProfessionalOrgId=" + purchaseProfessionalOrgId
                + ", purchaserIdJson='" + purchaserIdJson + '\'' + ", planClass=" + planClass
                + ", reviewMethod=" + reviewMethod + ", quoteMethod=" + quoteMethod
                + ", purchaseMethod=" + purchaseMethod + ", supplierClassJson='"
                + supplierClassJson + '\'' + ", supplierLevel=" + supplierLevel
                + ", inviteSupplierNameJson='" + inviteSupplierNameJson + '\''
                + ", inviteSupplierIdJson='" + inviteSupplierIdJson + '\'' + ", isDispatch="
                + isDispatch + ", quoteEndDate=" + quoteEndDate + ", quoteEndStart='" + quoteEndStart
                + '\'' + ", quoteEndEnd='" + quoteEndEnd + '\'' + ", createTimeStart='"
                + createTimeStart + '\'' + ", createTimeEnd='" + createTimeEnd + '\''
                + ", deliveryDateMethod=" + deliveryDateMethod + ", reqArrivalDate="
                + reqArrivalDate + ", reqArrivalPeriod=" + reqArrivalPeriod + ", planType="
                + planType + ", guaranteePeriod=" + guaranteePeriod + ", payTypeJson='"
                + payTypeJson + '\'' + ", prePay=" + prePay + ", proPay=" + proPay
                + ", verPay=" + verPay + ", pilPay=" + pilPay + ", quaPay=" + quaPay
                + ", taxRate=" + taxRate + ", currency=" + currency + ", allowTradingNum="
                + allowTradingNum + ", awardBid1Rate=" + awardBid1Rate + ", awardBid2Rate="
                + awardBid2Rate + ", orderType=" + orderType + ", serviceChargeRate=" + serviceChargeRate
                + ", serviceChargeAmount=" + serviceChargeAmount + ", serviceChargeAdjustReason='"
                + serviceChargeAdjustReason + '\'' + ", purchaseProfessionalUserId="
                + purchaseProfessionalUserId + ", busiStatus=" + busiStatus + ", nodeStatus=" + nodeStatus
                + ", docStatus=" + docStatus+  ", docStatusList=" + docStatusList + ", reviewAddr=" + reviewAddr + ", remarks='" + remarks + '\''
                + ", validStatus=" + validStatus + ", createUserId=" + createUserId
                + ", createUserName='" + createUserName + '\'' + ", createTime="
                + createTime + ", modifyTime=" + modifyTime + ", modifyUserId=" + modifyUserId
                + ", modifyUserName='" + modifyUserName + '\'' + ", publishTime="
                + publishTime + ", processInstId=" + processInstId + ", quotationIdsJson='"
                + quotationIdsJson + '\'' + ", limitQuoteDate=" + limitQuoteDate + ", matPay=" + matPay
                + ", hisStatus=" + hisStatus + ", showNet=" + showNet + ", purchaserAccount="
                + purchaserAccount+ ", planCategory=" + planCategory+ ", planCategoryName='" + planCategoryName + '\'' + ", purchaseCategory=" + purchaseCategory
                + ", purchaseCategoryName='" + purchaseCategoryName + '\'' + ", quotationNum=" + quotationNum + ", orderBy='" + orderBy + '\'' + ", isSynchronousTask=" + isSynchronousTask +
                ", privateKey='" + (privateKey == null ? null : "***") + '\'' +", publicKey='" + publicKey + '\'' + ", purchaserTele='" + purchaserTele + '\'' + ", isDmd=" + isDmd + '}';
    }
}
