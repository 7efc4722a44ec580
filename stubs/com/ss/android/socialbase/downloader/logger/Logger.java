// Stand-in for the downloader SDK (Logger): plain calls that let the app's code run.
package com.ss.android.socialbase.downloader.logger;

public class Logger {
    public static void i(String p0, String p1) {
    }
    public static void e(String p0, String p1) {
    }
}
