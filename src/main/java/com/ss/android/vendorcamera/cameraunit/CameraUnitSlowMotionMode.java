/*
 * Slow-motion video builds on the video mode but pins the frame rate to 240 fps for both preview
 * and session. Preview runs the whole video preview setup first and then overrides its frame rate.
 */
package com.ss.android.vendorcamera.cameraunit;

import android.hardware.camera2.CaptureRequest;
import android.os.Build;
import android.os.Bundle;
import android.util.Range;

import androidx.annotation.RequiresApi;

import com.oplus.ocs.camera.CameraDevice;
import com.oplus.ocs.camera.CameraDeviceConfig;
import com.oplus.ocs.camera.CameraDeviceInfo;
import com.oplus.ocs.camera.CameraParameter;
import com.ss.android.vendorcamera.VendorCameraSetting;

import java.util.List;

/**
 * provide camera mode for slow motion
 */
@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class CameraUnitSlowMotionMode extends CameraUnitVideoMode {
    private static final String TAG = "CameraUnitSlowMotionMode";
    public CameraUnitSlowMotionMode(CameraDevice cameraDevice, CameraDeviceInfo cameraDeviceInfo,
            VendorCameraSetting cameraSettings, Bundle featureParams) {
        super(cameraDevice, cameraDeviceInfo, cameraSettings, featureParams);
    }
    public void setPreviewParameter(){
        // Runs the full video preview setup first, so the 240–240 range set next replaces whatever
        // range the video mode chose; flip and focus mode 2 are then applied again under the same
        // rules.
        super.setPreviewParameter();
        mCameraDevice.setParameter(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, new Range(240, 240));

        // Flipping is on only when the camera ID equals front_main; a null ID gives false rather
        // than an exception.
        mCameraDevice.setParameter(CameraParameter.CAPTURE_FLIP_MODE_ENABLE,
                "front_main".equals(mCameraSettings.mVendorCameraID));

        if(mCameraDeviceInfo != null){

        List focusMode =  mCameraDeviceInfo.getPreviewParameterRange(CameraParameter.FOCUS_MODE);
            if (focusMode != null && focusMode.contains(2)){
                mCameraDevice.setParameter(CameraParameter.FOCUS_MODE, 2);
            }
        }
    }
    @Override
    public void setSessionConfig(CameraDeviceConfig.Builder builder){
        // This does not call super, so the video mode's AI night, stabilization and HDR options
        // are never configured for this session.
        builder.setMode("slowvideo_mode");
        int[] fpsRange = mCameraSettings.mExtParameters.getIntArray("video_fps");
        CameraParameter.ConfigureKey<Range<Integer>> rangeKey = CameraParameter.VIDEO_DYNAMIC_FPS;
        builder.setParameter(rangeKey, new Range<>(240, 240));
    }
}
