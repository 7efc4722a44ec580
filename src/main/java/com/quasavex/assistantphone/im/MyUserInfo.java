/*
 * Supplies a chat account's nickname and avatar on demand by asking the app's server each time a
 * getter is called. getName and getAvatar each run a blocking OkHttp request to the same user-info
 * endpoint. Each copies one field of the parsed NewFriendBean into a field before returning it.
 * Nothing is cached between calls, so reading both getters costs two round trips, and the calling
 * thread waits on the network each time.
 */
package com.quasavex.assistantphone.im;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;
import com.quasavex.assistantphone.bean.BaseEntity;
import com.quasavex.assistantphone.bean.NewFriendBean;
import com.quasavex.assistantphone.utils.RequestConstructor;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class MyUserInfo implements UserInfo {

    private String account;
    private String nickname;
    private String avatar;

    public MyUserInfo(String account) {
        this.account = account;
    }


    @Override
    public String getAccount() {
        return account;
    }

    @Override
    public String getName() {
        // Returns the nickname just fetched. If the request or parse failed, or the code was not
        // success, it returns the previous value, which is null at first.
        sendRequest1();
        return nickname;
    }

    @Override
    public String getAvatar() {
        sendRequest2();
        return avatar;
    }

    private void sendRequest1() {
        Request request = RequestConstructor.getImUserInfo(account);
        OkHttpClient client = new OkHttpClient();
        Call call = client.newCall(request);
        try {
            // execute() blocks until the response arrives, so this cannot run on Android's main
            // thread.
            Response response = call.execute();
            String json = response.body().string();
            BaseEntity<NewFriendBean> entity = GsonUtils.fromJson(json,
                    new TypeToken<BaseEntity<NewFriendBean>>() {
                    }.getType());
            // Only a reply whose code is exactly success updates the field; any other code leaves
            // the old value.
            if (entity != null && "success".equals(entity.getCode())) {
                NewFriendBean friend = entity.getData();
                if (friend != null) {
                    nickname = friend.getNickname();
                }
            }
        } catch (IOException | JsonParseException e) {
            e.printStackTrace();
        }

    }

    /**
     * Same request as sendRequest1, but it keeps only the avatar.
     */
    private void sendRequest2() {
        Request request = RequestConstructor.getImUserInfo(account);
        OkHttpClient client = new OkHttpClient();
        Call call = client.newCall(request);
        try {
            Response response = call.execute();
            String json = response.body().string();
            BaseEntity<NewFriendBean> entity = GsonUtils.fromJson(json,
                    new TypeToken<BaseEntity<NewFriendBean>>() {
                    }.getType());
            if (entity != null && "success".equals(entity.getCode())) {
                NewFriendBean friend = entity.getData();
                if (friend != null) {
                    avatar = friend.getAvatar();
                }
            }
        } catch (IOException | JsonParseException e) {
            e.printStackTrace();
        }
    }

}
