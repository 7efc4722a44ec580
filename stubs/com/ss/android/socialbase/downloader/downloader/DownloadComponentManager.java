// Stand-in for the maker's SDK class com.ss.android.socialbase.downloader.downloader.DownloadComponentManager: plain calls that let the app's code run. @generated-p10
package com.ss.android.socialbase.downloader.downloader;

import com.ss.android.socialbase.downloader.network.ITTNetHandler;

public class DownloadComponentManager {
    public static ITTNetHandler getTTNetHandler() {
        return null;
    }
}
