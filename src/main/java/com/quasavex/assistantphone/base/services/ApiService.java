/*
 * Declares GET endpoints whose query strings come from the caller's params map; each returns the
 * raw response body as a String for the caller to parse.
 */
package com.quasavex.assistantphone.base.services;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.HTTP;
import com.bytedance.retrofit2.http.QueryMap;

import java.util.Map;

/**
 * Nothing is sent until the returned Call is executed or enqueued.
 */
public interface ApiService {

    /**
     * 获取后台配置的活动列表
     *
     * @param params 参数
     * @return ResponseBody
     */
    @HTTP(method = "GET", path = "/punch/app/v1/get-activity-list")
    Call<String> activityList(
            @QueryMap(encode = true) Map<String, String> params);


    /**
     * 分享
     *
     * @param params 参数
     * @return ResponseBody
     */
    @HTTP(method = "GET", path = "/punch/h5/v1/share")
    Call<String> share(
            @QueryMap(encode = true) Map<String, String> params);

}
