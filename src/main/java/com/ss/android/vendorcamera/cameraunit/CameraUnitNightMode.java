/*
 * Night mode: the session mode is set to night_mode. Preview gets the base exposure reset, then
 * focus mode 1 when the device reports it as a supported preview value.
 */
package com.ss.android.vendorcamera.cameraunit;

import android.os.Bundle;

import com.oplus.ocs.camera.CameraDevice;
import com.oplus.ocs.camera.CameraDeviceConfig;
import com.oplus.ocs.camera.CameraDeviceInfo;
import com.oplus.ocs.camera.CameraParameter;
import com.ss.android.vendorcamera.VendorCameraSetting;

import java.util.List;

/**
 * provide camera mode for night
 */
public class CameraUnitNightMode extends CameraUnitCameraMode {
    private static final String TAG = "CameraUnitNightMode";
    public CameraUnitNightMode(CameraDevice cameraDevice, CameraDeviceInfo cameraDeviceInfo,
            VendorCameraSetting cameraSettings, Bundle featureParams) {
        super(cameraDevice, cameraDeviceInfo, cameraSettings, featureParams);
    }
    public void setPreviewParameter(){
        super.setPreviewParameter();
        // With null device info the focus step is skipped entirely and only the exposure reset
        // applies.
        if(mCameraDeviceInfo != null){
        List focusMode =  mCameraDeviceInfo.getPreviewParameterRange(CameraParameter.FOCUS_MODE);
            // A device that doesn't list mode 1 keeps its current focus mode rather than being
            // sent an unlisted value.
            if (focusMode != null && focusMode.contains(1)){
                mCameraDevice.setParameter(CameraParameter.FOCUS_MODE, 1);
            }
        }
    }
    @Override
    public void setSessionConfig(CameraDeviceConfig.Builder builder){
        builder.setMode("night_mode");
    }
}
