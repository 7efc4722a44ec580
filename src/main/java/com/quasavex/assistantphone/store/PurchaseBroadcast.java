package com.quasavex.assistantphone.store;

import android.content.Context;
import android.content.Intent;

/** Tells the app's other screens that an app was bought. */
public final class PurchaseBroadcast {
    public static final String ACTION_PURCHASED = "com.quasavex.assistantphone.store.ACTION_PURCHASED";
    public static final String EXTRA_APP_ID = "app_id";

    private PurchaseBroadcast() {
    }

    public static void sendBroadcast(Context context, String appId) {
        Intent intent = new Intent(ACTION_PURCHASED);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_APP_ID, appId);
        context.sendBroadcast(intent);
    }
}
