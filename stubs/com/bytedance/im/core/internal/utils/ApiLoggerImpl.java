// Stand-in for the IM SDK's logger injected into ILogger: hands each line to android.util.Log.
package com.bytedance.im.core.internal.utils;

import android.util.Log;

public class ApiLoggerImpl extends ILogger {
    @Override
    public void d(String tag, String text, Throwable throwable) {
        Log.d(tag, text, throwable);
    }

    @Override
    public void e(String tag, String text, Throwable throwable) {
        Log.e(tag, text, throwable);
    }

    @Override
    public void i(String tag, String text, Throwable throwable) {
        Log.i(tag, text, throwable);
    }

    @Override
    public void v(String tag, String text, Throwable throwable) {
        Log.v(tag, text, throwable);
    }

    @Override
    public void w(String tag, String text, Throwable throwable) {
        Log.w(tag, text, throwable);
    }
}
