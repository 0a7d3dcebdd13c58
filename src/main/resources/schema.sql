-- Tables read and written by the two recovery jobs. MariaDB runs with lower_case_table_names=1,
-- because the jobs name D_IQR_QUOTATION also as d_iqr_quotation.
CREATE TABLE IF NOT EXISTS D_IQR_INQUIRY_SERV (
    INQUIRY_ID              BIGINT       NOT NULL,
    IQR_SEQ                 INT          NOT NULL,
    INQUIRY_ID_SEQ          VARCHAR(64)  NOT NULL,
    INQUIRY_CODE            VARCHAR(64),
    INQUIRY_NAME            VARCHAR(255),
    QUOTATION_NUM           INT,
    SHOW_NET                INT,
    QUOTE_METHOD            INT,
    PURCHASE_METHOD         INT,
    PLAN_CLASS              INT,
    INVITE_SUPPLIER_ID_JSON VARCHAR(2000),
    PURCHASER_TELE          VARCHAR(32),
    IS_DMD                  INT,
    REVIEW_ADDR             INT,
    REVIEW_METHOD           INT,
    STRUCTURING             INT,
    PACK_BH                 VARCHAR(64),
    IS_SYNCHRONOUS          INT,
    DOC_STATUS              INT,
    NODE_STATUS             INT,
    QUOTE_END_DATE          DATETIME,
    HIS_STATUS              INT,
    VALID_STATUS            INT,
    ENC_MODE                INT,
    MODIFY_TIME             DATETIME,
    PRIMARY KEY (INQUIRY_ID, IQR_SEQ)
);

CREATE TABLE IF NOT EXISTS D_IQR_QUOTATION (
    QUOTATION_ID            BIGINT       NOT NULL PRIMARY KEY,
    INQUIRY_ID              BIGINT       NOT NULL,
    IQR_SEQ                 INT          NOT NULL,
    SUPPLIER_ID             BIGINT,
    SUPPLIER_NAME           VARCHAR(255),
    SUPPLIER_CONTACT_NAME   VARCHAR(64),
    SUPPLIER_CONTACT_TELE   VARCHAR(32),
    SUPPLIER_CONTACT_EMAIL  VARCHAR(128),
    PURCHASE_CATEGORY       INT,
    DOC_STATUS              INT,
    NODE_STATUS             INT,
    VALID_STATUS            INT,
    AMOUNT                  BIGINT,
    AMOUNT_SEC              VARCHAR(512),
    BUDGET_AMOUNT           BIGINT
);

CREATE TABLE IF NOT EXISTS D_IQR_QUOTATION_ITEM (
    QUOTATION_ITEM_ID       BIGINT       NOT NULL PRIMARY KEY,
    QUOTATION_ID            BIGINT       NOT NULL,
    QUOTE_PRICE             BIGINT,
    QUOTE_PRICE_SEC         VARCHAR(512),
    QUOTE_AMOUNT            BIGINT,
    QUOTE_AMOUNT_SEC        VARCHAR(512),
    BUDGET_AMOUNT           BIGINT
);

CREATE TABLE IF NOT EXISTS d_iqr_attachment (
    ATTACHMENT_ID           BIGINT       NOT NULL PRIMARY KEY,
    RELATION_ID             BIGINT,
    ATTACHMENT_TYPE         INT,
    ATTACHMENT_FILE_TYPE    INT,
    ATTACHMENT_URL          VARCHAR(1024),
    OSS_PATH                VARCHAR(1024),
    MD_CODE                 VARCHAR(64),
    is_enytp                INT
);

CREATE TABLE IF NOT EXISTS encryption_env (
    inquiry_id_seq          VARCHAR(64)  NOT NULL,
    purchase_category       INT          NOT NULL
);
