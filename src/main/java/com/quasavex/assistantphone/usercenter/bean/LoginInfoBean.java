/*
 * Extends the token bean with a refresh token, which is returned as "" when null, and a
 * refresh-token expiry time. toString hands the object to g.d.
 */
package com.quasavex.assistantphone.usercenter.bean;

import d.h.a.b.g;

public class LoginInfoBean extends AutoLoginInfoBean {
    public String getRefreshToken() {
        if (refresh_token == null)
            return "";
        return refresh_token;
    }

    private String refresh_token;

    private int user_fresh_token_expire_time;

    @Override
    public String toString() {
        return g.d(this);
    }
}
