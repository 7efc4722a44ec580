/*
 * Generic response wrapper pairing a string status code and message with a typed payload.
 */
package com.quasavex.assistantphone.bean;

/**
 * Description： 请求结果
 * <br/>
 */
public class BaseEntity<T> {

    /**
     * ret_code
     */
    private String ret_code;
    /**
     * ret_msg
     */
    private String ret_msg;
    /**
     * data
     */
    private T data;

    public T getData() {
        return data;
    }

    public String getMsg() {
        return ret_msg == null ? "" : ret_msg;
    }

    public String getCode() {
        return ret_code == null ? "" : ret_code;
    }

    /**
     * The comparison ignores case, so "SUCCESS" passes; a null code becomes "" through getCode and
     * fails.
     */
    public boolean isSuccess() {
        return "success".equalsIgnoreCase(getCode());
    }
}
