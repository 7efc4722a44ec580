// Stand-in for the downloader SDK (IDownloadApi): plain calls that let the app's code run.
package com.ss.android.socialbase.ttnet;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.client.Header;
import com.bytedance.retrofit2.mime.TypedInput;
import com.bytedance.ttnet.http.RequestContext;
import java.util.List;

public class IDownloadApi {
    public Call<TypedInput> get(boolean p0, String p1, List<Header> p2, RequestContext p3) {
        return null;
    }
    public Call<TypedInput> head(boolean p0, String p1, List<Header> p2, RequestContext p3) {
        return null;
    }
}
