/*
 * Holds a long ban time and an int flag; only the flag has a setter.
 */
package com.quasavex.assistantphone.bean;

public class UserStatusBean {
    private long bantime;
    private int allowbanuser;

    public long getBantime() {
        return bantime;
    }

    public int getAllowbanuser() {
        return allowbanuser;
    }

    public void setAllowbanuser(int allowbanuser) {
        this.allowbanuser = allowbanuser;
    }
}
