package app.forum.admin;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.sdk.bridge.js.spec.IJsLoadUrlResult;

/** Logs whether the page took the "view.scroll" event that scrolls it to its comments. */
public final class ReplyEventCallback implements IJsLoadUrlResult {
    public static final ReplyEventCallback INSTANCE = new ReplyEventCallback();

    @Override
    public void loadUrlResult(int errorCode, String reason) {
        Logger.d("ReplyBaseActivity", "view.scroll sent: " + errorCode + " " + reason);
    }
}
