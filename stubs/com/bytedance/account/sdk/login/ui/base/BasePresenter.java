// Stand-in for the login SDK's base presenter: holds the context and the attached view.
package com.bytedance.account.sdk.login.ui.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class BasePresenter<V extends BaseContract.View> implements BaseContract.Presenter<V> {
    private final Context mContext;
    private V mView;

    public BasePresenter(Context context) {
        this.mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public V getView() {
        return mView;
    }

    public boolean hasView() {
        return mView != null;
    }

    @Override
    public void attachView(V view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
