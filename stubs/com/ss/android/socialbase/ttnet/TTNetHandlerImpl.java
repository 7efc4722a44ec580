// Stand-in for the downloader SDK (TTNetHandlerImpl): plain calls that let the app's code run.
package com.ss.android.socialbase.ttnet;

import com.ss.android.socialbase.downloader.exception.DownloadTTNetException;

public class TTNetHandlerImpl {
    public TTNetHandlerImpl(TTNetHandler p0) {
    }
    public boolean isTTNetEnable() {
        return false;
    }
    public int getResponseCode(Throwable p0) {
        return 0;
    }
    public DownloadTTNetException translateTTNetException(Throwable p0, String p1) {
        return null;
    }
    public Object getTTNetDownloadHttpService() {
        return null;
    }
}
