package com.quasavex.assistantphone.store.view;

import android.content.Context;

import com.quasavex.assistantphone.bean.StoreAppDetail;
import com.quasavex.assistantphone.bean.StoreRecommendData;

import java.util.List;

/** A store page that StoreTabPresenter loads for: the recommendations or one app's detail. */
public interface StoreTabView {
    void onRecommendLoaded(List<StoreRecommendData> appList);

    void onLoadFailed();

    void onDetailLoaded(StoreAppDetail detail);

    void showLoading();

    void hideLoading();

    void onError(int code, String msg);

    void onDataEmpty();

    Context getContext();
}
