// Stand-in for the vendor's OkHttp wrapper callback: hands the reply body or an error to the listener on the main thread.
package com.fpt.okhttp.callback;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.fpt.okhttp.exception.OkHttpException;
import com.fpt.okhttp.listener.DisposeDataListener;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class JsonCallback implements Callback {
    protected final int NETWORK_ERROR = -1;
    protected final String EMPTY_MSG = "发生未知错误!";
    private DisposeDataListener mListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public JsonCallback(DisposeDataListener listener) {
        this.mListener = listener;
    }

    public JsonCallback() {
        this(null);
    }

    public void setListener(DisposeDataListener listener) {
        this.mListener = listener;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        final String message = e.getMessage() == null ? EMPTY_MSG : e.getMessage();
        mHandler.post(() -> mListener.onFailure(new OkHttpException(NETWORK_ERROR, message)));
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        final String result = response.body() == null ? "" : response.body().string();
        final int code = response.code();
        final boolean ok = response.isSuccessful();
        mHandler.post(() -> {
            if (ok && !TextUtils.isEmpty(result)) {
                mListener.onSuccess(result);
            } else {
                mListener.onFailure(new OkHttpException(ok ? NETWORK_ERROR : code, ok ? EMPTY_MSG : result));
            }
        });
    }
}
