/*
 * Holds a single URL string with a getter and setter; it is null until set.
 */
package com.quasavex.assistantphone.bean;

public class ScoreShopBeforeLoginUrlBean {

    private String beforeLoginUrl;

    public String getBeforeLoginUrl() {
        return beforeLoginUrl;
    }

    public void setBeforeLoginUrl(String beforeLoginUrl) {
        this.beforeLoginUrl = beforeLoginUrl;
    }
}
