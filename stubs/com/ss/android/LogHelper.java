// Stand-in for the account SDK's log helper: hands on to the logger the app set, else to android.util.Log.
package com.ss.android;

import android.util.Log;

import com.bytedance.sdk.account.utils.ILogger;
import com.ss.android.account.TTAccountInit;

public class LogHelper {
    public static void d(String tag, String msg) {
        ILogger logger = TTAccountInit.getLogger();
        if (logger != null) {
            logger.log(Log.DEBUG, tag, msg);
        } else {
            Log.d(tag, msg);
        }
    }
}
