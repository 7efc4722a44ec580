/*
 * Wraps a response with typed data, a code and a message. Getters turn a missing code or message
 * into an empty string, and success means the code is exactly "0".
 */
package com.quasavex.assistantphone.bean;

public class ForumBaseBean<T> {
    private String code;
    private String messages;
    private T data;

    public String getCode() {
        return code != null ? code : "";
    }

    public T getData() {
        return data;
    }

    public String getMsg() {
        return messages != null ? messages : "";
    }

    public boolean isSuccess() {
        return "0".equalsIgnoreCase(getCode());
    }
}
