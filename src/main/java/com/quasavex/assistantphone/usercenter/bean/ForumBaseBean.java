/*
 * Generic response wrapper for forum calls, in which the message comes from the messages field.
 * isSuccess is true only when the code is "0", and a null code reads as "", so it counts as a
 * failure.
 */
package com.quasavex.assistantphone.usercenter.bean;

public class ForumBaseBean<T> {

    public String getCode() {
        if (code == null) {
            return "";
        }
        return code;
    }

    public String getMsg() {
        if (messages == null) {
            return "";
        }
        return messages;
    }

    public T getData() {
        return data;
    }

    private String code;

    private String messages;

    private T data;

    public boolean isSuccess() {
        return "0".equalsIgnoreCase(getCode());
    }

}
