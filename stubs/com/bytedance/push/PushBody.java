// Stand-in for the push SDK's push message: the fields of a push as the server sends it (id, title, text,
// open url) and the whole message.
package com.bytedance.push;

import org.json.JSONObject;

public class PushBody {
    public final long id;
    public final String title;
    public final String text;
    public final String openUrl;
    public final JSONObject msgData;

    public PushBody(JSONObject message) {
        msgData = message;
        id = message.optLong("id", message.optLong("push_id"));
        title = message.optString("title");
        text = message.optString("text");
        openUrl = message.optString("open_url");
    }

    @Override
    public String toString() {
        return msgData.toString();
    }
}
