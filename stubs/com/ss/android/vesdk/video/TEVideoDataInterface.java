// Stand-in for the video SDK's native video-data client: bound to the recorder's handle; it keeps the capture pipeline that feeds it.
package com.ss.android.vesdk.video;

import com.ss.android.vesdk.frame.TECapturePipeline;

public class TEVideoDataInterface {
    private final long mHandle;
    private TECapturePipeline mCapturePipeline;
    private boolean mGLEnvInited;

    public TEVideoDataInterface(long handle) {
        mHandle = handle;
    }

    public void setCapturePipeline(TECapturePipeline pipeline) {
        mCapturePipeline = pipeline;
    }

    public void onGLEnvInited() {
        mGLEnvInited = true;
    }

    public void destroy() {
        mCapturePipeline = null;
        mGLEnvInited = false;
    }
}
