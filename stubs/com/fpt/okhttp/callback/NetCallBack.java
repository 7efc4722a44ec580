// Stand-in for the vendor's OkHttp wrapper callback with a loading dialog: it is its own listener, shows the dialog while the request runs.
package com.fpt.okhttp.callback;

import com.fpt.okhttp.exception.OkHttpException;
import com.fpt.okhttp.listener.DisposeDataListener;

public abstract class NetCallBack extends JsonCallback implements DisposeDataListener {

    public NetCallBack() {
        super();
        setListener(this);
        isShowDialog(true);
    }

    @Override
    public void onSuccess(String responseObj) {
        isShowDialog(false);
        onSucceed(responseObj);
    }

    @Override
    public void onFailure(OkHttpException e) {
        isShowDialog(false);
        onFailed(e);
    }

    public abstract void onSucceed(String json);

    public void onFailed(OkHttpException e) {
    }

    public void isShowDialog(boolean isShow) {
    }
}
