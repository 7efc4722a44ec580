// Stand-in for the downloader SDK (ITTNetHandler): plain calls that let the app's code run.
package com.ss.android.socialbase.downloader.network;

import com.ss.android.socialbase.downloader.exception.DownloadTTNetException;

public interface ITTNetHandler {
    DownloadTTNetException translateTTNetException(Exception p0, String p1);
}
