// Stand-in for the downloader SDK (IDownloadHttpService): plain calls that let the app's code run.
package com.ss.android.socialbase.downloader.network;

import com.ss.android.socialbase.downloader.model.HttpHeader;
import java.io.IOException;
import java.util.List;

public interface IDownloadHttpService {
    IDownloadHttpConnection downloadWithConnection(int p0, String p1, List<HttpHeader> p2) throws IOException;
    IDownloadHeadHttpConnection downloadWithConnection(String p0, List<HttpHeader> p1) throws IOException;
}
