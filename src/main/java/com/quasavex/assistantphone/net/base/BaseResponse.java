package com.quasavex.assistantphone.net.base;

/**
 * The event server's answer: errno 0 means success, errmsg says why otherwise, data holds the
 * payload and activity_id the event the answer is about.
 */
public class BaseResponse<T> {
    private int errno;
    private String errmsg;
    private T data;
    private String activity_id;

    public int getErrno() {
        return errno;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public T getData() {
        return data;
    }

    public String getActivity_id() {
        return activity_id;
    }

    public boolean isSuccess() {
        return errno == 0;
    }

    @Override
    public String toString() {
        return "BaseResponse{errno=" + errno + ", errmsg='" + errmsg + "', activity_id='" + activity_id + "', data=" + data + "}";
    }
}
