/*
 * Adapts a VendorCamera backend to the TECameraBase camera interface. Static create() wires vendor
 * logging into TELogUtils, builds the shared sVendorCamera and only then constructs an instance,
 * whose constructor registers three listener objects with that backend. open() fills
 * mCameraSettings and a VendorCameraSetting and opens the backend through a privacy certificate
 * check; startCapture() then sizes the frame provider, attaches preview, capture and video
 * surfaces and starts the stream. Flash, face detection, aperture and exposure compensation
 * requests become Bundles for setFeatureParameters, while zoom is tracked locally and clamped to
 * mMaxZoom. Backend events come back through the anonymous listeners and are forwarded to
 * mCameraEvents tagged with the vendor camera type.
 */
package com.ss.android.ttvecamera;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.params.Face;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Range;
import android.util.Size;

import androidx.annotation.NonNull;

import com.bytedance.bpea.basics.Cert;
import com.bytedance.bpea.entry.api.ve.VEPrivacyCertCheckEntry;
import com.ss.android.ttvecamera.cameracapabilitycollector.TECameraCapabilityCollector;
import com.ss.android.vendorcamera.VendorActionStateCallback;
import com.ss.android.vendorcamera.VendorBufferCallback;
import com.ss.android.vendorcamera.VendorCamera;
import com.ss.android.vendorcamera.VendorCameraEvents;
import com.ss.android.vendorcamera.VendorCameraFocusSettings;
import com.ss.android.vendorcamera.VendorCameraFrame;
import com.ss.android.vendorcamera.VendorCameraKey;
import com.ss.android.vendorcamera.VendorCameraLog;
import com.ss.android.vendorcamera.VendorCameraSetting;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Limited to Android O (API 26) APIs. Most methods dereference sVendorCamera without a null check,
 * so they assume create() has succeeded and destroy() has not yet run.
 */
@TargetApi(Build.VERSION_CODES.O)
public class TEVendorCamera extends TECameraBase {

    public static final String TAG = "TEVendorCamera";

    /**
     * Zoom increment used to turn the maximum zoom into a step count in queryZoomAbility, and the
     * fallback shader step when the backend range gives no positive step.
     */
    private static final float ZOOM_STEP_META = 0.1f;

    /**
     * Margin for treating a reported maximum zoom as exactly 1.0, meaning the camera offers no
     * zoom of its own; for example, 1.005 counts as 1.0.
     */
    private static final float ZOOM_TOLERANCE = 0.01f;

    /**
     * Maximum zoom reported to callers for a front camera whose own maximum is about 1.0, so that
     * zooming is done in the shader instead.
     */
    private static final float SHADER_ZOOM_MAX_VALUE = 5.0f;

    /**
     * Current zoom factor, built up multiplicatively by zoomV2 and reset to the settings' default
     * ratio on open. startZoom does not update it, so the next zoomV2 call multiplies from the
     * last zoomV2 value.
     */
    private float mNowZoom = 1.0f;


    /**
     * One VendorCamera is shared by every instance in the process and built only once, in
     * create(). destroy() on any instance tears it down for all and resets the field to null.
     */
    private static VendorCamera sVendorCamera;
    /**
     * Created in setDefaultFeatureParamAndOpen; switchCameraMode dereferences it, so a mode switch
     * must come after open.
     */
    private VendorCameraSetting mVendorCameraSetting;

    /**
     * Set by both takePicture overloads; each call replaces the previous callback.
     */
    private TECameraSettings.PictureCallback mTakePictureCallback;

    /**
     * Sensor mounting angle in degrees, refreshed from SENSOR_ORIENTATION in getFrameOrientation
     * and onCameraOpened. It stays 0 until one of them reads a non-null value.
     */
    private int mSensorOrientation;

    /**
     * Camera type passed to create(); the forwarded camera events report it as their camera type.
     */
    private final int mVendorCameraType;

    /**
     * Builds and returns a TECamera2 from the same arguments; the vendor backend is not involved.
     */
    public static TECamera2 createCamera(int cameraType, Context context, CameraEvents cameraEvents,
                                         Handler cameraHandler,
                                         PictureSizeCallBack pictureSizeCallback) {
        TECamera2 camera = new TECamera2(cameraType, context, cameraEvents, cameraHandler, pictureSizeCallback);
        return camera;
    }

    /**
     * Returns null when the backend could not be created. The log bridge is installed on every
     * call, but the backend is built only when none exists yet, so a later call with another
     * cameraType reuses the existing backend.
     */
    public static TEVendorCamera create(@TECameraSettings.CameraType int cameraType, Context context, CameraEvents cameraEvents,
                                                Handler cameraHandler,
                                                PictureSizeCallBack pictureSizeCallback) {
        TELogUtils.i(TAG, "create... cameraType = " + cameraType);
        // Maps the vendor log byte to a TELogUtils level: 16 verbose, 8 debug, 4 info, 2 warn, 1
        // error; any other value is logged at debug.
        VendorCamera.initLogOutput(TELogUtils.getLogLevel(), new VendorCameraLog.ILog() {
            @Override
            public void logOutput(byte level, String tag, String msg) {
                switch (level) {
                    case 16:
                        TELogUtils.v(tag, msg);
                        break;
                    case 8:
                        TELogUtils.d(tag, msg);
                        break;
                    case 4:
                        TELogUtils.i(tag, msg);
                        break;
                    case 2:
                        TELogUtils.w(tag, msg);
                        break;
                    case 1:
                        TELogUtils.e(tag, msg);
                        break;
                    default:
                        TELogUtils.d(tag, msg);
                }
            }
        });
        if (sVendorCamera == null) {
            try {
                sVendorCamera = VendorCamera.create(context, cameraType);
                TELogUtils.i(TAG, "create, sVendorCamera = " + sVendorCamera);
            } catch (Exception e) {
                TELogUtils.e(TAG, "Create TEVendorCamera Failed.", e);
                // Kept null after a failed creation so the check below returns null instead of
                // building an instance around a missing backend.
                sVendorCamera = null;
            }
        }
        if (sVendorCamera == null) return null;
        TEVendorCamera teVendorCamera = new TEVendorCamera(context, cameraEvents, cameraHandler, cameraType, pictureSizeCallback);
        return teVendorCamera;
    }

