// Stand-in for the maker's SDK class com.ss.android.socialbase.downloader.utils.DownloadUtils: plain calls that let the app's code run. @generated-p10
package com.ss.android.socialbase.downloader.utils;

public class DownloadUtils {
    public static String getEncodedStr(String p0) {
        return null;
    }
}
