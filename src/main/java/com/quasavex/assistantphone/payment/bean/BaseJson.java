/*
 * Generic response envelope holding errno, errmsg and a typed data payload, where success means
 * errno equals 0.
 */
package com.quasavex.assistantphone.payment.bean;

public class BaseJson<T> {
    /**
     * 返回错误码
     * 返回正常返回:0
     */
    private int errno = 0;
    // 错误信息字符串
    private String errmsg;
    // 各接口的数据主体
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
     * Because errno starts at 0, a response that carries no errno also counts as success.
     */
    public boolean isSuccess() {
        return getErrNo() == 0;
    }
}
