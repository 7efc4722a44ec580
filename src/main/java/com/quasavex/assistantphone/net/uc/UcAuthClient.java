package com.quasavex.assistantphone.net.uc;

import com.blankj.utilcode.util.GsonUtils;
import com.fpt.okhttp.FokHttpClient;
import com.fpt.okhttp.callback.JsonCallback;
import com.fpt.okhttp.exception.OkHttpException;
import com.fpt.okhttp.listener.DisposeDataListener;
import com.google.gson.reflect.TypeToken;
import com.quasavex.assistantphone.bean.AutoLoginData;
import com.quasavex.assistantphone.bean.GetUserData;
import com.quasavex.assistantphone.usercenter.bean.BaseBean;
import com.quasavex.assistantphone.usercenter.util.RequestConstructor;

import java.lang.reflect.Type;

import okhttp3.Request;

/** The user center's session calls: renew the login token, and read the user's profile. */
public class UcAuthClient {

    public void autoLogin(String token, String refreshToken, UcCallback<BaseBean<AutoLoginData>> callback) {
        send(RequestConstructor.autoLogin(token, refreshToken), new TypeToken<BaseBean<AutoLoginData>>() {
        }.getType(), callback);
    }

    public void getUserInfo(String token, UcCallback<BaseBean<GetUserData>> callback) {
        send(RequestConstructor.getUserInfo(token), new TypeToken<BaseBean<GetUserData>>() {
        }.getType(), callback);
    }

    /** A failed answer hands on the server's message (e.g. "user_not_exists"). */
    private <T> void send(Request request, final Type type, final UcCallback<BaseBean<T>> callback) {
        FokHttpClient.sendRequest(request, new JsonCallback(new DisposeDataListener() {
            @Override
            public void onSuccess(String response) {
                BaseBean<T> bean = GsonUtils.fromJson(response, type);
                if (bean.isSuccess()) {
                    callback.onSuccess(bean);
                } else {
                    callback.onFail(bean.getMsg());
                }
            }

            @Override
            public void onFailure(OkHttpException e) {
                callback.onFail(e.getMessage());
            }
        }));
    }
}
