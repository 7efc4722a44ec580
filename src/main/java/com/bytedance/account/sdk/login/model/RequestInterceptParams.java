/*
 * Carries the context of one intercepted request: its type code, the login platform, the error
 * code and message, the parameters that were sent and the data packet that came back. The
 * constructor assigns all six final fields as given, with no checks, so any reference may be null.
 */
package com.bytedance.account.sdk.login.model;

import org.json.JSONObject;

public class RequestInterceptParams {

    /**
     * 拦截类型
     */
    public final int requestType;

    /**
     * 登录方式
     */
    public final String platform;

    /**
     * 错误码
     */
    public final int errorCode;

    /**
     * 错误信息
     */
    public final String errorMessage;

    /**
     * 请求参数
     */
    public final JSONObject requestParams;

    /**
     * 请求返回的数据包
     */
    public final JSONObject dataPacket;

    public RequestInterceptParams(int requestType,
                                  String platform,
                                  int errorCode,
                                  String errorMessage,
                                  JSONObject requestParams,
                                  JSONObject dataPacket) {
        this.requestType = requestType;
        this.platform = platform;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.requestParams = requestParams;
        this.dataPacket = dataPacket;
    }
}
