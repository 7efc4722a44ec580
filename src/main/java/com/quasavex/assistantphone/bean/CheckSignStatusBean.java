package com.quasavex.assistantphone.bean;

/**
 * 签到状态查询参数: the day whose sign-in history is asked for.
 */
public class CheckSignStatusBean {
    private String signDate;

    public String getSignDate() {
        return signDate;
    }

    public void setSignDate(String signDate) {
        this.signDate = signDate;
    }
}
