// Stand-in for the Lynx engine's trace sections (begin a, end c, named as their callers use them): logged.
package com.lynx.tasm.base;

import android.util.Log;

public class TraceEvent {
    public static void a(long category, String name) {
        Log.v("LynxTrace", "begin " + name);
    }

    public static void c(long category, String name) {
        Log.v("LynxTrace", "end " + name);
    }
}
