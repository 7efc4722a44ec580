package app.forum.admin;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.sdk.bridge.js.spec.IJsLoadUrlResult;

/** Logs whether the page took the "content.replyComplete" event. */
public final class CommentEventCallback implements IJsLoadUrlResult {
    public static final CommentEventCallback INSTANCE = new CommentEventCallback();

    @Override
    public void loadUrlResult(int errorCode, String reason) {
        Logger.d("ReplyBaseActivity", "replyComplete sent: " + errorCode + " " + reason);
    }
}
