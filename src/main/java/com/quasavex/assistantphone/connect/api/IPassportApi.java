/*
 * Retrofit declarations for two POST endpoints whose responses come back as raw strings; getStatus
 * sends a form-encoded body, while loginBindSn accepts any request body the caller builds.
 */
package com.quasavex.assistantphone.connect.api;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.Body;
import com.bytedance.retrofit2.http.HTTP;

import okhttp3.FormBody;
import okhttp3.RequestBody;

public interface IPassportApi {
    @HTTP(method = "POST", path = "/getStatus", hasBody = true)
    Call<String> getStatus(@Body FormBody body);

    @HTTP(method = "POST", path = "/loginBindSn", hasBody = true)
    Call<String> loginBindSn(@Body RequestBody body);
}
