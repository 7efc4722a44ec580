package app.event.net.callback;

import androidx.annotation.NonNull;

import com.bytedance.android.standard.tools.logging.Logger;
import com.quasavex.assistantphone.net.base.BaseResponse;

import app.common.constant.ResourceDefaults;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer that logs each response and dispatches it to the success or server-error callback.
 */
public abstract class ResponseCallback2<T extends BaseResponse> implements Observer<T> {

    public static final String TAG = ResponseCallback2.class.getSimpleName();

    /**
     * The Disposable is not stored, so this observer offers no way to cancel the request later.
     */
    @Override
    public void onSubscribe(@NonNull Disposable d) {
    }

    @Override
    public void onNext(T response) {
        int defaultValue = ResourceDefaults.DEFAULT_VALUE;
        Logger.i(TAG, response.toString());
        // isSuccess picks the branch; a failed response passes only its errno and errmsg to
        // onServerError, not the response object.
        if (response.isSuccess()) {
            onSuccess(response);
        } else {
            onServerError(response.getErrno(), response.getErrmsg());
        }
    }

    @Override
    public void onError(Throwable e) {
        // Transport or parsing errors arrive here instead of onNext and reach onFail as message
        // text only, which may be null; anything onFail throws is printed and swallowed.
        try {
            onFail(e.getMessage());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onComplete() {

    }

    public abstract void onSuccess(T result);

    public abstract void onServerError(int statusCode, String message);

    public abstract void onFail(String message);
}
