/*
 * Generic wrapper that holds a payload of type T and a message text.
 */
package com.quasavex.assistantphone.bean;

/**
 * 运动模块 base实体
 */
public class SportBaseBean<T> {
    private T data;
    private String msg;

    public T getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }
}
