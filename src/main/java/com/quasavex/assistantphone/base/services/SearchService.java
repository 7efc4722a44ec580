package com.quasavex.assistantphone.base.services;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.Body;
import com.bytedance.retrofit2.http.HTTP;

import okhttp3.RequestBody;

/**
 * 搜索服务 API服务接口
 */

public interface SearchService {

    /**
     * 搜索应用
     *
     * @return ResponseBody
     */
    @HTTP(method = "POST", path = "/search", hasBody = true)
    Call<String> search(@Body RequestBody post);
}
