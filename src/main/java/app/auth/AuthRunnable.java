/*
 * Runs AuthTask.authV2 with authInfo on the stored Activity. When a callback holder was given, it
 * passes the returned map to the holder's source, wrapped as an AuthResult.AuthSuccess.
 */
package app.auth;

import android.app.Activity;

import com.alipay.sdk.app.AuthTask;

import app.jsb.bridge.AuthResult;

import app.bbs.url.ValueHolder;

import java.util.Map;

public class AuthRunnable implements Runnable {

    public final Activity activity;
    public final String authInfo;
    public final ValueHolder callback;

    public AuthRunnable(SingletonHolder singletonHolder,
        Activity activity, String authInfo, ValueHolder callback){
        this.activity = activity;
        this.authInfo = authInfo;
        this.callback = callback;
    }

    /**
     * 调用支付宝授权，并把结果交给回调
     */
    @Override
    public void run() {
        Activity activity = this.activity;
        Map<String, String> result = (new AuthTask(activity)).authV2(authInfo, true);

        // Any returned map is reported as a success whatever its contents; with a null callback
        // the result is simply dropped.
        if (callback != null) {
            callback.source.invoke(new AuthResult.AuthSuccess(result));
        }
    }
}
