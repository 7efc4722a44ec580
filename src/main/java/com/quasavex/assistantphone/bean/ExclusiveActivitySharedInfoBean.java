/*
 * Read-only holder for a share payload that has no setters, so only reflection or deserialisation
 * fills it. Each getter returns the field as stored: numbers default to 0, and the strings and QR
 * image list default to null when absent. The list itself is handed out, so callers share it with
 * this object.
 */
package com.quasavex.assistantphone.bean;

import java.util.List;

public class ExclusiveActivitySharedInfoBean {
    private int app_numbers;
    private int award_type;
    private String background_src;
    private int clock_in_nums;
    private String money;
    private List<String> qr_images;
    private String share_description;

    public int getApp_numbers() {
        return this.app_numbers;
    }

    public int getAward_type() {
        return this.award_type;
    }

    public String getBackground_src() {
        return this.background_src;
    }

    public int getClock_in_nums() {
        return this.clock_in_nums;
    }

    public String getMoney() {
        return this.money;
    }

    public List<String> getQr_images() {
        return this.qr_images;
    }

    public String getShare_description() {
        return this.share_description;
    }
}
