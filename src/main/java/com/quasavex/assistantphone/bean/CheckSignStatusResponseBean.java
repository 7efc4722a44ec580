/*
 * Sign-in status result: a summary record of sign-in counters and rewards plus a list of strings.
 * Every field has a plain getter and setter with no checks, so any value is null or 0 until set.
 * getList returns the stored list itself, so a caller that changes it changes this bean.
 */
package com.quasavex.assistantphone.bean;

import java.util.List;

public class CheckSignStatusResponseBean {

    private SignIntotalBean signIntotal;
    /**
     * Plain strings; their format is not checked here.
     */
    private List<String> list;

    public SignIntotalBean getSignIntotal() {
        return signIntotal;
    }

    public void setSignIntotal(SignIntotalBean signIntotal) {
        this.signIntotal = signIntotal;
    }

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
    }

    /**
     * Per-user sign-in totals; id and uid are separate ints, and every counter starts at 0.
     */
    public static class SignIntotalBean {

        private int id;
        private int uid;
        /**
         * signDays, maxSignDays and signTotalDays are stored independently; no setter relates one
         * to another, so a caller updating one must update the others itself.
         */
        private int signDays;
        private int maxSignDays;
        /**
         * Kept as a raw string, like updateTime; no date parsing or format check happens here.
         */
        private String lastSignDate;
        /**
         * Rewards come in pairs, a plain value and an Extcredits2 value, for the total and for
         * today; the bean does no sums between them.
         */
        private int totalReward;
        private int totalRewardExtcredits2;
        private String updateTime;
        private int signTotalDays;
        private int todayReward;
        private int todayRewardExtcredits2;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public int getSignDays() {
            return signDays;
        }

        public void setSignDays(int signDays) {
            this.signDays = signDays;
        }

        public int getMaxSignDays() {
            return maxSignDays;
        }

        public void setMaxSignDays(int maxSignDays) {
            this.maxSignDays = maxSignDays;
        }

        public String getLastSignDate() {
            return lastSignDate;
        }

        public void setLastSignDate(String lastSignDate) {
            this.lastSignDate = lastSignDate;
        }

        public int getTotalReward() {
            return totalReward;
        }

        public void setTotalReward(int totalReward) {
            this.totalReward = totalReward;
        }

        public int getTotalRewardExtcredits2() {
            return totalRewardExtcredits2;
        }

        public void setTotalRewardExtcredits2(int totalRewardExtcredits2) {
            this.totalRewardExtcredits2 = totalRewardExtcredits2;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public int getSignTotalDays() {
            return signTotalDays;
        }

        public void setSignTotalDays(int signTotalDays) {
            this.signTotalDays = signTotalDays;
        }

        public int getTodayReward() {
            return todayReward;
        }

        public void setTodayReward(int todayReward) {
            this.todayReward = todayReward;
        }

        public int getTodayRewardExtcredits2() {
            return todayRewardExtcredits2;
        }

        public void setTodayRewardExtcredits2(int todayRewardExtcredits2) {
            this.todayRewardExtcredits2 = todayRewardExtcredits2;
        }
    }
}
