// Stand-in for the downloader SDK (DownloadTTNetException): plain calls that let the app's code run.
package com.ss.android.socialbase.downloader.exception;

public class DownloadTTNetException extends Exception {
    private String mRequestLog;
    public DownloadTTNetException(int p0, Exception p1) {
    }
    public DownloadTTNetException(int p0, String p1) {
    }
    public DownloadTTNetException setRequestLog(String p0) {
        mRequestLog = p0;
        return this;
    }
}
