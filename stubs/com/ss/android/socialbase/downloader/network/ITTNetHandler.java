// Stand-in for the maker's SDK class com.ss.android.socialbase.downloader.network.ITTNetHandler: plain calls that let the app's code run. @generated-p10
package com.ss.android.socialbase.downloader.network;

import com.ss.android.socialbase.downloader.exception.DownloadTTNetException;

public interface ITTNetHandler {
    DownloadTTNetException translateTTNetException(Exception p0, String p1);
}
