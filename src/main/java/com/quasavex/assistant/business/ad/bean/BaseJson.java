/*
 * Wraps a response: errno starts at 0, which isSuccess treats as success, and getErrMsg turns a
 * null message into "".
 */
package com.quasavex.assistant.business.ad.bean;

public class BaseJson <T> {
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

    public boolean isSuccess(){
        return (getErrNo() == 0);
    }
}
