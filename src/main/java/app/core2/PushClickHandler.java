/*
 * Handles a tap on a push notification. It records a push_launch event with the push extras,
 * starts MainActivity, then routes to the push's open url. When that url is empty, it routes
 * instead to a url built from the extras for a friend push.
 */
package app.core2;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.quasavex.apilayer.router.IUriService;
import com.bytedance.quasavex.apilayer.stats.ITracker;
import com.bytedance.push.OnPushItemClickListener;
import com.bytedance.push.handler.FriendPushOnClickHandler;
import com.quasavex.assistantphone.ui.MainActivity;

import org.json.JSONException;
import org.json.JSONObject;

public final class PushClickHandler implements OnPushItemClickListener {
    public static final PushClickHandler INSTANCE = new PushClickHandler();

    @Override
    public final void onClickPush(Context context, String str, Bundle bundle) {
        ServiceManager.getService(ITracker.class).track("push_launch", bundle);
        // The first flag is true exactly when the push carried no url.
        MainActivity.start(context, TextUtils.isEmpty(str), true);
        ServiceManager.getService(IUriService.class).handleSchema(context, TextUtils.isEmpty(str) ? friendRedirect(bundle) : str);
    }

    /** A friend push names its page in its "data" (FriendPushOnClickHandler) instead of an open url. */
    private static String friendRedirect(Bundle bundle) {
        try {
            JSONObject message = new JSONObject();
            // Copies every extra into the message first, so the friend handler sees the whole
            // push.
            for (String key : bundle.keySet()) {
                message.put(key, bundle.get(key));
            }
            // "data" is replaced by its parsed JSON object, with "{}" used when the extra is
            // missing.
            message.put("data", new JSONObject(bundle.getString("data", "{}")));
            return FriendPushOnClickHandler.INSTANCE.onGetFriendPushClickUrl(message);
        } catch (JSONException e) {
            // Malformed data gives an empty string, which onClickPush still passes to
            // handleSchema.
            return "";
        }
    }
}
