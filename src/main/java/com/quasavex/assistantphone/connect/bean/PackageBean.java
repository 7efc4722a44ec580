/*
 * Gson model of a response holding a code, the em and et strings, and a data block listing phone
 * and SMS package names. The list getters never return null: a missing list comes back as
 * Collections.emptyList(), which is immutable, so callers must copy it before adding.
 */
package com.quasavex.assistantphone.connect.bean;

import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;

public class PackageBean {
    @SerializedName("code")
    private int code;
    @SerializedName("data")
    private DataBean data;
    @SerializedName("em")
    private String em;
    @SerializedName("et")
    private String et;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getEm() {
        return em;
    }

    public String getEt() {
        return et;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setEm(String em) {
        this.em = em;
    }

    public void setEt(String et) {
        this.et = et;
    }

    public static class DataBean {
        @SerializedName("phone")
        private List<String> phonePkgList;
        @SerializedName("sms")
        private List<String> smsPkgList;

        /**
         * Example: a data block with only "phone" set returns that list here and an empty list
         * from getSmsPkgList.
         */
        public List<String> getPhonePkgList() {
            return phonePkgList == null ? Collections.emptyList() : phonePkgList;
        }

        public List<String> getSmsPkgList() {
            return smsPkgList == null ? Collections.emptyList() : smsPkgList;
        }

        public void setPhonePkgList(List<String> phonePkgList) {
            this.phonePkgList = phonePkgList;
        }

        public void setSmsPkgList(List<String> smsPkgList) {
            this.smsPkgList = smsPkgList;
        }
    }
}
