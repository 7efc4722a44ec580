/*
 * Base for camera modes: it holds the device, its info, the settings and a feature bundle given at
 * construction. It resets exposure compensation for preview, and each subclass names its session
 * mode on a CameraDeviceConfig.Builder.
 */
package com.ss.android.vendorcamera.cameraunit;

import android.hardware.camera2.CaptureRequest;
import android.os.Bundle;

import com.oplus.ocs.camera.CameraDevice;
import com.oplus.ocs.camera.CameraDeviceConfig;
import com.oplus.ocs.camera.CameraDeviceInfo;
import com.ss.android.vendorcamera.VendorCameraSetting;

public abstract class CameraUnitCameraMode {
    public static final String TAG = "CameraUnitCameraMode";
    public CameraDevice mCameraDevice;
    public VendorCameraSetting mCameraSettings;
    public CameraDeviceInfo mCameraDeviceInfo;
    public Bundle mFeatureParams;


    public CameraUnitCameraMode(CameraDevice cameraDevice, CameraDeviceInfo cameraDeviceInfo,
            VendorCameraSetting cameraSettings, Bundle featureParams) {
        mCameraDevice = cameraDevice;
        mCameraSettings = cameraSettings;
        mCameraDeviceInfo = cameraDeviceInfo;
        mFeatureParams = featureParams;

    }

    /**
     * Subclasses call this first through super, so exposure compensation is back to zero before
     * they add their own preview parameters.
     */
    public void setPreviewParameter() {
        mCameraDevice.setParameter(CaptureRequest.CONTROL_AE_EXPOSURE_COMPENSATION, 0);
    }

    abstract public void setSessionConfig(CameraDeviceConfig.Builder builder);

}
