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

    public static void callBackForCheckClipboard(String decodeText, String text, ClipData clipData) {
        for (ClipboardListener listener : sListeners) {
            listener.onCheckClipboard(decodeText, text, clipData);
        }
    }
}
