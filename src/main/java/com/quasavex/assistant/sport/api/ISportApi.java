/*
 * Retrofit-style endpoint declarations: both methods issue a GET to the same path, with the params
 * map turned into query parameters.
 */
package com.quasavex.assistant.sport.api;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.retrofit2.http.HTTP;
import com.bytedance.retrofit2.http.QueryMap;
import com.quasavex.assistant.sport.bean.SportRecordBean;

import java.util.Map;

import io.reactivex.Observable;

public interface ISportApi {

    /**
     * Returns an Observable wrapping the SportRecordBean parsed from the response.
     */
    @HTTP(method = "GET", path = "/api/assistant/sportrecord/getbydate")
    Observable<SportRecordBean> getSportRecordBean(
            @AddCommonParam boolean addCommonParams,
            @QueryMap(encode = true) Map<String, String> params
    );

    /**
     * Same request as getSportRecordBean, but hands back the raw body as a String through Call for
     * the caller to parse.
     */
    @HTTP(method = "GET", path = "/api/assistant/sportrecord/getbydate")
    Call<String> getSportRecord(
            @AddCommonParam boolean addCommonParams,
            @QueryMap(encode = true) Map<String, String> params
    );
}
