/*
 * Adapts an OkHttp Callback to a DisposeDataListener and delivers every outcome on the main thread
 * through a Handler on the main looper. Transport failures become code -1, with a message picked
 * by exception type. A response counts as success only when its status is 2xx and its body is
 * non-empty, and the raw body string is passed on. Any other response is a failure: status 403 can
 * carry a server message from the JSON field msg, and everything else gets a fixed message. The
 * listener must be set, by constructor or by setListener, before either callback fires.
 */
package com.quasavex.assistantphone.base.callback;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.fpt.okhttp.exception.OkHttpException;
import com.fpt.okhttp.listener.DisposeDataListener;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.net.ConnectException;
import java.net.UnknownHostException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class SportJsonCallback implements Callback {
    private DisposeDataListener mListener;
    private Handler mHandler;
    /**
     * Error message and code are written on the OkHttp thread and read later by the posted
     * runnable, so they live in fields rather than locals.
     */
    private String mErrorMsg;
    private int mErrorCode;


    protected final int NETWORK_ERROR = -1;
    protected final String EMPTY_MSG = "发生未知错误!";

    public SportJsonCallback(DisposeDataListener listener) {
        this.mListener = listener;
        // Binding the handler to the main looper makes listener calls run on the UI thread,
        // whichever thread OkHttp uses.
        this.mHandler = new Handler(Looper.getMainLooper());
    }

    public SportJsonCallback() {
        // This leaves the listener null, so it has to be set through setListener before the
        // request completes.
        this(null);
    }


    public DisposeDataListener getListener() {
        return mListener;
    }

    public void setListener(DisposeDataListener listener) {
        this.mListener = listener;
    }

    @Override
    public void onFailure(Call call, IOException ioexception) {
        mErrorCode = NETWORK_ERROR;
        // A refused connection or a failed host lookup is reported as a weak network; any other
        // IOException, such as a timeout, gets the generic message.
        if (ioexception instanceof ConnectException || ioexception instanceof UnknownHostException) {
            mErrorMsg = "您的网络不太给力";
        } else {
            mErrorMsg = "未知错误";
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mListener.onFailure(new OkHttpException(mErrorCode, mErrorMsg));
            }
        });
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // The body is read here, off the main thread. string() consumes the body, so it can be
        // read only once, and only the string and the success flag go to the runnable.
        final String result = response.body().string();
        final boolean isSuccess = response.isSuccessful();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Example: status 200 with body {} is a success. Status 200 with an empty body
                // falls to the failure branch and, not being 403, reports -1 with the
                // unknown-error message.
                if (!TextUtils.isEmpty(result) && isSuccess) {
                    mListener.onSuccess(result);
                } else {
                    // Only 403 carries a server message; if the body lacks "msg" or does not
                    // parse, the generic message is reported.
                    if (response.code() == 403) {
                        mErrorCode = response.code();
                        mErrorMsg = "未知错误";
                        // The substring check skips parsing for bodies that cannot hold the field.
                        // A body of {"msg":"forbidden"} reports forbidden.
                        if (result.contains("msg")) {
                            try {
                                JsonObject jsonObject = GsonUtils.fromJson(result, JsonObject.class);
                                // A null parse result leaves the default message in place.
                                if (jsonObject != null) {
                                    JsonElement element = jsonObject.get("msg");
                                    if (element != null) {
                                        mErrorMsg = element.getAsString();
                                    } else {
                                        mErrorMsg = "未知错误";
                                    }
                                }
                            } catch (JsonParseException e) {
                                mErrorMsg = "未知错误";
                            }
                        }
                        mListener.onFailure(new OkHttpException(mErrorCode, mErrorMsg));

                    } else {
                        // Non-403 failures use -1 instead of the HTTP status, so a 500 response
                        // and a transport failure report the same code.
                        mListener.onFailure(new OkHttpException(NETWORK_ERROR, EMPTY_MSG));

                    }
                }
            }
        });
    }
}
