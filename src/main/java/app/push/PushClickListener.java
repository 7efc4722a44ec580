/*
 * A singleton push-click handler. It logs the click source and body under the TTPush tag. It then
 * passes the context and body to PushUtil and returns the JSON that PushUtil produces.
 */
package app.push;

import android.content.Context;

import com.bytedance.PushUtil;
import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.push.PushBody;
import com.bytedance.push.interfaze.OnPushClickListener;

import org.json.JSONObject;

public final class PushClickListener implements OnPushClickListener {
    public static final PushClickListener INSTANCE = new PushClickListener();

    @Override
    public final JSONObject onClickPush(Context context, int i, PushBody pushBody) {
        // The int argument is logged only; it is not passed on.
        Logger.d("TTPush", "onClickPush: from " + i + ", body:" + pushBody);
        return PushUtil.INSTANCE.doOnClickPush(context, pushBody);
    }
}
