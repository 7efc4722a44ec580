/*
 * Logging facade with a replaceable implementation: callers use get(), which returns the injected
 * logger or a built-in default. Every shorter overload funnels into the three-argument method of
 * its level. Those bodies are empty here, so the default discards everything and a subclass only
 * needs to override them.
 */
package com.bytedance.im.core.internal.utils;

public class ILogger {


    private static ILogger defaultLogger = new ILogger();
    private static ILogger loggerImpl = null;

    public static final String TAG = "imsdk";

    public static ILogger get() {
        return loggerImpl != null ? loggerImpl : defaultLogger;
    }

    /**
     * 外部注入支持
     */
    public static void inject(ILogger api) {
        // Passing null makes get() fall back to the default no-op logger.
        loggerImpl = api;
    }

    public void d(String content) {
        d(TAG, content);
    }

    public void e(String content) {
        e(TAG, content);
    }

    public void i(String content) {
        i(TAG, content);
    }

    public void v(String content) {
        v(TAG, content);
    }

    public void w(String content) {
        w(TAG, content);
    }

    public void d(String tag, String text) {
        d(tag, text, null);
    }

    public void e(String tag, String text) {
        e(tag, text, null);
    }

    public void i(String tag, String text) {
        i(tag, text, null);
    }

    public void v(String tag, String text) {
        v(tag, text, null);
    }

    public void w(String tag, String text) {
        w(tag, text, null);
    }

    public void d(String tag, String text, Throwable throwable) {

    }

    public void e(String tag, String text, Throwable throwable) {

    }

    public void e(String tag, Throwable throwable) {
        // The first argument becomes the message text and the fixed TAG is used as the tag.
        e(TAG, tag,throwable);
    }

    public void i(String tag, String text, Throwable throwable) {

    }

    public void v(String tag, String text, Throwable throwable) {

    }

    public void w(String tag, String text, Throwable throwable) {

    }
}
