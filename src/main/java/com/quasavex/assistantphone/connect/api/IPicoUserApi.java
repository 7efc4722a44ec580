/*
 * Retrofit declarations for the room calls: create, join, fetch token, leave and fetch info, each
 * a POST whose body the caller builds. Join and info responses wrap RoomInfo in BaseBeanPicoUser,
 * leave wraps a plain string, and create and token have their own response beans.
 */
package com.quasavex.assistantphone.connect.api;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.Body;
import com.bytedance.retrofit2.http.POST;
import com.quasavex.assistantphone.connect.bean.BaseBeanPicoUser;
import com.quasavex.assistantphone.connect.bean.RoomCreateBean;
import com.quasavex.assistantphone.connect.bean.RoomInfo;
import com.quasavex.assistantphone.connect.bean.RoomTokenBean;

import okhttp3.RequestBody;

public interface IPicoUserApi {
    @POST("/api/room/create")
    Call<RoomCreateBean> createRoom(@Body RequestBody body);

    @POST("/api/room/assistant/join")
    Call<BaseBeanPicoUser<RoomInfo>> joinRoom(@Body RequestBody body);

    @POST("/api/room/token/get")
    Call<RoomTokenBean> getRoomToken(@Body RequestBody body);

    @POST("/api/room/assistant/leave")
    Call<BaseBeanPicoUser<String>> leaveRoom(@Body RequestBody body);

    @POST("/api/room/info/get")
    Call<BaseBeanPicoUser<RoomInfo>> getRoomInfo(@Body RequestBody body);
}
