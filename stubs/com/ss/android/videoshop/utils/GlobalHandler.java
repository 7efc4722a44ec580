// Stand-in for the video player SDK (GlobalHandler): plain calls that let the app's code run.
package com.ss.android.videoshop.utils;

import android.os.Handler;

public class GlobalHandler {
    public static Handler getMainHandler() {
        return null;
    }
}
