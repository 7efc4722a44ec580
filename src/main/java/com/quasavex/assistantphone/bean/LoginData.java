/*
 * Holds a login reply: an access token, a refresh token and an int expiry value for each. Fields
 * are public, and each one also has a getter and setter named after it in the same snake_case
 * form. toString prints all four fields, both tokens in full.
 */
package com.quasavex.assistantphone.bean;

public class LoginData {

    public String token;
    public String refresh_token;
    /**
     * Expiry values are plain ints with no unit given here; unset ones read 0.
     */
    public int user_token_expire_time;
    public int user_fresh_token_expire_time;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    public int getUser_token_expire_time() {
        return user_token_expire_time;
    }

    public void setUser_token_expire_time(int user_token_expire_time) {
        this.user_token_expire_time = user_token_expire_time;
    }

    public int getUser_fresh_token_expire_time() {
        return user_fresh_token_expire_time;
    }

    public void setUser_fresh_token_expire_time(int user_fresh_token_expire_time) {
        this.user_fresh_token_expire_time = user_fresh_token_expire_time;
    }

    @Override
    public String toString() {
        return "LoginData{" +
                "token='" + token + '\'' +
                ", refresh_token='" + refresh_token + '\'' +
                ", user_token_expire_time=" + user_token_expire_time +
                ", user_fresh_token_expire_time=" + user_fresh_token_expire_time +
                '}';
    }


}
