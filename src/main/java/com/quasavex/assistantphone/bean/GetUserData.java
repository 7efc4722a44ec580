/*
 * Holds the user-info reply: sign and timestamp strings plus a UserInfoBean. LoginService takes
 * only getUser() and hands it to UserManager. toString prints the user through its own toString,
 * under the label "User".
 */
package com.quasavex.assistantphone.bean;

import com.quasavex.assistantphone.usercenter.bean.UserInfoBean;

/**
 * http的返回数据: 数据结构体.
 */
public class GetUserData {

    public String sign;
    public String timestamp;
    public UserInfoBean user;

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getTimestamp() {
        return timestamp;
    }

    @Override
    public String toString() {
        return "GetUserData{" +
                "sign='" + sign + '\'' +
                ", timestamp='" + timestamp + '\'' +
                ", User=" + user +
                '}';
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public UserInfoBean getUser() {
        return user;
    }

    public void setUser(UserInfoBean user) {
        this.user = user;
    }


}
