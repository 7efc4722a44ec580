/*
 * Generic response wrapper whose getCode and getMsg turn null into "". isSuccess is true only when
 * the code equals "success", ignoring case, so a missing code counts as a failure.
 */
package com.quasavex.assistantphone.usercenter.bean;

public class BaseBean<T> {

    public String getCode() {
        if (ret_code == null) {
            return "";
        }
        return ret_code;
    }

    public String getMsg() {
        if (ret_msg == null) {
            return "";
        }
        return ret_msg;
    }

    public T getData() {
        return data;
    }

    private String ret_code;

    private String ret_msg;

    private T data;

    public boolean isSuccess() {
        return "success".equalsIgnoreCase(getCode());
    }

}
