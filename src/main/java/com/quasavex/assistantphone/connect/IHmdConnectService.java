package com.quasavex.assistantphone.connect;

import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.retrofit2.http.HTTP;
import com.quasavex.assistantphone.connect.bean.HmdApiVersion;

import u.a.l_2;

/**
 * Retrofit-style API that asks the headset for its API version with a GET to /api_version.
 */
public interface IHmdConnectService {
    @HTTP(method = "GET", path = "/api_version")
    l_2<HmdApiVersion> apiVersion(@AddCommonParam boolean addCommonParam);
}
