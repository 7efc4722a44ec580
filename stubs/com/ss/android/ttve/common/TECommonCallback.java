// Stand-in for the video-editing SDK (recorder, effects, camera; native engine not here): plain calls that let the app's code run.
package com.ss.android.ttve.common;

import com.ss.android.vesdk.VERecorder;

public class TECommonCallback {
    public boolean mIsBindingViewMode;
    public float previewRenderFps;
    public float recordRenderFps;
    public float recordWriteFps;
    public VERecorder.OnFrameAvailableListenerExt mOnFrameAvailableListenerExt;
    public void onCallback(int p0, int p1, float p2, String p3) {
    }
}
