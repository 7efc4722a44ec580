// Stand-in for WebRTC's application-context holder (WebRTC is not served).
package org.webrtc;

import android.content.Context;

public final class ContextUtils {
    private static Context sApplicationContext;

    public static void initialize(Context context) {
        sApplicationContext = context.getApplicationContext();
    }

    public static Context getApplicationContext() {
        return sApplicationContext;
    }
}
