/*
 * Sends an info string as a broadcast whose action is Info.TT_WEBVIEW_INFO and whose "info" extra
 * InfoReceiver reads, then logs it.
 */
package com.bytedance.lynx.webview.util.broadcast;

import android.content.Intent;

import com.bytedance.lynx.webview.internal.TTWebContext;
import com.bytedance.lynx.webview.util.Log;

public class InfoBroader {
    public static void broadcastInfo(String info) {
        Intent intent = new Intent();

        intent.setAction(Info.TT_WEBVIEW_INFO);

        intent.putExtra("info", info);
        TTWebContext.getInstance().getContext().sendBroadcast(intent);

        Log.i("BroadcastInfo: " + info);
    }
}
