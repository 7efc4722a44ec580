/*
 * Plain holder for a recommendation entry: a recommend reason, a digest reason, an int tid, top
 * start and end times, a top reason and an int type. Getters return the fields unchanged and
 * setters store them without checks.
 */
package com.quasavex.assistantphone.bean;

public class TopEssenceBean {
    private String recommendreason;
    private String digestreason;
    private int tid;

    public String getRecommendreason() {
        return recommendreason;
    }

    public void setRecommendreason(String recommendreason) {
        this.recommendreason = recommendreason;
    }

    public String getDigestreason() {
        return digestreason;
    }

    public void setDigestreason(String digestreason) {
        this.digestreason = digestreason;
    }

    public int getTid() {
        return tid;
    }

    public void setTid(int tid) {
        this.tid = tid;
    }

    /**
     * The two top times are kept as strings and never parsed here, so any format or ordering check
     * between topstarttime and topendtime is left to the caller.
     */
    private String topendtime;
    private String topstarttime;
    private String topreason;
    private int type;

    public String getTopendtime() {
        return topendtime;
    }

    public void setTopendtime(String topendtime) {
        this.topendtime = topendtime;
    }

    public String getTopstarttime() {
        return topstarttime;
    }

    public void setTopstarttime(String topstarttime) {
        this.topstarttime = topstarttime;
    }

    public String getTopreason() {
        return topreason;
    }

    public void setTopreason(String topreason) {
        this.topreason = topreason;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
