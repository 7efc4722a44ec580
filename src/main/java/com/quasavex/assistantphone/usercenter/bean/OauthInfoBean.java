/*
 * Pairs an open id with an access token, both set once by the constructor, since the class has no
 * setters. The getters return "" for a null value, and toString hands the object to g.d.
 */
package com.quasavex.assistantphone.usercenter.bean;

import d.h.a.b.g;

public class OauthInfoBean {
    public OauthInfoBean(String open_id, String access_token) {
        this.open_id = open_id;
        this.access_token = access_token;
    }

    public String getOpenId() {
        if (open_id == null) {
            return "";
        }
        return open_id;
    }

    public String getAccessToken() {
        if (access_token == null) {
            return "";
        }
        return access_token;
    }

    private String open_id;

    private String access_token;

    @Override
    public String toString() {
        return g.d(this);
    }
}
