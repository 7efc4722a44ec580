/*
 * On click, asks the page in the activity's WebView to scroll to its comment list by sending a
 * view.scroll bridge event with anchor #comment-list; ReplyEventCallback receives the bridge
 * reply.
 */
package app.forum.callbacks;

import android.view.View;

import com.bytedance.sdk.bridge.js.spec.JsbridgeEventHelper;
import com.quasavex.assistant.forum.ui.ReplyBaseActivity;

import app.forum.admin.ReplyEventCallback;

import org.json.JSONException;
import org.json.JSONObject;

public final class CommentScrollClickListener implements View.OnClickListener {

    public final ReplyBaseActivity activity;

    public CommentScrollClickListener(ReplyBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // 滚动到内容和评论分界区域
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("anchor", "#comment-list");
            JsbridgeEventHelper.INSTANCE.sendEvent("view.scroll", jsonObject, activity.webView, ReplyEventCallback.INSTANCE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
