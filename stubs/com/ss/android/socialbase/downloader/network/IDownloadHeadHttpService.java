// Stand-in for the downloader SDK (IDownloadHeadHttpService): plain calls that let the app's code run.
package com.ss.android.socialbase.downloader.network;

public interface IDownloadHeadHttpService {
}
