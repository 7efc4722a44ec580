/*
 * Handles a failed attempt to join a cast room. It detaches the room event listener from the
 * shared RtcRoomManager instance, ends the host page's loading state, then shows and reports the
 * connect-failure text. The host page is read through the listener's reference, which may be
 * empty, so each use checks it.
 */
package app.cast.code;

import android.content.Context;
import android.content.res.Resources;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.services.app.common.context.api.AppCommonContext;
import com.quasavex.assistantphone.R;

import app.rtc.cast.RtcRoomManager;

public final class CastFailureTask implements Runnable {
    public final CodeCastDelegate.RoomEventListener holder;
    public final CodeCastDelegate owner;

    public CastFailureTask(CodeCastDelegate.RoomEventListener holder, CodeCastDelegate owner) {
        this.holder = holder;
        this.owner = owner;
    }

    @Override
    public final void run() {
        CodeCastDelegate.RoomEventListener holder = this.holder;
        CodeCastDelegate owner = this.owner;
        String tag = RtcRoomManager.TAG;
        // Removed first so the listener gets no further room events once the failure is handled.
        RtcRoomManager.SingletonHolder.INSTANCE.listeners.remove(holder);
        CastHostPage view = holder.getHostRef().get();
        if (view != null) {
            view.setLoading(false);
        }
        Context context = ServiceManager.getService(AppCommonContext.class).getContext();
        if (context != null) {
            Resources resources = context.getResources();
            if (resources != null) {
                String string = resources.getString(R.string.connect_cast_application_fail);
                if (string != null) {
                    // The reference is read again rather than reusing view. A cleared page only
                    // skips the toast; the report below still runs.
                    CastHostPage errorView = holder.getHostRef().get();
                    if (errorView != null) {
                        errorView.showToast(string);
                    }
                    CodeCastDelegate.reportCodeResult(owner, string);
                }
            }
        }
    }
}
