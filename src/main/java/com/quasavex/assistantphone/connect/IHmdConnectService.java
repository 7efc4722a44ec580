/*
 * Declares a GET request to /api_version whose parsed HmdApiVersion reply is delivered through an
 * RxJava Observable.
 */
package com.quasavex.assistantphone.connect;

import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.retrofit2.http.HTTP;
import com.quasavex.assistantphone.connect.bean.HmdApiVersion;

import io.reactivex.Observable;

public interface IHmdConnectService {
    @HTTP(method = "GET", path = "/api_version")
    Observable<HmdApiVersion> apiVersion(@AddCommonParam boolean addCommonParam);
}
