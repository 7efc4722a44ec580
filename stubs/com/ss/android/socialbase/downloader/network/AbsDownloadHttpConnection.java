// Stand-in for the downloader SDK (AbsDownloadHttpConnection): plain calls that let the app's code run.
package com.ss.android.socialbase.downloader.network;

import java.io.IOException;
import java.io.InputStream;

public abstract class AbsDownloadHttpConnection implements IDownloadHttpConnection {
    private long mThrottleNetSpeedWhenRunning;
    public void end() {
    }
    public InputStream getInputStream() throws IOException {
        return null;
    }
    public int getResponseCode() throws IOException {
        return 0;
    }
    public String getHostIp() {
        return null;
    }
    public void cancel() {
    }
    public String getRedirectPartialUrlResults() {
        return null;
    }
    public String getResponseHeaderField(String p0) {
        return null;
    }
    public String getRequestLog() {
        return null;
    }
    public void setThrottleNetSpeedWhenRunning(long p0) {
        mThrottleNetSpeedWhenRunning = p0;
    }
}
