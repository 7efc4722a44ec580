/*
 * Plain result carrier passed to flow finish and error callbacks. The success factories leave code
 * at 0 and message null, and the error factories leave success false, so listeners should read
 * only the fields each kind sets.
 */
package com.bytedance.account.sdk.login.manager;

/**
 * 流程回调参数
 */
public class FlowResp {
    public boolean success;
    public int code;
    public String message;
    /**
     * Null unless set by a platform overload; login listeners receive it on failure.
     */
    public String platform;

    public static FlowResp success(boolean success) {
        FlowResp resp = new FlowResp();
        resp.success = success;
        return resp;
    }

    public static FlowResp success(String platform, boolean success) {
        FlowResp resp = new FlowResp();
        resp.success = success;
        resp.platform = platform;
        return resp;
    }

    public static FlowResp error(int code, String message) {
        FlowResp resp = new FlowResp();
        resp.code = code;
        resp.message = message;
        return resp;
    }


    public static FlowResp error(String platform, int code, String message) {
        FlowResp resp = new FlowResp();
        resp.code = code;
        resp.message = message;
        resp.platform = platform;
        return resp;
    }

}
