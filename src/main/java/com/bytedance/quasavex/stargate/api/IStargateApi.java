/*
 * Declares the stargate network calls as a Retrofit-style interface with five POST endpoints. Each
 * endpoint takes an already built request body and returns an unexecuted Call typed to its
 * response bean. Four paths sit under /api/stargate, while event reporting posts to a separate
 * path.
 */
package com.bytedance.quasavex.stargate.api;

import com.bytedance.quasavex.stargate.bean.StargateCallBackBean;
import com.bytedance.quasavex.stargate.bean.StargateHaveReadBean;
import com.bytedance.quasavex.stargate.bean.StargateQueryBean;
import com.bytedance.quasavex.stargate.bean.StargateReportBean;
import com.bytedance.quasavex.stargate.bean.StargateRequestBean;
import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.Body;
import com.bytedance.retrofit2.http.POST;

import okhttp3.RequestBody;

public interface IStargateApi {
    /**
     * Serves both queryRequest and queryResponse in StargateApi; only the body's type field tells
     * them apart.
     */
    @POST("/api/stargate/query")
    Call<StargateQueryBean> queryRequest(@Body RequestBody body);

    @POST("/api/tea/event/report")
    Call<StargateReportBean> reportEvent(@Body RequestBody body);

    @POST("/api/stargate/request")
    Call<StargateRequestBean> sendRequest(@Body RequestBody body);

    @POST("/api/stargate/callback")
    Call<StargateCallBackBean> sendResponse(@Body RequestBody body);

    @POST("/api/stargate/haveRead")
    Call<StargateHaveReadBean> markCommandHasRead(@Body RequestBody body);
}
