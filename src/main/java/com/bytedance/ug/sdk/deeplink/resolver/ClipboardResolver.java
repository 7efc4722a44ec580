/*
 * Resolver for the clipboard case whose methods do nothing: isSelf returns false for every Uri, so
 * it claims none, and consume has an empty body.
 */
package com.bytedance.ug.sdk.deeplink.resolver;

import android.content.Context;
import android.net.Uri;

/**
 * DeepLinkSDK-Clipboard处理工具
 */
public class ClipboardResolver implements IResolver{

    @Override
    public String tag() {
        return "ClipboardResolver";
    }

    @Override
    public boolean isSelf(Uri uri) {
        return false;
    }

    @Override
    public void consume(Context context, Uri uri, boolean synchronous) {

    }
}
