/*
 * Photo mode: the session mode is set to photo_mode. Preview gets the base exposure reset, then
 * focus mode 1 when the device lists it in its preview range for FOCUS_MODE.
 */
package com.ss.android.vendorcamera.cameraunit;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;

import com.oplus.ocs.camera.CameraDevice;
import com.oplus.ocs.camera.CameraDeviceConfig;
import com.oplus.ocs.camera.CameraDeviceInfo;
import com.oplus.ocs.camera.CameraParameter;
import com.ss.android.vendorcamera.VendorCameraSetting;

import java.util.List;

/**
 * provide camera mode for Image
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class CameraUnitImageMode extends CameraUnitCameraMode {
    private static final String TAG = "CameraUnitImageMode";
    public CameraUnitImageMode(CameraDevice cameraDevice, CameraDeviceInfo cameraDeviceInfo,
            VendorCameraSetting cameraSettings, Bundle featureParams) {
        super(cameraDevice, cameraDeviceInfo, cameraSettings, featureParams);
    }
    public void setPreviewParameter(){
        super.setPreviewParameter();
        // Without device info the supported range can't be checked, so the focus mode is left as
        // the device has it.
        if(mCameraDeviceInfo != null){
            List focusMode =  mCameraDeviceInfo.getPreviewParameterRange(CameraParameter.FOCUS_MODE);
            // contains(1) boxes the literal to an Integer, so it matches only if the range list
            // holds Integer values.
            if (focusMode != null && focusMode.contains(1)){
                mCameraDevice.setParameter(CameraParameter.FOCUS_MODE, 1);
            }
        }
    }
    @Override
    public void setSessionConfig(CameraDeviceConfig.Builder builder){
        builder.setMode("photo_mode");
    }
}
