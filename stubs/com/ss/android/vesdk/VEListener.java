// Stand-in for the video-editing SDK (recorder, effects, camera; native engine not here): plain calls that let the app's code run.
package com.ss.android.vesdk;

import android.os.Bundle;
import java.util.HashMap;
import java.util.List;

public class VEListener {
    public interface VEEditorCompileListener {
        void onCompileDone();
        void onCompileError(int error, int ext, float extFloat, String msg);
        void onCompileProgress(float progress);
    }
    public static class VEAudioRecordStateCallback {
    }
    public static class VEAudioRecordVolumeCallback {
    }
    public static class VEAudioRecorderStateListener {
    }
    public static class VECallListener {
        public void onDone(int p0) {
        }
        public void onInfo(HashMap<String,String> p0) {
        }
    }
    public static class VECameraFpsConfigCallback {
        public int[] config(List p0) {
            return null;
        }
    }
    public static class VECameraStateExtListener {
        public void cameraOpenFailed(int p0) {
        }
        public void cameraOpenSuccess() {
        }
        public void onError(int p0, String p1) {
        }
        public void onInfo(int p0, int p1, String p2) {
        }
    }
    public static class VECameraStateListener {
        public void cameraOpenFailed(int p0) {
        }
        public void cameraOpenSuccess() {
        }
    }
    public static class VEConcatListener {
        public void onDone(int p0, String p1, String p2) {
        }
    }
    public static class VERecorderCameraListener {
        public void onResult(Bundle p0) {
        }
    }
    public static class VERecorderPreviewListener {
    }
    public static class VERecorderStateExtListener {
        public void onNativeInit(int p0, String p1) {
        }
        public void onInfo(int p0, int p1, String p2) {
        }
        public void onHardEncoderInit(boolean p0) {
        }
    }
    public static class VERecorderStateListener extends VEListener.VERecorderStateExtListener {
    }
    public static class VEVoiceActivityDetectionCallback {
    }
}
