// Stand-in for the web core SDK's context (the web core itself is not rebuilt): the application context it runs in.
package com.bytedance.lynx.webview.internal;

import android.content.Context;

public class TTWebContext {
    private static final TTWebContext INSTANCE = new TTWebContext();
    private volatile Context context;

    public static TTWebContext getInstance() {
        return INSTANCE;
    }

    public static void init(Context context) {
        INSTANCE.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }
}
