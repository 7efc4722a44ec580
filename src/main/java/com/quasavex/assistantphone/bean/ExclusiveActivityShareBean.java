package com.quasavex.assistantphone.bean;

/**
 * Bus event from an event page's script: the user shares the event (activity and award ids).
 */
public class ExclusiveActivityShareBean {
    private String activityId;
    private String awardId;

    public ExclusiveActivityShareBean(String activityId, String awardId) {
        this.activityId = activityId;
        this.awardId = awardId;
    }

    public String getActivityId() {
        return activityId;
    }

    public String getAwardId() {
        return awardId;
    }
}
