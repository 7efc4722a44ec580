/*
 * Wraps a UserInfoBean, held in the field user, together with timestamp and sign. The getter
 * returns the field as stored, which may be null.
 */
package com.quasavex.assistantphone.usercenter.bean;

public class UserInfoWrapperBean {
    private String timestamp;
    private String sign;

    public UserInfoBean getUserInfoBean() {
        return user;
    }

    private UserInfoBean user;

}
