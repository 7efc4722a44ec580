// Stand-in for the device registration SDK (Cdid): plain calls that let the app's code run.
package com.bytedance.bdinstall;

import android.content.Context;

public class Cdid {
    public static String get(Context p0) {
        return null;
    }
}
