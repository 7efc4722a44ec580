// Stand-in for the open SDK's context: the app context and this app's client key at the partner platform.
package com.bytedance.sdk.open.aweme.init;

import android.content.Context;

public class DouYinSdkContext {
    private static final DouYinSdkContext INSTANCE = new DouYinSdkContext();
    private Context context;
    private String clientKey;

    public static DouYinSdkContext inst() {
        return INSTANCE;
    }

    public void init(Context context, String clientKey) {
        this.context = context.getApplicationContext();
        this.clientKey = clientKey;
    }

    public Context getContext() {
        return context;
    }

    public String getClientKey() {
        return clientKey;
    }
}
