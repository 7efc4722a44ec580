// Stand-in for the growth SDK's pending app link: the link, whether it came as a deep link, and its callback.
package com.bytedance.ug.sdk.deeplink;

import android.net.Uri;

public class UriCallPair {
    public final Uri uri;
    public final boolean isDeepLink;
    public final CallBackForAppLink callback;

    public UriCallPair(Uri uri, boolean isDeepLink, CallBackForAppLink callback) {
        this.uri = uri;
        this.isDeepLink = isDeepLink;
        this.callback = callback;
    }
}
