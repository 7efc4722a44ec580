// Stand-in for the maker's SDK class com.ss.android.videoshop.utils.GlobalHandler: plain calls that let the app's code run. @generated-p10
package com.ss.android.videoshop.utils;

import android.os.Handler;

public class GlobalHandler {
    public static Handler getMainHandler() {
        return null;
    }
}
