package com.quasavex.assistantphone.store.presenter;

import com.blankj.utilcode.util.GsonUtils;
import com.fpt.okhttp.FokHttpClient;
import com.fpt.okhttp.callback.JsonCallback;
import com.fpt.okhttp.exception.OkHttpException;
import com.fpt.okhttp.listener.DisposeDataListener;
import com.google.gson.reflect.TypeToken;
import com.quasavex.assistantphone.bean.StoreAppDetail;
import com.quasavex.assistantphone.store.bean.BaseJson;
import com.quasavex.assistantphone.store.util.UrlUtils;
import com.quasavex.assistantphone.store.view.StoreTabView;
import com.quasavex.assistantphone.usercenter.UserManager;

/** Loads a store app's detail from the store server for a StoreTabView. */
public class StoreTabPresenter {
    private StoreTabView view;

    public void attachView(StoreTabView view) {
        this.view = view;
    }

    /** Loads the app [id] for the signed-in user; showLoading shows the loading page meanwhile. */
    public void loadDetail(int id, final boolean showLoading) {
        if (showLoading) {
            view.showLoading();
        }
        FokHttpClient.sendRequest(UrlUtils.getAppInfoRequest(String.valueOf(id), UserManager.getInstance().getOpenId()),
                new JsonCallback(new DisposeDataListener() {
                    @Override
                    public void onSuccess(String responseObj) {
                        BaseJson<StoreAppDetail> json = GsonUtils.fromJson(responseObj,
                                new TypeToken<BaseJson<StoreAppDetail>>() {
                                }.getType());
                        view.hideLoading();
                        if (json.isSuccess() && json.getData() != null) {
                            view.onDetailLoaded(json.getData());
                        } else {
                            view.onError(json.getErrNo(), json.getErrMsg());
                        }
                    }

                    @Override
                    public void onFailure(OkHttpException e) {
                        view.onLoadFailed();
                    }
                }));
    }
}
