// Stand-in for the growth SDK's clipboard checker: recognises its own share text on the clipboard.
package com.bytedance.ug.sdk.deeplink;

import android.content.ClipData;

public interface IClipboardChecker {
    int getPriority();

    boolean isMatch(String text, ClipData clipData);

    boolean process(long start, ClipData clipData);
}
