// Stand-in for the growth SDK's clipboard access: reads the primary clip, and clears it when it still holds the given text.
package com.bytedance.ug.sdk.deeplink;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

public class ClipboardCompat {
    public static ClipData getClipBoardContent(Context context) {
        ClipboardManager manager = context == null ? null : (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        return manager == null ? null : manager.getPrimaryClip();
    }

    public static void clearClipBoard(Context context, String text, ClipData clipData) {
        ClipData current = getClipBoardContent(context);
        if (current == null || current.getItemCount() == 0) {
            return;
        }
        CharSequence first = current.getItemAt(0).getText();
        if (first != null && TextUtils.equals(first.toString(), text)) {
            ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).clearPrimaryClip();
        }
    }
}
