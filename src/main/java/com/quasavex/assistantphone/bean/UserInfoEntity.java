/*
 * Carries a user record plus sign and timestamp strings, read through getters only.
 */
package com.quasavex.assistantphone.bean;

import com.quasavex.assistantphone.usercenter.bean.UserInfoBean;

public class UserInfoEntity {
    private UserInfoBean user;
    private String sign;
    private String timestamp;

    public UserInfoBean getUser() {
        return user;
    }

    /**
     * Both string getters map null to an empty string; getUser does not.
     */
    public String getSign() {
        return sign == null ? "" : sign;
    }

    public String getTimestamp() {
        return timestamp == null ? "" : timestamp;
    }
}
