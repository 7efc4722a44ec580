/*
 * In video mode, setSessionConfig names video_mode and picks the session frame-rate range. It
 * turns on AI night video, stabilization and 3-HDR when the extra parameters request them and the
 * device supports them, recording each one applied in mFeatureParams. setPreviewParameter then
 * sets the preview frame rate, capture flip and focus mode 2. The two methods share
 * mEnableSuperStabilization: setSessionConfig sets it, and preview reads it to hold 60 fps. The
 * session must therefore be configured before preview parameters are applied for that choice to
 * take effect.
 */
package com.ss.android.vendorcamera.cameraunit;

import android.annotation.TargetApi;
import android.hardware.camera2.CaptureRequest;
import android.os.Build;
import android.os.Bundle;
import android.util.Range;

import com.oplus.ocs.camera.CameraDevice;
import com.oplus.ocs.camera.CameraDeviceConfig;
import com.oplus.ocs.camera.CameraDeviceInfo;
import com.oplus.ocs.camera.CameraParameter;
import com.ss.android.vendorcamera.VendorCameraLog;
import com.ss.android.vendorcamera.VendorCameraSetting;

import java.util.Arrays;
import java.util.List;

/**
 * provide camera mode for video
 * */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class CameraUnitVideoMode extends CameraUnitCameraMode {
    private static final String TAG = "CameraUnitVideoMode";
    /**
     * Set only by setSessionConfig when super stabilization is applied. It stays false until then,
     * so preview set first falls back to the requested or default frame rate.
     */
    private boolean mEnableSuperStabilization = false;

    public CameraUnitVideoMode(CameraDevice cameraDevice, CameraDeviceInfo cameraDeviceInfo,
            VendorCameraSetting cameraSettings, Bundle featureParams) {
        super(cameraDevice, cameraDeviceInfo, cameraSettings, featureParams);
    }
    public void setPreviewParameter(){
        super.setPreviewParameter();

        if (mEnableSuperStabilization) { // when enable SS ,fps set to 60
            mCameraDevice.setParameter(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, new Range(60, 60));
        } else {
            // Example: video_fps {24, 30} gives a 24–30 range; a missing array, a one-element
            // array, or mFacing equal to 2 all give the 30–30 default. Elements past the second
            // are ignored.
            int[] fpsRange = mCameraSettings.mExtParameters.getIntArray("video_fps");
            if (fpsRange == null || fpsRange.length < 2 || mCameraSettings.mFacing == 2) {
                fpsRange = new int[]{30, 30};
            }
            mCameraDevice.setParameter(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE,
                new Range(fpsRange[0], fpsRange[1]));
            VendorCameraLog.i(TAG, "setPreviewParameter set CONTROL_AE_TARGET_FPS_RANGE to "  + Arrays.toString(fpsRange));
        }

        // Flip depends only on the camera ID being front_main, the same rule the slow-motion mode
        // reapplies after calling this.
        mCameraDevice.setParameter(CameraParameter.CAPTURE_FLIP_MODE_ENABLE,
            "front_main".equals(mCameraSettings.mVendorCameraID));

        if(mCameraDeviceInfo != null){
            List focusMode =  mCameraDeviceInfo.getPreviewParameterRange(CameraParameter.FOCUS_MODE);
            // Focus mode 2 is set only if the device lists it in its preview range; otherwise the
            // current mode is kept.
            if (focusMode != null && focusMode.contains(2)){
                mCameraDevice.setParameter(CameraParameter.FOCUS_MODE, 2);
            }
        }
    }
    @Override
    public void setSessionConfig(CameraDeviceConfig.Builder builder){
        builder.setMode("video_mode");
        int[] fpsRange = mCameraSettings.mExtParameters.getIntArray("video_fps");
        // Uses the same fallback as setPreviewParameter, so session and preview agree on the range
        // unless super stabilization replaces it below.
        if (fpsRange == null || fpsRange.length < 2 || mCameraSettings.mFacing == 2) {
            fpsRange = new int[]{30, 30};
        }
        CameraParameter.ConfigureKey<Range<Integer>> rangeKey = CameraParameter.VIDEO_DYNAMIC_FPS;
        builder.setParameter(rangeKey, new Range<>(fpsRange[0], fpsRange[1]));
        VendorCameraLog.i(TAG, "setSessionConfig set VIDEO_DYNAMIC_FPS to "  + Arrays.toString(fpsRange));

        // Reset on every configuration, so an earlier session's super stabilization doesn't keep
        // preview at 60 fps when this session doesn't enable it.
        mEnableSuperStabilization = false;

        // Without device info no feature support can be checked, so only the mode and frame rate
        // are configured.
        if (mCameraDeviceInfo != null) {
            /* AI night video */
            if (mCameraSettings.mExtParameters.getBoolean("enable_ai_night_video")) {
                // AI night video also needs mFacing 0, and mFeatureParams records it only when it
                // is actually set on the builder.
                if(mCameraDeviceInfo.isSupportConfigureParameter(CameraParameter.AI_NIGHT_VIDEO_MODE)
                    && (mCameraSettings.mFacing == 0)) {
                    builder.setParameter(CameraParameter.AI_NIGHT_VIDEO_MODE, 1);
                    mFeatureParams.putBoolean("enable_ai_night_video", true);
                    VendorCameraLog.i(TAG, "setSessionConfig, AI_NIGHT_VIDEO_MODE is set");
                } else {
                    VendorCameraLog.i(TAG, "setSessionConfig, AI_NIGHT_VIDEO_MODE is not support");
                }
            }

            /* super stabilization */
            if (mCameraSettings.mExtParameters.getBoolean("enable_super_Stabilization")) {
                List vsMode = mCameraDeviceInfo.getConfigureParameterRange(CameraParameter.VIDEO_STABILIZATION_MODE);
                if(mCameraDeviceInfo.isSupportConfigureParameter(CameraParameter.VIDEO_STABILIZATION_MODE)) {
                    if (vsMode.contains("super_stabilization")) {
                        builder.setParameter(CameraParameter.VIDEO_STABILIZATION_MODE,
                                "super_stabilization");
                        // Replaces the VIDEO_DYNAMIC_FPS range set above with 60–60, matching the
                        // fixed 60 fps preview that mEnableSuperStabilization triggers.
                        builder.setParameter(CameraParameter.VIDEO_DYNAMIC_FPS, new Range<>(60, 60));
                        mEnableSuperStabilization = true;
                        mFeatureParams.putBoolean("enable_super_Stabilization", true);
                        VendorCameraLog.i(TAG, "setSessionConfig, SUPER_STABILIZATION is set");
                    } else {
                        VendorCameraLog.i(TAG, "setSessionConfig, SUPER_STABILIZATION is not support");
                    }
                } else {
                    VendorCameraLog.i(TAG, "setSessionConfig, VIDEO_STABILIZATION_MODE is not support");
                }
                /* video stabilization */
            } else if (mCameraSettings.mExtParameters.getBoolean("enable_video_stabilization")) {
                List vsMode = mCameraDeviceInfo.getConfigureParameterRange(CameraParameter.VIDEO_STABILIZATION_MODE);
                // Unlike super stabilization, plain stabilization needs mFacing 0 as well as
                // device support.
                if(mCameraDeviceInfo.isSupportConfigureParameter(CameraParameter.VIDEO_STABILIZATION_MODE)
                    && (mCameraSettings.mFacing == 0)){
                    if(vsMode.contains("video_stabilization")) {
                        builder.setParameter(CameraParameter.VIDEO_STABILIZATION_MODE, "video_stabilization");
                        mFeatureParams.putBoolean("enable_video_stabilization", true);
                        VendorCameraLog.i(TAG, "setSessionConfig, VIDEO_STABILIZATION is set");

                    } else {
                        VendorCameraLog.i(TAG, "setSessionConfig, VIDEO_STABILIZATION is not support");
                    }
                } else {
                    VendorCameraLog.i(TAG, "setSessionConfig, VIDEO_STABILIZATION_MODE is not support");
                }
            }

            // HDR is checked apart from the stabilization branch, so it may be enabled alongside
            // either kind of stabilization.
            if (mCameraSettings.mExtParameters.getBoolean("enable_video_hdr")) {
                if (mCameraDeviceInfo.isSupportConfigureParameter(CameraParameter.VIDEO_3HDR_MODE)) {
                    VendorCameraLog.i(TAG, "setSessionConfig, VIDEO_3HDR_MODE support");
                    builder.setParameter(CameraParameter.VIDEO_3HDR_MODE, "on");
                    mFeatureParams.putBoolean("enable_video_hdr", true);
                    VendorCameraLog.i(TAG, "setSessionConfig, VIDEO_3HDR_MODE is set");
                } else {
                    VendorCameraLog.i(TAG, "setSessionConfig, VIDEO_3HDR_MODE is not support");
                }
            }
        }

    }
}
