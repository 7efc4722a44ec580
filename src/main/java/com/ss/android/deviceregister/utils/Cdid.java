/*
 * Static wrapper that delegates CDID lookup to BDInstall's Cdid for the given context.
 */
package com.ss.android.deviceregister.utils;

import android.content.Context;

public final class Cdid {

    private Cdid() {
    }

    /**
     * 获取 CDID
     * @return CDID
     */
    public static String get(Context context) {
        return com.bytedance.bdinstall.Cdid.get(context);
    }
}
