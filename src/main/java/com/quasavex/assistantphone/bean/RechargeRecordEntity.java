/*
 * Wraps a page of recharge records together with a timestamp and a sign. The records and the page
 * count live in the nested RechargeOrder. Each getter falls back to an empty list, 0 or "" when
 * that object or its field is null.
 */
package com.quasavex.assistantphone.bean;

import java.util.ArrayList;

/**
 * 充值记录base实体
 */
public class RechargeRecordEntity {

    private RechargeOrder rechargeOrder;
    private String timestamp;
    private String sign;

    public ArrayList<RechargeBean> getRechargeOrder() {
        if (rechargeOrder == null) {
            // Returns a fresh list when there is no order, so anything added to that list is not
            // kept.
            return new ArrayList<>();
        }
        return rechargeOrder.getData();
    }

    public int getTotalPage() {
        return rechargeOrder == null ? 0 : rechargeOrder.getTotalPage();
    }

    public String getSign() {
        return sign == null ? "" : sign;
    }

    public String getTimestamp() {
        return timestamp == null ? "" : timestamp;
    }

    class RechargeOrder {

        private ArrayList<RechargeBean> data;
        private int totalPage;

        public ArrayList<RechargeBean> getData() {
            return data == null ? new ArrayList<>() : data;
        }

        public int getTotalPage() {
            return totalPage;
        }

    }
}
