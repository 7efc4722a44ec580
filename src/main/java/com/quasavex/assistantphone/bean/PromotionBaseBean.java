/*
 * Generic response wrapper that holds a payload of type T, a message text and an int code; getMsg
 * reads the messages field.
 */
package com.quasavex.assistantphone.bean;

public class PromotionBaseBean<T> {
    private T data;
    private String messages;
    private int code;

    public T getData() {
        return data;
    }

    public String getMsg() {
        return messages;
    }

    public int getCode() {
        return code;
    }
}
