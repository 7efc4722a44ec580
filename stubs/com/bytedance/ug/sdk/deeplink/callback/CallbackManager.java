// Stand-in for the growth SDK's callback hub: tells the host's listeners what the clipboard check found.
package com.bytedance.ug.sdk.deeplink.callback;

import android.content.ClipData;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CallbackManager {
    public interface ClipboardListener {
        void onCheckClipboard(String decodeText, String text, ClipData clipData);
    }

    private static final List<ClipboardListener> sListeners = new CopyOnWriteArrayList<>();

    public static void addClipboardListener(ClipboardListener listener) {
        sListeners.add(listener);
    }

    /** Hands a resolved schema to the host's app link callback on the main thread. */
    public static void callbackForAppLink(com.bytedance.ug.sdk.deeplink.CallBackForAppLink callback, String schema) {
        if (callback != null) {
            com.bytedance.ug.sdk.deeplink.utils.ThreadUtils.postMainThread(() -> callback.dealWithSchema(schema));
        }
    }

    public static void callBackForCheckClipboard(String decodeText, String text, ClipData clipData) {
        for (ClipboardListener listener : sListeners) {
            listener.onCheckClipboard(decodeText, text, clipData);
        }
    }
}
