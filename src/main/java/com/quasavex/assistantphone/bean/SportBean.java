/*
 * Plain data holder for one day's sport record: a today flag, week and date labels as strings,
 * actual and planned duration, actual and planned calories, and two ratio values. Each field is
 * read and written only through its getter and setter, so any int field never set reads as zero.
 */
package com.quasavex.assistantphone.bean;

public class SportBean {
    private boolean isToday;
    private String week;
    private String date;
    private int duration;
    private int plan_duration;
    private int calorie;
    private int calorie_plan;
    /**
     * Both ratios are stored as given and never computed here from duration, plan_duration,
     * calorie or calorie_plan, so a caller that changes those values must set the ratios too.
     */
    private int time_ratio;
    private int calorie_ratio;

    public boolean isToday() {
        return isToday;
    }

    public void setToday(boolean today) {
        isToday = today;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public String getDate() {
        return date;
    }

    public int getDuration() {
        return duration;
    }

    public int getPlan_duration() {
        return plan_duration;
    }

    public int getCalorie() {
        return calorie;
    }

    public int getCalorie_plan() {
        return calorie_plan;
    }

    public int getTime_ratio() {
        return time_ratio;
    }

    public int getCalorie_ratio() {
        return calorie_ratio;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setPlan_duration(int plan_duration) {
        this.plan_duration = plan_duration;
    }

    public void setCalorie(int calorie) {
        this.calorie = calorie;
    }

    public void setCalorie_plan(int calorie_plan) {
        this.calorie_plan = calorie_plan;
    }

    public void setTime_ratio(int time_ratio) {
        this.time_ratio = time_ratio;
    }

    public void setCalorie_ratio(int calorie_ratio) {
        this.calorie_ratio = calorie_ratio;
    }
}
