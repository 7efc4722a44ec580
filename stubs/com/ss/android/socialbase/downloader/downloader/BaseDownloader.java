// Stand-in for the downloader SDK's entry: starts a download request.
package com.ss.android.socialbase.downloader.downloader;

import android.content.Context;

import com.ss.android.socialbase.downloader.model.DownloadTask;

public class BaseDownloader {
    public static DownloadTask with(Context context) {
        return new DownloadTask(context);
    }
}
