// Stand-in for the downloader SDK (DownloadComponentManager): plain calls that let the app's code run.
package com.ss.android.socialbase.downloader.downloader;

import com.ss.android.socialbase.downloader.network.ITTNetHandler;

public class DownloadComponentManager {
    public static ITTNetHandler getTTNetHandler() {
        return null;
    }
}
