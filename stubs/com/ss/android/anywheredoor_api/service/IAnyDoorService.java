// Stand-in for the maker's "any door" debug SDK service: reads and sets whether the debug door is on for the app.
package com.ss.android.anywheredoor_api.service;

import android.content.Context;

public interface IAnyDoorService {
    boolean getAnywhereSwitch(Context context);

    void switchEnable(Context context, boolean enable);

    /** Takes a scanned link meant for the door; only while the door is on. */
    boolean interceptScanResult(Context context, String url);
}
