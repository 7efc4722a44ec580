// Stand-in for the video-editing SDK (recorder, effects, camera; native engine not here): plain calls that let the app's code run.
package com.ss.android.ttve.nativePort;

import com.ss.android.ttve.common.TECommonCallback;

public class TEMessageClient {
    private TECommonCallback mInfoListener;
    private TECommonCallback mErrorListener;
    public void setErrorListener(TECommonCallback p0) {
        mErrorListener = p0;
    }
    public void setInfoListener(TECommonCallback p0) {
        mInfoListener = p0;
    }
}
