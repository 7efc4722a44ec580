/*
 * Holds two fee amounts as raw strings, the total and the actual total, returned unchanged.
 */
package com.quasavex.assistantphone.store.bean;

public class PcoinTotalBean {
    private String s_actual_total_fee;

    public String getS_actual_total_fee() {
        return s_actual_total_fee;
    }

    public String getS_total_fee() {
        return s_total_fee;
    }

    private String s_total_fee;
}
