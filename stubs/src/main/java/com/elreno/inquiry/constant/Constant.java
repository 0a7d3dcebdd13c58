package com.elreno.inquiry.constant;

/**
 * Stand-in for the constants of the inquiry center, which can't be had here; only the values
 * that the jobs read.
 */
public final class Constant {

    private Constant() {
    }

    /** 评审地点：智能评审 */
    public static final Integer IQR_REVIEW_ADDR_TYPE_AI = 2;

    public static final class ENCRYPT_PROP {
        /** 加密方式：CA加密 */
        public static final Integer ENCRYPT_MODE_CA = 1;
        /** 加密业务类型：报价 */
        public static final Integer ENCRYPT_BIZ_TYPE_QUOTE = 2;
        /** 加密业务系统：询价 */
        public static final Integer ENCRYPT_SYSTEM_CODE_INQ = 1;
    }

    public static final class VALID_STATUS {
        public static final Integer YES = 1;
    }
}
