// Stand-in for the Umeng analytics SDK's agent (the SDK is not served): nothing is collected here, so nothing
// needs saving before the process ends.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    public static void onKillProcess(Context context) {
    }
}
