/*
 * Holds the auto-login reply: the new token and an int expiry value. LoginService reads the public
 * token field directly and stores it in UserManager; the getters and setters reach the same
 * fields.
 */
package com.quasavex.assistantphone.bean;

/**
 * http的返回数据: 数据结构体.
 */

public class AutoLoginData {

    public String token;
    public int user_token_expire_time;

    @Override
    public String toString() {
        return "AutoLoginData{" +
                "token='" + token + '\'' +
                ", user_token_expire_time=" + user_token_expire_time +
                '}';
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getUser_token_expire_time() {
        return user_token_expire_time;
    }

    public void setUser_token_expire_time(int user_token_expire_time) {
        this.user_token_expire_time = user_token_expire_time;
    }
}
