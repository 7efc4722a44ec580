package com.quasavex.assistantphone.base.services;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.Body;
import com.bytedance.retrofit2.http.HTTP;

import okhttp3.FormBody;

/**
 * 手机助手 API服务接口
 */
public interface AssistantService {

    /**
     * 某设备应用更新
     *
     * @return ResponseBody
     */
    @HTTP(method = "POST", path = "/api/version/update", hasBody = true)
    Call<String> update(@Body FormBody body);

    /**
     * 绑定设备列表
     *
     * @return ResponseBody
     */
    @HTTP(method = "GET", path = "/api/device/list")
    Call<String> deviceList();
}
