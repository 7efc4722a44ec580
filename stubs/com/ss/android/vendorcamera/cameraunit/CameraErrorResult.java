// Stand-in for the video SDK's vendor camera layer (CameraErrorResult; no vendor camera here): plain calls that let the app's code run.
package com.ss.android.vendorcamera.cameraunit;

public class CameraErrorResult {
    public String getErrorInfo() {
        return null;
    }
}
