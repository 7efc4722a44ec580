/*
 * Handles the server's reply to an identity submission from IdentifyActivity. On success it
 * refreshes the stored verification info, shows a toast and closes the activity; otherwise it
 * shows an error on the activity. The callback must be an IdentifyActivityCallback, since every
 * branch casts to it, and a null callback turns every event into a no-op.
 */
package app.identify.ui;

import android.widget.Toast;

import com.quasavex.assistant.identify.IdentifyActivity;
import com.quasavex.assistant.identify.bean.IdentifyResult;
import com.quasavex.assistantphone.R;

import io.reactivex.observers.DisposableObserver;

import app.utils.AppUtilsKt;

public class IdentifyObserver extends DisposableObserver<IdentifyResult> {

    public final IdentifyManager.IdentifyCallback callback;

    public IdentifyObserver(IdentifyManager manager, IdentifyManager.IdentifyCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onNext(IdentifyResult identifyResult) {
        if (identifyResult != null) {
            if (this.callback != null) {
                IdentifyActivityCallback activityCallback = (IdentifyActivityCallback) this.callback;
                if (identifyResult.isSuccess()) {
                    // Passing a null callback makes fetchIdentifyInfo only store the result; the
                    // activity is finished right away without waiting for it.
                    IdentifyManager.InstanceHolder.INSTANCE.fetchIdentifyInfo(activityCallback.activity.getApplicationContext(), activityCallback.activity.token, null);
                    AppUtilsKt.showToastSafe(activityCallback.activity.getApplicationContext(), R.string.identify_success, Toast.LENGTH_SHORT);
                    activityCallback.activity.finish();
                } else {
                    IdentifyActivity activity = activityCallback.activity;
                    // A rejected submission shows the server's ret_msg text.
                    String message = identifyResult.getRet_msg();
                    activity.showError(message);
                }
            }
        } else {
            if (this.callback != null) {
                IdentifyActivity activity = ((IdentifyActivityCallback) this.callback).activity;
                // A null result is treated like a network failure, the same as in onError.
                activity.showError(activity.getString(R.string.notwork_error));
            }
        }

    }

    @Override
    public void onError(Throwable e) {
        if (callback != null) {
            IdentifyActivity activity = ((IdentifyActivityCallback) callback).activity;
            activity.showError(activity.getString(R.string.notwork_error));
        }
    }

    @Override
    public void onComplete() {
        dispose();
    }
}
