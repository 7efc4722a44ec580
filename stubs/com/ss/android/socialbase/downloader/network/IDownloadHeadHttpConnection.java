// Stand-in for the downloader SDK's head-request connection: response code and headers of a request.
package com.ss.android.socialbase.downloader.network;

import java.io.IOException;

public interface IDownloadHeadHttpConnection {
    int getResponseCode() throws IOException;
    String getResponseHeaderField(String name);
    void cancel();
}
