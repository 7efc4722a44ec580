/*
 * Base class for request callbacks that acts as its own listener. The constructor wires itself in
 * and calls isShowDialog(true). Either outcome first calls isShowDialog(false), then hands off to
 * onSucceed or onFailed. An empty success body is turned into a failure with code -1.
 */
package com.quasavex.assistantphone.base.callback;

import android.text.TextUtils;

import com.fpt.okhttp.exception.OkHttpException;
import com.fpt.okhttp.listener.DisposeDataListener;

public abstract class SportNetCallback extends SportJsonCallback implements DisposeDataListener {

    public SportNetCallback() {
        super();
        setListener(this);
        // Because this call runs inside the constructor, a subclass override runs before that
        // subclass's own fields are initialized.
        isShowDialog(true);
    }

    @Override
    public void onSuccess(String responseObj) {
        isShowDialog(false);
        if (TextUtils.isEmpty(responseObj)) {
            onFailed(new OkHttpException(NETWORK_ERROR, EMPTY_MSG));
        } else {
            onSucceed(responseObj);
        }
    }

    public abstract void onSucceed(String json);

    @Override
    public void onFailure(OkHttpException e) {
        isShowDialog(false);
        onFailed(e);
    }

    public abstract void onFailed(OkHttpException e);

    public abstract void isShowDialog(boolean isShowDialog);
}
