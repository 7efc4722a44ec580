// Stand-in for the video-editing SDK (recorder, effects, camera; native engine not here): plain calls that let the app's code run.
package com.ss.android.vesdk;

import com.ss.android.ttve.model.VEFrame;

public class VECameraSettings {
    private VECameraSettings.CAMERA_OUTPUT_MODE mOutPutMode;
    public boolean isCameraPreviewIndependent() {
        return false;
    }
    public Object getPreviewSize() {
        return null;
    }
    public VECameraSettings.CAMERA_OUTPUT_MODE getOutputMode() {
        return null;
    }
    public VECameraSettings.CAMERA_TYPE getCameraType() {
        return null;
    }
    public void setOutPutMode(VECameraSettings.CAMERA_OUTPUT_MODE p0) {
        mOutPutMode = p0;
    }
    public static class CAMERA_FACING_ID {
    }
    public enum CAMERA_FLASH_MODE {
        CAMERA_FLASH_OFF,
        CAMERA_FLASH_TORCH;
    }
    public enum CAMERA_OUTPUT_MODE {
        SURFACE_FRAME,
        SURFACE;
    }
    public enum CAMERA_TYPE {
        TYPE1;
    }
    public static class Operation {
        public Operation(int p0) {
        }
    }
    public static class PictureCallback {
        public VERecorder.OnPictureTakenProxyListener mPictureTakenProxyListener;
        public void onPictureTaken(VEFrame p0) {
        }
        public void onTakenFail(Exception p0) {
        }
    }
}
