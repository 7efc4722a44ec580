// Stand-in for the partner-app pay SDK's install check: the partner app counts as installed when some app answers its pay scheme; otherwise the market is opened.
package com.ss.android.dypay.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class DyPayDownloadUtil {
    public static final String PAY_SCHEME = "dypay://aweme";
    public static final String MARKET_URI = "market://search?q=dypay";

    private DyPayDownloadUtil() {
    }

    public static boolean checkDyStatus(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(PAY_SCHEME));
        return context != null && intent.resolveActivity(context.getPackageManager()) != null;
    }

    public static void openAppMarket(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(MARKET_URI));
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }
}
