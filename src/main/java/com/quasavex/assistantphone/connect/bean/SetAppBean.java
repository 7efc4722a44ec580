/*
 * Gson model of a response with only a code and the em and et strings. code is an Integer, so it
 * stays null when the JSON lacks it, and unboxing it then throws.
 */
package com.quasavex.assistantphone.connect.bean;

import com.google.gson.annotations.SerializedName;

public class SetAppBean {
    @SerializedName("code")
    private Integer code;
    @SerializedName("em")
    private String em;
    @SerializedName("et")
    private String et;

    public Integer getCode() {
        return code;
    }

    public String getEm() {
        return em;
    }

    public String getEt() {
        return et;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public void setEm(String em) {
        this.em = em;
    }

    public void setEt(String et) {
        this.et = et;
    }
}
