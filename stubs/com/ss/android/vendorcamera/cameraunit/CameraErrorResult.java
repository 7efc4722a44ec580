// Stand-in for the maker's SDK class com.ss.android.vendorcamera.cameraunit.CameraErrorResult: plain calls that let the app's code run. @generated-p10
package com.ss.android.vendorcamera.cameraunit;

public class CameraErrorResult {
    public String getErrorInfo() {
        return null;
    }
}
