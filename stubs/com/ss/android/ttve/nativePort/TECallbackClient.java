// Stand-in for the video SDK's callback client: the Java side the recording engine reports to (state messages, frames, audio, GL events).
package com.ss.android.ttve.nativePort;

import com.ss.android.ttve.common.TECommonCallback;
import com.ss.android.vesdk.listener.VEDisplayParamsListener;

public class TECallbackClient {
    private NativeCallbacks.ICameraFrameCallback mBufferedFrameListener;
    private NativeCallbacks.ILensCallback mLensCallback;
    private NativeCallbacks.IFrameEffectCallback mFrameEffectCallback;
    private VEDisplayParamsListener mDisplayParamsListener;
    private NativeCallbacks.IAudioCaptureCallback mAudioCaptureListener;
    private NativeCallbacks.IGetFrameCallback mGetFrameListener;
    private TECommonCallback mCommonCallback;
    private NativeCallbacks.IOpenGLCallback mOpenGLListeners;
    public void setOpenGLListeners(NativeCallbacks.IOpenGLCallback p0) {
        mOpenGLListeners = p0;
    }
    public void setCommonCallback(TECommonCallback p0) {
        mCommonCallback = p0;
    }
    /** How the engine reports its state messages to the Java side. */
    public void onCommonCallback(int type, int value, float value2, String msg) {
        if (mCommonCallback != null) {
            mCommonCallback.onCallback(type, value, value2, msg);
        }
    }
    public void setGetFrameListener(NativeCallbacks.IGetFrameCallback p0) {
        mGetFrameListener = p0;
    }
    public void setAudioCaptureListener(NativeCallbacks.IAudioCaptureCallback p0) {
        mAudioCaptureListener = p0;
    }
    public void setDisplayParamsListener(VEDisplayParamsListener p0) {
        mDisplayParamsListener = p0;
    }
    public void setFrameEffectCallback(NativeCallbacks.IFrameEffectCallback p0) {
        mFrameEffectCallback = p0;
    }
    public void setLensCallback(NativeCallbacks.ILensCallback p0) {
        mLensCallback = p0;
    }
    public void setBufferedFrameListener(NativeCallbacks.ICameraFrameCallback p0) {
        mBufferedFrameListener = p0;
    }
}
