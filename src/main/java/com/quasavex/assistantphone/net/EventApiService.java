/*
 * Declares the form-encoded POST endpoints for the event (activity) feature: listing, detail,
 * registration, cancelling registration and the user's own list. Each method carries the header
 * base_url:event and sends the user token plus its own form fields. Each returns an RxJava
 * Observable wrapping a BaseResponse; with Retrofit, the request goes out only when that
 * Observable is subscribed.
 */
package com.quasavex.assistantphone.net;

import com.bytedance.retrofit2.http.Field;
import com.bytedance.retrofit2.http.FormUrlEncoded;
import com.bytedance.retrofit2.http.Headers;
import com.bytedance.retrofit2.http.POST;
import com.quasavex.assistantphone.bean.EventHomePageData;
import com.quasavex.assistantphone.net.base.BaseResponse;

import java.util.List;

import io.reactivex.Observable;

public interface EventApiService {

    //首页列表
    @Headers({"base_url:event"})
    @FormUrlEncoded
    @POST("api/activity/list")
    Observable<BaseResponse<List<EventHomePageData>>> getEventHomePageList(
            @Field("user_token") String userToken,
            @Field("page") String page,
            @Field("limit") String limit);

    //详情
    @Headers({"base_url:event"})
    @FormUrlEncoded
    @POST("api/activity/info")
    Observable<BaseResponse<EventHomePageData>> getEventDetail(
            @Field("user_token") String userToken,
            @Field("activity_id") String eventId,
            @Field("user_open_id") String userOpenId);

    //报名
    @Headers({"base_url:event"})
    @FormUrlEncoded
    @POST("api/activity/registration")
    Observable<BaseResponse> registerEvent(
            @Field("user_token") String userToken,
            @Field("activity_id") String eventId,
            @Field("cid") String cid);

    //取消报名
    @Headers({"base_url:event"})
    @FormUrlEncoded
    @POST("api/activity/un-registration")
    Observable<BaseResponse> unRegisterEvent(
            @Field("user_token") String userToken,
            @Field("activity_id") String eventId,
            @Field("cid") String cid);

    //我的
    @Headers({"base_url:event"})
    @FormUrlEncoded
    @POST("api/activity/my/list")
    Observable<BaseResponse<List<EventHomePageData>>> getEventMyList(
            @Field("user_token") String userToken,
            @Field("page") String page,
            @Field("limit") String limit);

}
