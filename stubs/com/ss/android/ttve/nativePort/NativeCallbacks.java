// Stand-in for the video-editing SDK (recorder, effects, camera; native engine not here): plain calls that let the app's code run.
package com.ss.android.ttve.nativePort;

import java.nio.ByteBuffer;

public class NativeCallbacks {
    public static class IAudioCaptureCallback {
        public void onReceive(ByteBuffer p0) {
        }
    }
    public static class ICameraFrameCallback {
        public void onResult(ByteBuffer p0, int p1, int p2, long p3) {
        }
    }
    public static class IFrameEffectCallback {
        public void onResult(long p0) {
        }
    }
    public static class IGetFrameCallback {
        public void onResult(int[] p0, int p1, int p2, long p3) {
        }
    }
    public static class ILensCallback {
        public void onSuccess(int p0, float p1, int p2) {
        }
        public void onError(int p0, int p1, String p2) {
        }
        public void onInfo(int p0, int p1, int p2, String p3) {
        }
    }
    public static class IOpenGLCallback {
        public int onOpenGLCreate(int p0) {
            return 0;
        }
        public int onOpenGLDestroy(int p0) {
            return 0;
        }
        public int onOpenGLDrawAfter(int p0, double p1) {
            return 0;
        }
        public int onOpenGLDrawBefore(int p0, double p1) {
            return 0;
        }
        public int onPreviewSurface(int p0) {
            return 0;
        }
    }
}
