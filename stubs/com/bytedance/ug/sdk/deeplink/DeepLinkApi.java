// Stand-in for the growth SDK's deep-link (z-link) service: an attribution service that is not rebuilt; no link
// is a z-link here. It keeps the application the host initialised it with.
package com.bytedance.ug.sdk.deeplink;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

public final class DeepLinkApi {
    private static volatile Application sApplication;

    private DeepLinkApi() {
    }

    public static void init(Application application) {
        sApplication = application;
    }

    public static Application getApplication() {
        return sApplication;
    }

    public static boolean isZLink(Uri uri) {
        return false;
    }

    public static void parseNewIntent(Intent intent) {
    }
}
