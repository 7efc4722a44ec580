/*
 * Generic response wrapper with an int error number, a message and a typed payload.
 */
package com.quasavex.assistantphone.bean;

public class BaseJson<T> {

    /**
     * code
     */
    private int errno = 0;
    /**
     * message
     */
    private String errmsg;
    /**
     * data
     */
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

    /**
     * errno starts at 0, so an unset error number counts as success.
     */
    public boolean isSuccess() {
        return getErrNo() == 0;
    }

}
