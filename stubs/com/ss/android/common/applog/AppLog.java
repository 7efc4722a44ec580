// Stand-in for the maker's older event-log entry: adds the app's common parameters to a URL through the event log stand-in.
package com.ss.android.common.applog;

import com.bytedance.bdinstall.Level;

public class AppLog {

    public static String addCommonParams(String url, boolean isApi) {
        return com.bytedance.applog.AppLog.addNetCommonParams(null, url, isApi, Level.L0);
    }
}
