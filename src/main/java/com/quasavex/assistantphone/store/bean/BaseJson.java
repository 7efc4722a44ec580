/*
 * Generic response envelope: data carries the payload, and isSuccess treats errno 0 as success,
 * which is also the value when nothing sets errno.
 */
package com.quasavex.assistantphone.store.bean;

public class BaseJson<T> {
    private int errno = 0;
    private String errmsg;
    private T data;

    public T getData() {
        return data;
    }

    public int getErrNo() {
        return errno;
    }

    public String getErrMsg() {
        return errmsg == null ? "" : errmsg;
    }

    public boolean isSuccess() {
        return getErrNo() == 0;
    }
}
