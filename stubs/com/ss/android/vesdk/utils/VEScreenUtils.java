// Stand-in for the video-editing SDK (recorder, effects, camera; native engine not here): plain calls that let the app's code run.
package com.ss.android.vesdk.utils;

import android.content.Context;

public class VEScreenUtils {
    public static int getScreenWidth(Context p0) {
        return 0;
    }
    public static int getScreenHeight(Context p0) {
        return 0;
    }
}
