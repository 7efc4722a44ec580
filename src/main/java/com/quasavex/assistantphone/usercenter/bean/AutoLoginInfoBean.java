/*
 * Holds a login token and its expiry time. getToken returns "" instead of a null token.
 */
package com.quasavex.assistantphone.usercenter.bean;

public class AutoLoginInfoBean {
    public String getToken() {
        if (token == null)
            return "";
        return token;
    }

    public String token;
    public int user_token_expire_time;
}
