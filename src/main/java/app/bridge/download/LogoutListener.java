/*
 * Handles the login service's logout result: on success it ends the local session and then posts
 * LoginEvent(1) on the default EventBus; on failure it shows msg as a toast and leaves the session
 * alone.
 */
package app.bridge.download;

import android.content.Context;

import com.bytedance.quasavex.apilayer.login.LogoutCallback;
import com.bytedance.quasavex.design.GlobalUIManager;
import com.quasavex.assistantphone.bean.LoginEvent;

import app.core2.UserSession;

 public final class LogoutListener implements LogoutCallback {

    public final Context context;

    @Override
    public final void onCallback(boolean result, String msg) {
        if (result) {
            UserSession.SingletonHolder.INSTANCE.logout();
            org.greenrobot.eventbus.EventBus.getDefault().post(new LoginEvent(1));
        } else {
            context.getApplicationContext();
            GlobalUIManager.showToast(msg, null, null);
        }
    }

    public LogoutListener(Context context) {
        super();
        this.context = context;
    }
}