    /**
     * Requires sVendorCamera to be non-null; calling this directly without a successful create()
     * throws at the init call.
     */
    public TEVendorCamera(Context context, CameraEvents cameraEvents, Handler cameraHandler, int cameraType,
                          PictureSizeCallBack pictureSizeCallback) {
        super(context, cameraEvents, cameraHandler, pictureSizeCallback);
        mVendorCameraType = cameraType;
        // The listener fields are initialised right after super() returns, before this body runs,
        // so all three are non-null when registered here.
        sVendorCamera.init(mVendorCameraEvents, mVendorPictureCallback, mVendorActionStateCallback);
        // Fresh settings for this camera type; open(TECameraSettings, Cert) later replaces them
        // with the caller's object.
        mCameraSettings = new TECameraSettings(context, cameraType);
    }

    @Override
    public void enableCaf() {
        // Mode 4 is the value _selectFocusType picks as continuous-picture focus in the non-tap
        // case; no focus region is passed.
        int ret = sVendorCamera.setFocus(4, null);
        TELogUtils.d(TAG, "enableCaf ret = " + ret);
    }

    @Override
    public void useFaceAEStrategy(int strategy) {
        switch (strategy) {
            case 1: {
                if (1 == mFacing) {
                    enableFaceDetection(true);
                    TELogUtils.i(TAG, "use faceae for front");
                }
                break;
            }
            case 2: {
                if (0 == mFacing) {
                    enableFaceDetection(true);
                    TELogUtils.i(TAG, "use faceae for rear");
                }
                break;
            }
            case 3: {
                enableFaceDetection(true);
                TELogUtils.i(TAG, "use faceae for all");
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void stopCameraFaceDetect() {
        enableFaceDetection(false);
    }
    /**
     * Returns -200 when the backend's face-detect range for the current facing and mode is empty
     * or lacks the value 1, and 0 once the request is sent. Turning detection off needs the same
     * support check to pass.
     */
    public int enableFaceDetection(boolean enable) {
        List<Integer> fdModeRange = sVendorCamera.getFeatureParameterRange(VendorCameraKey.FACE_DETECT,
                mCameraSettings.mFacing, mCameraSettings.mMode);
        if (fdModeRange.size() <= 0) {
            TELogUtils.e(TAG, "Face detection mode is null");
            return -200;
        }
        boolean contains = fdModeRange.contains(1);
        if (!contains) {
            TELogUtils.e(TAG, "Do not supported face detection");
            return -200;
        }
        Bundle params = new Bundle();
        params.putInt("face_detect", enable ? 1 : 0);
        setFeatureParameters(params);
        return 0;
    }

    @Override
    public boolean isAutoExposureLockSupported() {
        return false;
    }

    @Override
    public void setAutoExposureLock(boolean isLocked) {

    }

    @Override
    public boolean isSupportWhileBalance() {
        return false;
    }

    @Override
    public void setWhileBalance(boolean isAutoWhiteBalance, String modeName) {

    }

    @Override
    public void focusAtPoint(TEFocusSettings focusSettings) {
        TELogUtils.d(TAG, "focusAtPoint...");
        if (null == focusSettings) {
            TELogUtils.w(TAG, "focusAtPoint, focus settings are null.");
            return;
        }
        VendorCameraFocusSettings vendorCameraFocusSettings = new VendorCameraFocusSettings(focusSettings.getWidth(),
                focusSettings.getHeight(), focusSettings.getX(), focusSettings.getY(), focusSettings.getDisplayDensity());
        // Converts the coordinate mode by ordinal, which holds only while both enums declare
        // matching constants in the same order.
        vendorCameraFocusSettings.setCoordinatesMode(VendorCameraFocusSettings.CoordinatesMode.values()[
                focusSettings.getCoordinatesMode().ordinal()
                ]);
        int[] supportFocus = sVendorCamera.getSupportedAutoFocus();
        if (supportFocus.length <= 0) {
            TELogUtils.w(TAG, "Do not support focus! Go to set AE.");
            // An empty focus list is also reported to listeners as info code -412 before falling
            // back to metering.
            mCameraEvents.onCameraInfo(-412,
                    -412, "Focus type is null", sVendorCamera);
            // 也去测光
            sVendorCamera.setAE(vendorCameraFocusSettings);
            return;
        }
        // A tap prefers type 2, then type 3. A list holding only 1 and 4 yields -200, which takes
        // the metering branch below.
        int afMode = _selectFocusType(supportFocus, true);
        if (afMode <= 0) {
            TELogUtils.w(TAG, "No proper focus type, go to set AE.");
            // 也去测光
            sVendorCamera.setAE(vendorCameraFocusSettings);
            return;
        }
        int ret = sVendorCamera.setFocus(afMode, vendorCameraFocusSettings);
        if (ret != 0) {
            TELogUtils.e(TAG, "focusAtPoint failed, code = " + ret);
        }
    }

    @Override
    public void cancelFocus() {

    }

    /**
     * Scans the supported focus types into flags, then picks by use: a tap prefers 2 over 3, and
     * the non-tap case prefers 4 over 1. For example, {1, 4} gives -200 when isTap is true and 4
     * when it is false. Any other combination gives -200.
     */
    public int _selectFocusType(int[] supportFocus, boolean isTap) {
        boolean hasAF = false;
        boolean hasContinuousAF = false;
        boolean hasContinuousPicture = false;
        boolean hasManualAF = false;
        for (int focusType: supportFocus) {
            if (2 == focusType) {
                hasAF = true;
            } else if (1 == focusType) {
                hasContinuousAF = true;
            } else if (3 == focusType) {
                hasManualAF = true;
            } else if (4 == focusType) {
                hasContinuousPicture = true;
            }
        }
        if (isTap) {
            if (hasAF) {
                return 2;
            } else if (hasManualAF) {
                return 3;
            }
        } else {
            if (hasContinuousPicture) {
                return 4;
            } else if (hasContinuousAF) {
                return 1;
            }
        }
        return -200;
    }

    @Override
    public void setAperture(float apertureValue) {
        Bundle bundle = new Bundle();
        bundle.putFloat("aperture", apertureValue);
        setFeatureParameters(bundle);
    }

    /**
     * 设置曝光补偿
     * @param evValue EV值
     * @return 是否设置成功
     */
    @Override
    public boolean setExposureCompensation(int evValue) {
        // The support flag and the min/max bounds come from mCameraECInfo, whose bounds
        // onPreviewSuccess refreshes from the backend.
        if (!mCameraSettings.mCameraECInfo.isSupportExposureCompensation()) {
            TELogUtils.w(TAG, "Current camera doesn't support setting exposure compensation.");
            mCameraEvents.onCameraInfo(-414, -414,
                    "Current camera doesn't support setting exposure compensation.", sVendorCamera);
            return false;
        }
        // Both bounds are inclusive: with min -4 and max 4, a value of 4 is accepted and 5 is
        // rejected with info code -415.
        if (evValue > mCameraSettings.mCameraECInfo.max || evValue < mCameraSettings.mCameraECInfo.min) {
            String errorInfo = "Invalid exposure compensation value: " + evValue + ", it must between ["
                    + mCameraSettings.mCameraECInfo.min + ", " + mCameraSettings.mCameraECInfo.max + "].";
            TELogUtils.w(TAG, errorInfo);
            mCameraEvents.onCameraInfo(-415, -415,
                    errorInfo, sVendorCamera);
            return false;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("exposure_compensation", evValue);
        setFeatureParameters(bundle);
        // Recorded right after sending, because setFeatureParameters reports no result.
        mCameraSettings.mCameraECInfo.exposure = evValue;
        return true;
    }

    @Override
    public void takePicture(int width, int height, TECameraSettings.PictureCallback callback) {
        mTakePictureCallback = callback;
        sVendorCamera.takePicture();
    }

    @Override
    public void takePicture(TECameraSettings.PictureCallback callback) {
        mTakePictureCallback = callback;
        sVendorCamera.takePicture();
    }

    @Override
    public void startCapture() {
        TELogUtils.i(TAG, "Camera startCapture...");
        if (null == mProviderMgr) {
            TELogUtils.e(TAG, "ProviderManager is null.");
            return;
        }
        try {
            // getFrameOrientation also copies mNewFacing into mFacing, so the facing chosen at
            // open is in effect from here on.
            mCameraSettings.mRotation = getFrameOrientation();
            // add frame provider
            int ret = _prepareProvider();
            if (ret != 0) {
                TELogUtils.i(TAG, "Camera _prepareProvider failed...");
                return;
            }
            TELogUtils.d(TAG, "current provider type = " + mProviderMgr.getProviderType());
            // add surfaces
            sVendorCamera.clearSurface();

            // Provider types 1 and 8 use vendor surface type 2, provider type 2 uses type 3, and
            // any other provider keeps the default of 2.
            int previewVendorSurfaceType = 2;
            if (mProviderMgr.getProviderType() == 1
                    || mProviderMgr.getProviderType() == 8) {
                previewVendorSurfaceType = 2;
            } else if (mProviderMgr.getProviderType() == 2) {
                previewVendorSurfaceType = 3;
            }

            sVendorCamera.addPreviewSurface(mProviderMgr.getPreviewSurface(), mCameraSettings.mPreviewSize.toSize(),
                    previewVendorSurfaceType, -1);
            TELogUtils.d(TAG, "sVendorCamera.addPreviewSurface, mProviderMgr.getPreviewSurface() = " + mProviderMgr.getPreviewSurface());
            if (null != mCameraSettings.mPictureSize) {
                // A capture surface is added only once a picture size is known; 256 is the value
                // of ImageFormat.JPEG.
                sVendorCamera.addCaptureSurface(null, mCameraSettings.mPictureSize.toSize(), 3, 256);
            }
            if (null != mProviderMgr.getVideoSurface()) {
                // A video surface is added only when the provider supplies one.
                sVendorCamera.addVideoSurface(null, mProviderMgr.getVideoSurface(), mCameraSettings.mVideoSize.toSize(),
                        4, -1);
            }

            // Only camera type 11 writes a chosen fps range and a stabilization flag. They go into
            // mExtParameters, the same Bundle object that mVendorCameraSetting.mExtParameters
            // refers to after open.
            if (11 == mCameraSettings.mCameraType) {
                List<int[]> listFps = new ArrayList<>();
                Range<Integer>[] fpsRanges;
                // Only the first array of ranges is used, and each range becomes a {lower, upper}
                // pair.
                List<Range<Integer>[]> fpsRangeList = (List<Range<Integer>[]>) sVendorCamera.getFeatureParameterRange(
                        CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES, mCameraSettings.mFacing, mCameraSettings.mMode);
                if (null != fpsRangeList && fpsRangeList.size() > 0) {
                    fpsRanges = fpsRangeList.get(0);
                    if (null != fpsRanges && fpsRanges.length > 0) {
                        for (Range<Integer> range : fpsRanges) {
                            listFps.add(new int[]{
                                    (int) range.getLower(),
                                    (int) range.getUpper(),
                            });
                        }
                    }
                }
                // TECameraUtils.getFpsRange picks the range from the frame-rate strategy, the
                // facing, the requested range and the pairs collected above.
                int[] supportFps = TECameraUtils.getFpsRange(mCameraSettings.mCameraFrameRateStrategy,
                        mCameraSettings.mFacing, mCameraSettings.mFPSRange.getRealFpsRange(), listFps);
                TELogUtils.i(TAG, "startCapture, fpsRange = " + Arrays.toString(supportFps));
                mCameraSettings.mExtParameters.putIntArray("video_fps", supportFps);
                TELogUtils.i(TAG, "startCapture, mCameraSetting.mEnableStabilization = "
                        + mCameraSettings.mEnableStabilization +", mCameraSetting.mFacing = " + mCameraSettings.mFacing);
                // Stabilization is requested only for the rear camera (facing 0) and only when the
                // settings enable it.
                mCameraSettings.mExtParameters.putBoolean("enable_video_stabilization",
                        (mCameraSettings.mFacing == 0) && mCameraSettings.mEnableStabilization);
            }
            TELogUtils.i(TAG, "Configure...");
            sVendorCamera.startCapture();
        } catch (Throwable t) {
            TELogUtils.e(TAG, "startCapture failed, " + t.getMessage(), t);
            if (null != mCameraEvents) {
                mCameraEvents.onPreviewError(mCameraSettings.mCameraType, -425,
                        null, sVendorCamera);
            }
        }
    }

    @Override
    public void stopCapture() {
        TELogUtils.i(TAG, "stopCapture");
        sVendorCamera.stopCapture();
        if (null != mCameraEvents) {
            mCameraEvents.onPreviewStopped(mVendorCameraType, 4, 0,
                    "TEVendorCamera preview stopped", sVendorCamera);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        TELogUtils.d(TAG, "destroy");
        sVendorCamera.destroy();
        sVendorCamera = null;
    }

    @Override
    public void queryZoomAbility(TECameraSettings.ZoomCallback callback, boolean useshader) {
        float[] zoomRange = sVendorCamera.getSupportedZoom();
        if ((null == zoomRange) || (zoomRange.length < 2)) {
            TELogUtils.e(TAG, "queryZoomAbility, zoomRange is invalid");
            return;
        }
        TELogUtils.i(TAG, "queryZoomAbility, Zoom range: " + Arrays.toString(zoomRange));
        // mMaxZoom keeps the backend maximum even when a larger value is reported below, so zoomV2
        // and startZoom still clamp to the backend's own limit.
        mMaxZoom = zoomRange[1];

        // 前置摄像头支持shader digital zoom
        if ((Math.abs(mMaxZoom - 1.0f) < ZOOM_TOLERANCE) && (mCameraSettings.mFacing == 1)) {
            zoomRange[1] = SHADER_ZOOM_MAX_VALUE;
            TELogUtils.i(TAG, "queryZoomAbility, fake maxzoom to : " + zoomRange[1]);
        }
        if (null != callback) {
            List<Integer> randos = new ArrayList<>(1);
            // The step count is the maximum divided by 0.1 and truncated; for example, a maximum
            // of 5.0 gives 50.
            randos.add((int) (zoomRange[1] / ZOOM_STEP_META));
            // Zoom counts as supported when the maximum is positive; the second flag is always
            // false here.
            callback.onZoomSupport(mCameraSettings.mCameraType, zoomRange[1] > 0.0f,
                    false, zoomRange[1], randos);
        }
    }


    @Override
    public void queryShaderZoomStep(TECameraSettings.ShaderZoomCallback callback) {
        float[] zoomRange = sVendorCamera.getSupportedZoom();
        if ((null == zoomRange) || (zoomRange.length < 2)) {
            TELogUtils.e(TAG, "queryShaderZoomStep, zoomRange is invalid");
            return;
        }
        float step = (zoomRange[1] - zoomRange[0]) / 100;
        if (null != callback) {
            if (step > 0) {
                callback.getShaderStep(step);
            } else {
                callback.getShaderStep(ZOOM_STEP_META);
            }
        }
    }

    @Override
    public void zoomV2(float targetZoom, TECameraSettings.ZoomCallback callback) {
        if ((mNowZoom >= mMaxZoom) && (targetZoom > 1.0f)) {
            TELogUtils.d(TAG, "mNowZoom = "+mNowZoom +";mMaxZoom = "+mMaxZoom +";factor = "+targetZoom);
            mNowZoom = mMaxZoom;
        } else if (mNowZoom * targetZoom <= 1.0f) {
            TELogUtils.d(TAG, "set mNowZoom to 1 factor = "+targetZoom);
            mNowZoom = 1.0f;
        } else {
            TELogUtils.d(TAG, "mNowZoom = "+mNowZoom);
            // The product is clamped to mMaxZoom. For example, 1.8 times 1.5 gives 2 when the
            // maximum is 2.
            mNowZoom = Math.min(mNowZoom * targetZoom, mMaxZoom);
        }
        TELogUtils.i(TAG, "zoomV2: " +mNowZoom);
        // The callback fires only when the backend returns 0.
        int ret = sVendorCamera.setZoom(mNowZoom);
        if (ret != 0) {
            TELogUtils.e(TAG, "zoomV2 failed, code = " + ret);
            return;
        }
        if (null != callback) {
            callback.onChange(mCameraSettings.mCameraType, mNowZoom, true);
        }
    }

    @Override
    public void startZoom(float targetZoom, TECameraSettings.ZoomCallback callback) {
        float tmpZoom = targetZoom;
        if (tmpZoom > mMaxZoom) {
            tmpZoom = mMaxZoom;
        } else if (tmpZoom < 1.0f){
            tmpZoom = 1.0f;
        }
        TELogUtils.i(TAG, "startZoom: "+tmpZoom);
        int ret = sVendorCamera.setZoom(tmpZoom);
        if (ret != 0) {
            TELogUtils.e(TAG, "startZoom failed, code = " + ret);
            return;
        }
        if (null != callback) {
            callback.onChange(mCameraSettings.mCameraType, tmpZoom, true);
        }
    }

    @Override
    public void stopZoom(TECameraSettings.ZoomCallback callback) {
    }

    @Override
    public boolean isTorchSupported() {
        List<Integer> flashModeRange = sVendorCamera.getFeatureParameterRange(VendorCameraKey.FLASH_MODE,
                mCameraSettings.mFacing, mCameraSettings.mMode);
        if (flashModeRange.size() <= 0) {
            mCameraEvents.onCameraInfo(-419, -419,
                    "Flash mode is null", sVendorCamera);
            return false;
        }
        Bundle features = (Bundle) getFeatures().get(mCameraSettings.mStrCameraID);
        if (null == features) {
            return false;
        }
        return features.getBoolean("camera_torch_supported", false);
    }

    @Override
    public void switchFlashMode(int flashMode) {
        TELogUtils.d(TAG, "switchFlashMode: " + flashMode);
        List<Integer> flashModeRange = sVendorCamera.getFeatureParameterRange(VendorCameraKey.FLASH_MODE,
                mCameraSettings.mFacing, mCameraSettings.mMode);
        if (flashModeRange.size() <= 0) {
            mCameraEvents.onCameraInfo(-419, -419,
                    "Flash mode is null", sVendorCamera);
            return;
        }
        // 将外部传递进来的闪光灯模式设置成相机模式
        int modeIndex = _selectFlashMode(flashMode);
        if (modeIndex < 0) {
            TELogUtils.e(TAG, "Find flash mode: " + flashMode + " failed.");
            return;
        }
        Bundle params = new Bundle();
        params.putInt("flash_mode", modeIndex);
        setFeatureParameters(params);
    }

    @Override
    public void toggleTorch(boolean isTorchOn) {
        switchFlashMode(isTorchOn ? 2 : 0);
    }

    @Override
    public float[] getFOV() {
        return new float[0];
    }

    @Override
    public float[] getApertureRange() {
        List<Float> apertureRange = sVendorCamera.getFeatureParameterRange(
                VendorCameraKey.APERTURE, mCameraSettings.mFacing, mCameraSettings.mMode
        );
        int size = apertureRange.size();
        float[] ret = new float[size];
        for (int i = 0; i < size; i++) {
            ret[i] = apertureRange.get(i);
        }
        return ret;
    }

    @Override
    public int[] getISORange() {
        List<Long> isoRange = sVendorCamera.getFeatureParameterRange(
                VendorCameraKey.ISO, mCameraSettings.mFacing,
                mCameraSettings.mMode);
        if (isoRange == null || isoRange.size() < 2) {
            return new int[]{-1, -1};
        }
        // 降序
        Collections.sort(isoRange, new Comparator<Long>() {
            @Override
            public int compare(Long o1, Long o2) {
                return (int) (o2 - o1);
            }
        });
        TELogUtils.i(TAG, "getISORange after sort isoRange = " + isoRange);
        int[] ret = new int[isoRange.size()];
        for (int i = 0; i < isoRange.size(); i++) {
            ret[i] = isoRange.get(i).intValue();
        }
        return ret;
    }

    @Override
    public int getISO() {
        return sVendorCamera.getCurrentISOValue();
    }

    @Override
    public void setFeatureParameters(Bundle featureParams) {
        if (null != sVendorCamera) sVendorCamera.setFeatureParameters(featureParams);
    }

    @Override
    public Bundle fillFeatures() {
        Bundle features = super.fillFeatures();
        if (null != features) {
            // 构建torch支持bundle
            List<Integer> flashModeRange = sVendorCamera.getFeatureParameterRange(VendorCameraKey.FLASH_MODE,
                    mCameraSettings.mFacing, mCameraSettings.mMode);
            features.putBoolean("camera_torch_supported", flashModeRange.contains(Integer.valueOf(3)));
            if (mCameraSettings.mCameraType == 11) {
                // 构建antishake支持的bundle
                List<String> strSupportFeatures = sVendorCamera.getAllSupportedFeature(mCameraSettings.mFacing, mCameraSettings.mMode);
                if (null != strSupportFeatures && strSupportFeatures.size() > 0) {
                    for (String feature : strSupportFeatures) {
                        switch (feature) {
                            case "enable_video_stabilization":
                                features.putInt("device_support_antishake_mode", 1);
                                break;
                            case "device_support_wide_angle_mode":
                                features.putInt("device_support_wide_angle_mode", 1);
                                break;
                            case "enable_ai_night_video":
                                features.putInt("device_support_ai_night_video", 1);
                            default:
                                break;
                        }
                    }
                }
            } else if (mCameraSettings.mCameraType == 10) {
                float[] zoomRange = sVendorCamera.getSupportedZoom();
                if ((null != zoomRange) && (zoomRange.length >= 2)) {
                    // 前置摄像头支持shader digital zoom
                    if ((Math.abs(zoomRange[1] - 1.0f) < ZOOM_TOLERANCE)
                            && (mCameraSettings.mFacing == 1)) {
                        features.putBoolean("device_should_use_shader_zoom", true);
                    }
                }
            }
        }
        TELogUtils.i(TAG, "fillFeatures, feature bundle = " + features);
        return features;
    }

    @Override
    public void collectCameraCapabilities() {
        List<TEFrameSizei> previewSizeList = (List<TEFrameSizei>) TECameraUtils.convertSizes(
                sVendorCamera.getSupportedPreviewSizes(SurfaceTexture.class)
        );
        mCapabilityCollector.addCapability(new TECameraCapabilityCollector.CapabilityDescription(
                TECameraCapabilityCollector.Capability.PREVIEW_SIZE,
                TECameraCapabilityCollector.DataType.STRING,
                mCameraSettings.mStrCameraID + "=" + previewSizeList.toString()
        ));
        mCapabilityCollector.upload();
    }

    @Override
    public TEFrameSizei getBestPreviewSize(float targetViewRatio, TEFrameSizei resolution) {
        List previewSizeList = sVendorCamera.getSupportedPreviewSizes(SurfaceTexture.class);
        List pictureSizeList = sVendorCamera.getSupportedCaptureSizes(ImageFormat.JPEG);
        List<TEFrameSizei> tePreviewList = new ArrayList<>();
        for (Object p : previewSizeList) {
            tePreviewList.add(new TEFrameSizei(((Size) p).getWidth(), ((Size) p).getHeight()));
        }
        TEFrameSizei calcPreviewSize;
        if (null != resolution) {
            calcPreviewSize = TECameraUtils.calcPreviewSize(tePreviewList, resolution);
        } else {
            calcPreviewSize = TECameraUtils.calcPreviewSizeByRadio(tePreviewList, targetViewRatio);
        }
        if (null == calcPreviewSize) {
            return null;
        } else if (calcPreviewSize.equals(mCameraSettings.mPreviewSize)) {
            return calcPreviewSize;
        }
        mCameraSettings.mPreviewSize = calcPreviewSize;
        // The list is reused to hold picture sizes for the closest-size search.
        tePreviewList.clear();
        for (Object p : pictureSizeList) {
            tePreviewList.add(new TEFrameSizei(((Size) p).getWidth(), ((Size) p).getHeight()));
        }
        mCameraSettings.mPictureSize = TECameraUtils.getClosestSupportedSize(tePreviewList, mCameraSettings.mPreviewSize, mCameraSettings.mPictureSize);
        return calcPreviewSize;
    }

    /**
     * Both open overloads pass mCameraSettings as settings. Returns -428 when the guarded open
     * throws, otherwise the backend's own result; only 0 fills features and sends info 1.
     */
    private int setDefaultFeatureParamAndOpen(@NonNull TECameraSettings settings, Cert cert) {
        mNowZoom = settings.mDefaultZoomRatio;
        if (mCameraSettings.mCameraType == 10) {
            // Type 10 always turns on face detection and removes the useCameraFaceDetect key from
            // the extra parameters.
            settings.mExtParameters.putInt("face_detect", 1);
            settings.mExtParameters.remove("useCameraFaceDetect");
        }
        int ret = -428;
        // Builds the id as type and facing joined by an underscore; for example, type 11 with
        // facing 0 gives "11_0". It keys the feature Bundle read by isTorchSupported.
        mCameraSettings.mStrCameraID = mCameraSettings.mCameraType + "_" + mCameraSettings.mFacing;
        mVendorCameraSetting = new VendorCameraSetting(settings.mMode, settings.mFacing);
        // Shares the Bundle object itself, so later writes to mCameraSettings.mExtParameters, such
        // as those in startCapture, are visible through the vendor settings.
        mVendorCameraSetting.mExtParameters = mCameraSettings.mExtParameters;
        mVendorCameraSetting.mDefaultZoomRatio = settings.mDefaultZoomRatio;
        try {
            // The backend open runs inside the privacy certificate check on mHandler; an exception
            // from either is logged, and ret keeps -428.
            ret = VEPrivacyCertCheckEntry.Camera.open(cert, new VEPrivacyCertCheckEntry.ApiInvoker<Integer>() {
                @Override
                public Integer invoke() {
                    return sVendorCamera.open(mHandler, mVendorCameraSetting);
                }
            });
        } catch (Exception exception) {
            TELogUtils.e(TAG, "Exception occur:", exception);
        }
        if (0 == ret) {
            fillFeatures();
            if (null != mCameraEvents) {
                mCameraEvents.onCameraInfo(1, 0,
                        "TEVendorCamera features is ready.", sVendorCamera);
            }
        }
        return ret;
    }

    @Override
    public int open(int cameraFacing, int previewWidth, int previewHeight, int previewFps,
                    int needCameraLevel, boolean ihwFirst, Cert cert) {
        TELogUtils.d(TAG, "Open camera facing = " + cameraFacing);
        mCameraSettings.mFacing = cameraFacing;
        mNewFacing = cameraFacing;
        mCameraSettings.mPreviewSize.width = previewWidth;
        mCameraSettings.mPreviewSize.height = previewHeight;
        mCameraSettings.mFPSRange.max = previewFps;
        mCameraSettings.mRequiredCameraLevel = needCameraLevel;

        mCameraSettings.mExtParameters.putIntArray("video_fps",
                new int[]{mCameraSettings.mFPSRange.min, previewFps});
        return setDefaultFeatureParamAndOpen(mCameraSettings, cert);
    }

    @Override
    public int open(TECameraSettings settings, Cert cert) {
        super.open(settings, cert);
        TELogUtils.i(TAG, "Open camera mode = " + settings.mMode + " type = " + settings.mCameraType);
        mCameraSettings = settings;
        mNewFacing = settings.mFacing;
        mCameraSettings.mExtParameters.putIntArray("video_fps",
                new int[]{mCameraSettings.mFPSRange.min, mCameraSettings.mFPSRange.max});
        return setDefaultFeatureParamAndOpen(mCameraSettings, cert);
    }

    @Override
    public void close(Cert cert) {
        try {
            VEPrivacyCertCheckEntry.Camera.close(cert, new VEPrivacyCertCheckEntry.ApiInvoker<Object>() {
                @Override
                public Object invoke() {
                    sVendorCamera.close();
                    return null;
                }
            });
        } catch (Exception exception) {
            TELogUtils.e(TAG, "Exception occur:", exception);
        }
    }

    @Override
    public void switchCameraMode(int mode) {
        if (mode != 1
                && mode != 0) {
            TELogUtils.e(TAG, "switchCameraMode mode = " + mode + " not supported");
            return;
        }
        TELogUtils.i(TAG, "switchCameraMode mode = " + mode);
        mCameraSettings.mMode = mode;
        mVendorCameraSetting.mMode = mode;
        sVendorCamera.switchMode(mVendorCameraSetting);
    }

    @Override
    public List<TEFrameSizei> getSupportedPreviewSizes() {
        if (null == sVendorCamera) return  null;
        List sizes = sVendorCamera.getSupportedPreviewSizes(SurfaceTexture.class);
        return TECameraUtils.convertSizes(sizes);
    }

    @Override
    public List<TEFrameSizei> getSupportedPictureSizes() {
        if (null == sVendorCamera) return  null;
        List sizes = sVendorCamera.getSupportedCaptureSizes(ImageFormat.JPEG);
        return TECameraUtils.convertSizes(sizes);
    }

    @Override
    public int getCameraType() {
        return mCameraSettings.mCameraType;
    }

    @Override
    public int getFrameOrientation() {
        final int degrees = TECameraUtils.getDeviceOrientation(mContext);
        mFacing = mNewFacing;
        if (sVendorCamera != null) {
            Integer sensorOrientation = (Integer) sVendorCamera.get(CameraCharacteristics.SENSOR_ORIENTATION);
            if (null != sensorOrientation) {
                mSensorOrientation = sensorOrientation;
            }
        }
        TELogUtils.d(TAG, "getFrameOrientation, degrees = " + degrees + ", mSensorOrientation = " + mSensorOrientation);
        if (mFacing == 1) {
            mCameraRotation = (mSensorOrientation + degrees) % 360;
            mCameraRotation = (360 - mCameraRotation + 180) % 360;
        } else {  // back-facing
            mCameraRotation = (mSensorOrientation - degrees + 360) % 360;
        }
        if (mProviderMgr != null) {
            if (mProviderMgr.getProviderType() != 1) {
                mCameraRotation = (360 - mCameraRotation) % 360;
            }
        }
        return mCameraRotation;
    }

    /**
     * Returns -100 without a provider manager and 0 otherwise. The provider is initialised with
     * the backend preview sizes, and its own preview size is used only when it serves preview;
     * otherwise the size is worked out from the settings.
     */
    private int _prepareProvider() {
        if (null == mProviderMgr) {
            TELogUtils.e(TAG, "_prepareProvider, ProviderManager is null.");
            return -100;
        }
        // 支持的预览尺寸
        List previewSizeList = sVendorCamera.getSupportedPreviewSizes(SurfaceTexture.class);
        List<TEFrameSizei> tePreviewSizeList = (List<TEFrameSizei>) TECameraUtils.convertSizes(previewSizeList);
        mProviderMgr.initProvider(tePreviewSizeList, null);
        if (mProviderMgr.getProvider().isPreview()) { // 如果provider用于预览，根据provider尺寸决定预览尺寸
            mCameraSettings.mPreviewSize = mProviderMgr.getPreviewSize();
        } else {
            TELogUtils.w(TAG, "_prepareProvider, This provider is not used for preview, calculate preview size separately.");
            mCameraSettings.mPreviewSize = TECameraUtils.calcPreviewSize(tePreviewSizeList, mCameraSettings.mPreviewSize);
        }
        configVideoAndPictureSize(tePreviewSizeList);
        TELogUtils.d(TAG, "_prepareProvider, previewSize: " + mCameraSettings.mPreviewSize);
        if (null != mCameraSettings.mPreviewSize) {
            // Sends the chosen preview size to listeners as info type 50.
            mCameraEvents.onCameraInfo(50, 0, mCameraSettings.mPreviewSize.toString(), sVendorCamera);
        }
        return 0;
    }

    /**
     * The picture size comes from the callback when it returns one, else from the closest JPEG
     * size. The video size is the supported size closest to the preview size at the maximum fps.
     * An empty list leaves that size unchanged.
     */
    private void configVideoAndPictureSize(final List<TEFrameSizei> previewSizeList) {
        List pictureSizeList = sVendorCamera.getSupportedCaptureSizes(ImageFormat.JPEG);
        List<TEFrameSizei> teHwPictureSizes = (List<TEFrameSizei>) TECameraUtils.convertSizes(pictureSizeList);
        if (null != teHwPictureSizes && !teHwPictureSizes.isEmpty()) {
            TEFrameSizei proSize = null;
            if (null != mPictureSizeCallback) {
                proSize = mPictureSizeCallback.getPictureSize(teHwPictureSizes, previewSizeList);
            }
            if (null == proSize) {
                mCameraSettings.mPictureSize = TECameraUtils.getClosestSupportedSize(
                        teHwPictureSizes, mCameraSettings.mPictureSize);
            } else {
                mCameraSettings.mPictureSize = proSize;
            }
        }
        List videoSizeList = sVendorCamera.getSupportedVideoSizes(MediaRecorder.class,
                mCameraSettings.mFPSRange.max);
        List<TEFrameSizei> teHwVideoSizes = (List<TEFrameSizei>) TECameraUtils.convertSizes(videoSizeList);
        if (null != teHwVideoSizes && !teHwVideoSizes.isEmpty()) {
            mCameraSettings.mVideoSize = TECameraUtils.getClosestSupportedSize(
                    teHwVideoSizes, mCameraSettings.mPreviewSize);
        }
        TELogUtils.i(TAG, "configSize, previewSizes: " + previewSizeList
                + ", pictureSizes: " + teHwPictureSizes
                + ", videoSizes: " + teHwVideoSizes);
        TELogUtils.i(TAG, "configSize, videoSize: " + mCameraSettings.mVideoSize
                + ", previewSize: " + mCameraSettings.mPreviewSize
                + ", pictureSize: " + mCameraSettings.mPictureSize);
    }

    /**
     * Translates the caller's flash mode into a vendor value: 0→1, 1→2, 2→3, 3→0. Anything else
     * gives -200, which switchFlashMode treats as not found.
     */
    public int _selectFlashMode(int mode) {
        if (mode == 0) {
            return 1;
        } else if (mode == 1) {
            return 2;
        } else if (mode == 2) {
            return 3;
        } else if (mode == 3) {
            return 0;
        }
        return -200;
    }

    /**
     * Registered with the backend in the constructor to receive capture results and capture-state
     * changes.
     */
    private final VendorBufferCallback mVendorPictureCallback = new VendorBufferCallback() {
        @Override
        public void onTakePictureError(String error) {

        }

        @Override
        public void onThumbnailAvailable(int captureId, VendorCameraFrame frame) {

        }

        @Override
        public void onRawImageAvailable(int captureId, VendorCameraFrame frame) {

        }

        @Override
        public void onImageAvailable(int captureId, final VendorCameraFrame frame) {
            if (frame == null) {
                return;
            }
            TECameraSettings.PictureCallback pictureCallback = mTakePictureCallback;
        }

        @Override
        public void onTakePictureState(int state, int captureId) {
            // Capture states 1 to 5 are logged at debug; other states are ignored.
            switch (state) {
                case 1:
                    TELogUtils.d(TAG, "onTakePictureState started");
                    break;
                case 2:
                    TELogUtils.d(TAG, "onTakePictureState begin");
                    break;
                case 3:
                    TELogUtils.d(TAG, "onTakePictureState end");
                    break;
                case 4:
                    TELogUtils.d(TAG, "onTakePictureState shutter");
                    break;
                case 5:
                    TELogUtils.d(TAG, "onTakePictureState completed");
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onBurst(int count) {

        }

        @Override
        public void onBurstError(String error) {

        }

        @Override
        public void onPreviewFrameAvailable(VendorCameraFrame frame) {

        }

        @Override
        public void onVideoFrameAvailable(VendorCameraFrame frame) {

        }
    };

    /**
     * Focus states 2, 3 and 4 are logged, and action errors are logged at error level; face and
     * scene results are not used.
     */
    private final VendorActionStateCallback mVendorActionStateCallback = new VendorActionStateCallback() {
        @Override
        public void onFaceDetection(int faceNumber, Face[] faces, Map<Integer, Integer> expression) {
        }

        @Override
        public void onSceneDetection(Map<Integer, Float> sceneDetection) {
        }

        @Override
        public void onFocus(int state) {
            switch (state) {
                case 2:
                    TELogUtils.d(TAG, "onFocus moving");
                    break;

                case 3:
                    TELogUtils.d(TAG, "onFocus locked");
                    break;

                case 4:
                    TELogUtils.d(TAG, "onFocus success");
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onActionError(String error) {
            TELogUtils.e(TAG, "on Action error :" + error);
        }
    };

    /**
     * Forwards camera errors, info, preview errors, preview success, close and open to
     * mCameraEvents with mVendorCameraType and the backend attached. The remaining events only
     * log.
     */
    private final VendorCameraEvents mVendorCameraEvents = new VendorCameraEvents() {
        @Override
        public void onCameraError(int error, String message) {
            TELogUtils.d(TAG, "VendorCameraEvents onCameraError");
            if (null != mCameraEvents) {
                mCameraEvents.onCameraError(mVendorCameraType, error, message, sVendorCamera);
            }
        }

        @Override
        public void onCameraInfo(int type, int code, String info) {
            TELogUtils.d(TAG, "VendorCameraEvents onCameraInfo");
            if (null != mCameraEvents) {
                mCameraEvents.onCameraInfo(type, code, info, sVendorCamera);
            }
        }

        @Override
        public void onRecording(int state) {
            // Recording state -2 is logged at error level; the other known states are logged at
            // debug.
            switch (state) {
                case -3:
                    TELogUtils.d(TAG, "onRecording state not ready");
                    break;
                case 1:
                    TELogUtils.d(TAG, "onRecording state ready");
                    break;
                case 2:
                    TELogUtils.d(TAG, "onRecording state started");
                    break;
                case 3:
                    TELogUtils.d(TAG, "onRecording state stopped");
                    break;
                case 4:
                    TELogUtils.d(TAG, "onRecording state record completed");
                    break;
                case 5:
                    TELogUtils.d(TAG, "onRecording state file saved");
                    break;
                case -2:
                    TELogUtils.e(TAG, "onRecording state file io error");
                    break;
                case -1:
                    TELogUtils.d(TAG, "onRecording state unknown");
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onZoom(float zoomFactor) {
            TELogUtils.d(TAG, "VendorCameraEvents onZoom");
        }

        @Override
        public void onPreviewError(int error, String msg) {
            TELogUtils.i(TAG, "VendorCameraEvents onPreviewError");
            if (null != mCameraEvents) {
                mCameraEvents.onPreviewError(mVendorCameraType, error, msg, sVendorCamera);
            }
        }

        @Override
        public void onPreviewStopped(int error, String msg) {
            TELogUtils.d(TAG, "VendorCameraEvents onPreviewStopped");
        }

        @Override
        public void onPreviewSuccess() {
            TELogUtils.d(TAG, "VendorCameraEvents onPreviewSuccess");
            // 更新更详细的曝光补偿信息
            List evInfo = sVendorCamera.getExposureCompensation();
            if (null == evInfo || evInfo.isEmpty()) {
                TELogUtils.d(TAG, "onPreviewSuccess, evInfo = " + evInfo);
            } else {
                mCameraSettings.mCameraECInfo.max = ((Float) evInfo.get(evInfo.size() - 1)).intValue();
                mCameraSettings.mCameraECInfo.min = ((Float) evInfo.get(0)).intValue();
                mCameraSettings.mCameraECInfo.step = ((Float) evInfo.get(evInfo.size() - 1)
                        - (Float) evInfo.get(0)) / (evInfo.size() - 1);
            }
            TELogUtils.d(TAG, "onPreviewSuccess, mCameraECInfo = " + mCameraSettings.mCameraECInfo);
            if (null != mCameraEvents) {
                mCameraEvents.onPreviewSuccess(mVendorCameraType, 0, 0,
                        "TEVendorCamera onPreviewSuccess", sVendorCamera);
            }
        }

        @Override
        public void onConfigureFailed() {
            TELogUtils.d(TAG, "VendorCameraEvents onConfigureFailed");
        }

        @Override
        public void onCameraClosed() {
            TELogUtils.d(TAG, "VendorCameraEvents onCameraClosed");
            if (null != mCameraEvents) {
                mCameraEvents.onCameraClosed(mVendorCameraType, TEVendorCamera.this, sVendorCamera);
            }
        }

        @Override
        public void onCameraOpened(int error, String msg) {
            TELogUtils.d(TAG, "VendorCameraEvents onCameraOpened");
            // Listeners hear of the open first; the sensor angle is read only on success, so
            // getFrameOrientation has it before capture starts.
            if (null != mCameraEvents) {
                mCameraEvents.onCameraOpened(mVendorCameraType, error, TEVendorCamera.this, sVendorCamera);
            }
            if (error == 0) {
                Integer sensorOrientation = (Integer) sVendorCamera.get(CameraCharacteristics.SENSOR_ORIENTATION);
                if (null != sensorOrientation) {
                    mSensorOrientation = sensorOrientation;
                }
            }
        }
    };
}
