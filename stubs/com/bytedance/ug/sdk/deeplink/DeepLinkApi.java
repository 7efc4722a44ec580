// Stand-in for the growth SDK's deep-link (z-link) service: an attribution service that is not rebuilt; no link is a z-link here.
package com.bytedance.ug.sdk.deeplink;

import android.content.Intent;
import android.net.Uri;

public final class DeepLinkApi {
    private DeepLinkApi() {
    }

    public static boolean isZLink(Uri uri) {
        return false;
    }

    public static void parseNewIntent(Intent intent) {
    }
}
