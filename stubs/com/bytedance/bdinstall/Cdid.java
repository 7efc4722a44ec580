// Stand-in for the maker's SDK class com.bytedance.bdinstall.Cdid: plain calls that let the app's code run. @generated-p10
package com.bytedance.bdinstall;

import android.content.Context;

public class Cdid {
    public static String get(Context p0) {
        return null;
    }
}
