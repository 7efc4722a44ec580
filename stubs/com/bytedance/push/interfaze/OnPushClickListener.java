// Stand-in for the push SDK's push-click hook: the app's listener is told of a tapped push (where it came from
// and its body) and answers the SDK with the push's fields.
package com.bytedance.push.interfaze;

import android.content.Context;

import com.bytedance.push.PushBody;

import org.json.JSONObject;

public interface OnPushClickListener {
    JSONObject onClickPush(Context context, int from, PushBody pushBody);
}
