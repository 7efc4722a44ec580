package com.quasavex.assistantphone.bean;

/**
 * 禁言参数: ban length in hours, the reason, the ban type and the user banned.
 */
public class ForbidTimeReasonBean {
    private Integer banTime;
    private String reason;
    private Integer type;
    private Integer uid;

    public Integer getBanTime() {
        return banTime;
    }

    public void setBanTime(Integer banTime) {
        this.banTime = banTime;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getUid() {
        return uid;
    }

    public void setUid(Integer uid) {
        this.uid = uid;
    }
}
