// Stand-in for the downloader SDK's connection: the body stream of a download request.
package com.ss.android.socialbase.downloader.network;

import java.io.IOException;
import java.io.InputStream;

public interface IDownloadHttpConnection extends IDownloadHeadHttpConnection {
    InputStream getInputStream() throws IOException;
    void end();
}
