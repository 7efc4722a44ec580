// Stand-in for the downloader SDK (DownloadUtils): plain calls that let the app's code run.
package com.ss.android.socialbase.downloader.utils;

public class DownloadUtils {
    public static String getEncodedStr(String p0) {
        return null;
    }
}
