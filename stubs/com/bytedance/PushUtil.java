// Stand-in for the push SDK's click helper: a tapped push is handed to the app's push item click listener
// (TTPush.pushItemClickListener) with its open url and its fields as extras; the push id and url come back.
package com.bytedance;

import android.content.Context;
import android.os.Bundle;

import com.bytedance.push.OnPushItemClickListener;
import com.bytedance.push.PushBody;
import com.bytedance.push.TTPush;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

public final class PushUtil {
    public static final PushUtil INSTANCE = new PushUtil();

    private PushUtil() {
    }

    public JSONObject doOnClickPush(Context context, PushBody pushBody) {
        Bundle bundle = new Bundle();
        Iterator<String> keys = pushBody.msgData.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            bundle.putString(key, String.valueOf(pushBody.msgData.opt(key)));
        }
        OnPushItemClickListener listener = TTPush.INSTANCE.getPushItemClickListener();
        if (listener != null) {
            listener.onClickPush(context, pushBody.openUrl, bundle);
        }
        JSONObject result = new JSONObject();
        try {
            result.put("push_id", pushBody.id);
            result.put("open_url", pushBody.openUrl);
        } catch (JSONException ignored) {
        }
        return result;
    }
}
