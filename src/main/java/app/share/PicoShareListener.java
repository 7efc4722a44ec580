/*
 * Adapts UMShareListener callbacks to logging, toasts and an optional ShareManager.ShareCallback.
 * Each callback logs the platform name. Start is forwarded to the callback, success and error each
 * show a toast, and cancel only logs.
 */
package app.share;

import android.content.Context;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.quasavex.design.GlobalUIManager;
import com.quasavex.assistantphone.R;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import app.share.ShareManager.ShareCallback;

public class PicoShareListener implements UMShareListener {
    public final Context appContext;
    public final ShareCallback callback;

    public PicoShareListener(Context context, ShareCallback callback) {
        // Holding the application context rather than the activity keeps the screen that started
        // the share from being retained.
        appContext = context.getApplicationContext();
        this.callback = callback;
    }



    public void notifyResult() {
        if (callback != null) {
            callback.onShareResult();
        }
    }

    @Override
    public void onStart(SHARE_MEDIA platform) {
        Logger.i("PicoShareListener",
            "onStart:" + platform.getName());
        if (callback != null) {
            callback.onShareStart();
        }
    }

    @Override
    public void onResult(SHARE_MEDIA platform) {
        Logger.i("PicoShareListener",
            "onResult: " + platform.getName());
        // The toast text comes from the shared_success string resource.
        GlobalUIManager.showToast(appContext.getString(R.string.shared_success));
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable throwable) {
        Logger.i("PicoShareListener",
            "onError: " + platform.getName());
        // The toast text is the throwable's own message, so its wording comes from whatever raised
        // the error.
        GlobalUIManager.showToast(throwable.getMessage());
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
        Logger.i("PicoShareListener",
            "onCancel: " + platform.getName());
    }
}
