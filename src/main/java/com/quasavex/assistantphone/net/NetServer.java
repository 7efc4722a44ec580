/*
 * Declares the event service's form-encoded POST endpoints for Retrofit. Each returns an RxJava 1
 * Observable of BaseResponse. Every method carries MODEL_EVENT_HEADER, which sends header base_url
 * with value event, and each parameter becomes a form field named in its @Field annotation.
 */
package com.quasavex.assistantphone.net;

import com.quasavex.assistantphone.bean.EventHomePageData;
import com.quasavex.assistantphone.net.base.BaseResponse;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface NetServer {

    /**
     * The paths have no leading slash, so Retrofit resolves them relative to the base URL's path
     * instead of its root.
     */
    @Headers(ApiConstant.MODEL_EVENT_HEADER)
    @FormUrlEncoded
    @POST("api/activity/list")
    rx.Observable<BaseResponse<List<EventHomePageData>>> getEventHomePageList(@Field("user_token") String user_token, @Field("page") String page, @Field("limit") String limit);

    @Headers(ApiConstant.MODEL_EVENT_HEADER)
    @FormUrlEncoded
    @POST("api/activity/my/list")
    rx.Observable<BaseResponse<List<EventHomePageData>>> getEventMyList(@Field("user_token") String user_token, @Field("page") String page, @Field("limit") String limit);

    /**
     * cid is the push client id that Loader reads just before the call.
     */
    @Headers(ApiConstant.MODEL_EVENT_HEADER)
    @FormUrlEncoded
    @POST("api/activity/registration")
    rx.Observable<BaseResponse> registerEvent(@Field("user_token") String user_token, @Field("activity_id") String activity_id, @Field("cid") String cid);

    @Headers(ApiConstant.MODEL_EVENT_HEADER)
    @FormUrlEncoded
    @POST("api/activity/un-registration")
    rx.Observable<BaseResponse> unRegisterEvent(@Field("user_token") String user_token, @Field("activity_id") String activity_id, @Field("cid") String cid);

    /**
     * Returns a single EventHomePageData rather than the list type the list endpoints return.
     */
    @Headers(ApiConstant.MODEL_EVENT_HEADER)
    @FormUrlEncoded
    @POST("api/activity/info")
    rx.Observable<BaseResponse<EventHomePageData>> getEventDetail(@Field("user_token") String user_token, @Field("activity_id") String activity_id, @Field("user_open_id") String user_open_id);
}
