/*
 * Holds forum authorization values behind plain getters that may return null. isMember is true
 * only when role is exactly "member", and because TextUtils.equals is used, a null role gives
 * false instead of throwing.
 */
package com.quasavex.assistantphone.usercenter.bean;

import android.text.TextUtils;

public class NewForumAuth {

    public String getAuthorization() {
        return Authorization;
    }

    public String getBandStatus() {
        return bandStatus;
    }

    public String getRole() {
        return role;
    }

    public String getUserId() {
        return userId;
    }

    private String Authorization;
    private String bandStatus;
    private String role;
    private String userId;

    public boolean isMember() {
        return TextUtils.equals(role, "member");
    }
}
