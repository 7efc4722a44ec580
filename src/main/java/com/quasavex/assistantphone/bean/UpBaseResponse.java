/*
 * Wraps a server reply: an error number, a message and a typed payload.
 */
package com.quasavex.assistantphone.bean;

public class UpBaseResponse<T> {
    private int errno;
    private String errmsg;
    private T data;

    public int getErrno() {
        return errno;
    }

    public T getData() {
        return data;
    }

    public String getErrorMsg() {
        return errmsg;
    }

    /**
     * errno is never consulted; a null errmsg yields false.
     */
    public boolean isSuccess() {
        return "success".equalsIgnoreCase(errmsg);
    }
}
