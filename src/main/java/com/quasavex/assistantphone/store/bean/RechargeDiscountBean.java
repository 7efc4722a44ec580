/*
 * Wraps a single recharge discount record; getRechargeDiscountInnerBean returns the nested object
 * as is, so it is null when none was set.
 */
package com.quasavex.assistantphone.store.bean;

/**
 * 充值折扣活动数据
 */
public class RechargeDiscountBean {
    private RechargeDiscountInnerBean rechargeDiscount;

    public RechargeDiscountInnerBean getRechargeDiscountInnerBean() {
        return rechargeDiscount;
    }

    /**
     * 折扣信息
     */
    public static class RechargeDiscountInnerBean {
        private String discountDesc;//折扣
        private String validityStart;//开始时间
        private String validityEnd;//折扣截止时间
        private String remark;//折扣说明
        /**
         * Every inner field, this one included, stays raw text; nothing here parses the number or
         * checks the validity window.
         */
        private String discountNum;//折扣数字

        public String getDiscountDesc() {
            return discountDesc;
        }

        public String getValidityStart() {
            return validityStart;
        }

        public String getValidityEnd() {
            return validityEnd;
        }

        public String getRemark() {
            return remark;
        }

        public String getDiscountNum() {
            return discountNum;
        }
    }
}
