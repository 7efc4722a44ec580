// Stand-in for the downloader SDK (ITTNetHandler): plain calls that let the app's code run.
package com.ss.android.socialbase.downloader.downloader;

import com.ss.android.socialbase.downloader.exception.DownloadTTNetException;
import com.ss.android.socialbase.downloader.network.IDownloadHeadHttpService;
import com.ss.android.socialbase.downloader.network.IDownloadHttpService;

public interface ITTNetHandler {
    boolean isTTNetEnable();
    int getResponseCode(Throwable p0);
    DownloadTTNetException translateTTNetException(Throwable p0, String p1);
    IDownloadHttpService getTTNetDownloadHttpService();
    IDownloadHeadHttpService getTTNetDownloadHeadHttpService();
}
