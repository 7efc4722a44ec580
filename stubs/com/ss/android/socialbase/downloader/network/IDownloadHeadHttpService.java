// Stand-in for the maker's SDK class com.ss.android.socialbase.downloader.network.IDownloadHeadHttpService: plain calls that let the app's code run. @generated-p10
package com.ss.android.socialbase.downloader.network;

public interface IDownloadHeadHttpService {
}
