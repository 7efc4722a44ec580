/*
 * Adapts a vendor camera unit client to the VendorCameraBase interface. It authenticates one
 * static client, picks a vendor camera id from a facing code and a mode string, opens the device
 * and builds a mode object that shapes the capture session. Opening, switching and synchronous
 * authentication wait on one ConditionVariable that device or connection callbacks release, for at
 * most 2500 ms. startCapture configures preview, picture and video streams from the surface
 * manager and starts preview; later setters write parameters on the device and restart preview.
 * Expected order: create, then init so events have a target, then open, startCapture, setters,
 * stopCapture and close.
 */
package com.ss.android.vendorcamera.cameraunit;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.os.Build;
import android.os.Bundle;
import android.os.ConditionVariable;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Range;
import android.util.Size;
import android.view.Surface;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.oplus.ocs.base.common.ConnectionResult;
import com.oplus.ocs.base.common.api.OnConnectionFailedListener;
import com.oplus.ocs.base.common.api.OnConnectionSucceedListener;
import com.oplus.ocs.camera.CameraDevice;
import com.oplus.ocs.camera.CameraDeviceConfig;
import com.oplus.ocs.camera.CameraDeviceInfo;
import com.oplus.ocs.camera.CameraParameter;
import com.oplus.ocs.camera.CameraPictureCallback;
import com.oplus.ocs.camera.CameraPreviewCallback;
import com.oplus.ocs.camera.CameraRecordingCallback;
import com.oplus.ocs.camera.CameraStateCallback;
import com.oplus.ocs.camera.CameraUnit;
import com.oplus.ocs.camera.CameraUnitClient;
import com.ss.android.vendorcamera.VendorActionStateCallback;
import com.ss.android.vendorcamera.VendorBufferCallback;
import com.ss.android.vendorcamera.VendorCameraBase;
import com.ss.android.vendorcamera.VendorCameraEvents;
import com.ss.android.vendorcamera.VendorCameraFocusSettings;
import com.ss.android.vendorcamera.VendorCameraFrame;
import com.ss.android.vendorcamera.VendorCameraLog;
import com.ss.android.vendorcamera.VendorCameraSetting;
import com.ss.android.vendorcamera.VendorGyro;
import com.ss.android.vendorcamera.VendorSurfaceManager;
import com.ss.android.vendorcamera.VendorSurfaceWrap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Holds one opened vendor device at a time in mCameraDevice. mCameraState takes the values set in
 * this class: 1 from open or switchCameraInternally until the open resolves, 2 once opened or
 * after stopCapture, 4 after startCapture has started preview, 6 after an open exception, and 0
 * after reset. Setters that tune the running preview require 4, and startCapture accepts 2 or 4.
 * Capability queries that go through getCameraDeviceInfo return empty or null results while the
 * state is 0.
 */
@RequiresApi(api = Build.VERSION_CODES.M)
public class TEOpCameraUnit extends VendorCameraBase {
    public static final String TAG = "TEOpCameraUnit";
    /**
     * Handler passed to open; takePicture delivers picture results on it and setFocus registers
     * the gyro listener on it, while device state and preview callbacks use mBackgroundHandler.
     */
    private Handler mCameraHandler;
    /**
     * Static, so one client is shared by every instance; create reuses it only when sbAuthSuccess
     * is also true, otherwise it is replaced for all instances.
     */
    private static CameraUnitClient sCameraUnitClient;

    /**
     * Device info for the open camera and current mode; set in onCameraOpened and switchMode,
     * cleared by reset, and required by isDeviceReady and startPreview.
     */
    private CameraDeviceInfo mCameraDeviceInfo;

    /**
     * Vendor mode string produced by getCameraUnitMode from the numeric mode; it selects which
     * mode object is built, which streams startCapture configures and which features are reported.
     */
    private String mModeType = "video_mode";

    private VendorCameraEvents mVendorCameraEvents;
    private VendorBufferCallback mVendorPictureCallback;

    /**
     * Static authentication flag written by the connection listeners on the background thread and
     * read by create and getCameraClient.
     */
    private static boolean sbAuthSuccess = false;
    /**
     * Released by device callbacks and by the synchronous authentication listeners; open,
     * switchCameraInternally and getCameraClient close it just before the call whose result they
     * wait for, then block for at most OPEN_CAMERA_TIME_OUT.
     */
    private final ConditionVariable mCameraOpenLock = new ConditionVariable();

    /**
     * Started in the constructor and quit only by destroy; its handler runs the authentication
     * listeners, the device state callbacks and the preview metadata callback.
     */
    private HandlerThread mBackgroundThread;
    private Handler mBackgroundHandler;

    /**
     * Mode object chosen from mModeType; startCapture calls its setSessionConfig before building
     * the device config and its setPreviewParameter after configure.
     */
    private CameraUnitCameraMode mMode;

    private CameraDevice mCameraDevice;

    private VendorSurfaceManager mSurfaceManager;

    private VendorActionStateCallback mVendorActionStateCallback;
    private VendorGyro mVendorGyro;
    /**
     * Milliseconds, passed to ConditionVariable.block for both authentication and camera opening.
     */
    private static final int OPEN_CAMERA_TIME_OUT = 2500;
    /**
     * Last SENSOR_SENSITIVITY seen in preview metadata, or -1 when none has arrived yet or the
     * latest result lacked the key.
     */
    private int mCurrentISOValue = -1;

    /**
     * Set by setFeatureParameters when a changed feature needs the session rebuilt while state is
     * 4. While it is set, stopCapture keeps state 4 and startCapture reapplies the stored flash
     * code; startCapture clears it after preview starts.
     */
    private boolean mShouldReCreateStream = false;

    /**
     * Set true when a feature change moves from rear_sat to rear_main and left true until the
     * switch back or close. While true, onCameraOpened starts capture itself, onCameraOpened and
     * onCameraClosed don't release the lock at their usual point, and the feature-off branches in
     * setFeatureParameters read it to know a return to rear_sat is due.
     */
    private boolean mSwitchCameraInternally = false;

    /**
     * Only logs the recording state; no recording result is passed on to the vendor callbacks.
     */
    private CameraRecordingCallback mCameraRecordingCallback = new CameraRecordingCallback() {
        @Override
        public void onRecordingResult(CameraRecordingCallback.CameraRecordingResult result) {
            super.onRecordingResult(result);
            VendorCameraLog.i(TAG, "recordingResult = " + result.getRecordingState());
        }
    };

    /**
     * One-shot listener armed by setFocus for caller mode 2. On the first gyro change it clears
     * exposure compensation, sets device focus mode 2 and restarts preview, then unregisters
     * itself so later movement has no effect until setFocus arms it again.
     */
    private final VendorGyro.GyroListener mGyroListener = new VendorGyro.GyroListener() {
        @Override
        public void onChange() {
            // Parameters are written only with a ready device in state 4; the listener still
            // unregisters below when this is skipped.
            if (isDeviceReady() && mCameraState == 4) {
                mCameraDevice.setParameter(CaptureRequest.CONTROL_AE_EXPOSURE_COMPENSATION, 0);
                // Device value 2, which getSupportedAutoFocus reports to callers as 4 and which
                // setFocus writes for caller mode 4.
                mCameraDevice.setParameter(CameraParameter.FOCUS_MODE, 2);
                try {
                    startPreview(mSurfaceManager);
                } catch (IllegalArgumentException e) {
                    VendorCameraLog.e(TAG, "setFocus exception occurred: ", e);
                }
            }
            VendorCameraLog.i(TAG, "gyro onChange set focus mode to continuous focus.");
            if (null != mVendorGyro) {
                mVendorGyro.unregister(mGyroListener);
            }
        }
    };

    /**
     * Device lifecycle callbacks; openCamera is always given mBackgroundHandler for them.
     */
    private final CameraStateCallback mCameraStateCallback = new CameraStateCallback() {

        @Override
        public void onCameraOpened(CameraDevice cameraDevice) {
            super.onCameraOpened(cameraDevice);
            VendorCameraLog.i(TAG, "mCameraStateCallback onCameraOpened");
            setCameraState(2);
            mCameraDevice = cameraDevice;
            VendorCameraLog.i(TAG, "onCameraOpened, mSwitchCameraInternally = " + mSwitchCameraInternally);
            // For a normal open the waiting open() is released here. During an internal switch the
            // release waits until startCapture below has run, so switchCameraInternally returns
            // only after capture on the new device was attempted.
            if (!mSwitchCameraInternally) {
                mCameraOpenLock.open();
            }
            // Uses the camera id stored before openCamera; in switchCameraInternally that id was
            // updated first, so this reads the new camera's info.
            mCameraDeviceInfo = getCameraDeviceInfo(mModeType, mCameraSetting.mVendorCameraID);
            // Mode strings without a branch here, such as portrait_mode, leave mMode as it was
            // before this open.
            if ("video_mode".equals(mModeType)) {
                mMode = new CameraUnitVideoMode(mCameraDevice, mCameraDeviceInfo, mCameraSetting, mFeatureParams);
            } else if ("photo_mode".equals(mModeType)) {
                mMode = new CameraUnitImageMode(mCameraDevice, mCameraDeviceInfo, mCameraSetting, mFeatureParams);
            } else if ("night_mode".equals(mModeType)) {
                mMode = new CameraUnitNightMode(mCameraDevice, mCameraDeviceInfo, mCameraSetting, mFeatureParams);
            } else if ("slowvideo_mode".equals(mModeType)) {
                mMode = new CameraUnitSlowMotionMode(mCameraDevice, mCameraDeviceInfo, mCameraSetting, mFeatureParams);
            }
            // Code 0 is reported only for a normal open; an internal switch stays invisible to the
            // events listener and instead restarts capture on the new camera, which passes
            // startCapture's check because state is now 2.
            if (!mSwitchCameraInternally && mVendorCameraEvents != null) {
                mVendorCameraEvents.onCameraOpened(
                        0,
                        String.valueOf(11)
                );
            } else if (mSwitchCameraInternally) {
                startCapture();
                mCameraOpenLock.open();
            }
        }

        @Override
        public void onCameraDisconnected() {
            super.onCameraDisconnected();
            // Releases any waiter without reporting an event, so open() sees a release rather than
            // a timeout and returns 0.
            mCameraOpenLock.open();
            VendorCameraLog.e(TAG, "mCameraStateCallback onCameraDisconnected");
        }

        @Override
        public void onCameraError(CameraErrorResult result) {
            super.onCameraError(result);
            // Releases the waiting open and reports the failure with -401 through onCameraError,
            // not through onCameraOpened.
            mCameraOpenLock.open();
            VendorCameraLog.e(TAG, "mCameraStateCallback onCameraError, result: " + result.getErrorInfo());
            if (mVendorCameraEvents != null) {
                mVendorCameraEvents.onCameraError(
                        -401,
                        "mCameraStateCallback onCameraError, result: " + result.getErrorInfo()
                );
            }
        }

        @Override
        public void onCameraClosed() {
            super.onCameraClosed();
            VendorCameraLog.i(TAG, "mCameraStateCallback onCameraClosed " +
                    "mSwitchCameraInternally = " + mSwitchCameraInternally);
            // During an internal switch the old device's close callback must not release the lock
            // that now waits for the new device; reset() closes the old device before the lock is
            // closed, so its callback may arrive afterwards.
            if (!mSwitchCameraInternally) {
                mCameraOpenLock.open();
            }
        }

        @Override
        public void onSessionConfigureFail(CameraErrorResult result) {
            super.onSessionConfigureFail(result);
            VendorCameraLog.e(TAG, "mCameraStateCallback onSessionConfigureFail");
            // Session configuration failures release any waiter and are reported through
            // onCameraOpened with -428 rather than through onPreviewError.
            mCameraOpenLock.open();
            if (mVendorCameraEvents != null) {
                mVendorCameraEvents.onCameraOpened(
                        -428,
                        String.valueOf(11)
                );
            }
        }

        @Override
        public void onSessionConfigured() {
            super.onSessionConfigured();
        }
    };

    /**
     * Preview metadata callback, delivered on mBackgroundHandler as passed to startPreview; it
     * only records the sensor sensitivity.
     */
    private final CameraPreviewCallback mCameraPreviewCallback = new CameraPreviewCallback() {
        @Override
        public void onPreviewMetaReceived(CameraPreviewResult result) {
            // Runs for each preview metadata result; when the result lacks a sensitivity value -1
            // is stored rather than keeping the previous reading.
            if (null != result) {
                mCurrentISOValue = result.get(CaptureResult.SENSOR_SENSITIVITY) != null
                        ? result.get(CaptureResult.SENSOR_SENSITIVITY) : -1;
            }
            super.onPreviewMetaReceived(result);
        }
    };

    /**
     * Picture results for takePicture, delivered on the handler from open; events are forwarded
     * only when a picture callback was given to init.
     */
    private final CameraPictureCallback mPictureCallbackCallback = new CameraPictureCallback() {
        @Override
        public void onCaptureFailed(CameraPictureResult result) {
            // Failures are forwarded as the failure's string form; without a picture callback they
            // are only logged.
            super.onCaptureFailed(result);
            VendorCameraLog.e(TAG, "onCaptureFailed: " + result.getCaptureFailure());
            if (null == mVendorPictureCallback) {
                return;
            }
            mVendorPictureCallback.onTakePictureError(result.getCaptureFailure().toString());
        }

        @Override
        public void onCaptureMetaReceived(CameraPictureResult result) {
            super.onCaptureMetaReceived(result);
            VendorCameraLog.i(TAG, "onCaptureMetaReceived");
        }

        @Override
        public void onImageReceived(CameraPictureImage image) {
            super.onImageReceived(image);
            VendorCameraLog.i(TAG, "onImageReceived");
            if (null == mVendorPictureCallback) {
                return;
            }
            // Only JPEG is recognised as such; every other image format is labelled YUV420.
            // Rotation is passed as 0, and width and height come from the image.
            VendorCameraFrame frame = new VendorCameraFrame(image.getImage(),
                    image.getFormat() == ImageFormat.JPEG ? VendorCameraFrame.ETEPixelFormat.PIXEL_FORMAT_JPEG :
                    VendorCameraFrame.ETEPixelFormat.PIXEL_FORMAT_YUV420,
                    image.getWidth(), image.getHeight(), 0);
            mVendorPictureCallback.onImageAvailable(
                    1,
                    frame
            );
        }

        @Override
        public void onCaptureShutter(long timestamp) {
            super.onCaptureShutter(timestamp);
            VendorCameraLog.i(TAG, "onCaptureShutter");
        }
    };

    /**
     * Private so instances come from create; each instance starts its own background thread,
     * including instances create returns for an already authenticated client.
     */
    private TEOpCameraUnit() {
        mBackgroundThread = new HandlerThread("authentication-thread");
        mBackgroundThread.start();
        mBackgroundHandler = new Handler(mBackgroundThread.getLooper());
    }


    /**
     * Reuses the static client when it exists and authentication succeeded; otherwise asks
     * getCameraClient, which may block up to 2500 ms. On a null client the new instance's thread
     * is stopped and null is returned. With asynchronous authentication the client is returned
     * before sbAuthSuccess turns true, so each create requests a client again until the success
     * listener has fired.
     */
    public static VendorCameraBase create(Context context) {
        VendorCameraLog.i(TAG, "create camera unit...sCameraUnitClient = " + sCameraUnitClient
                + ", sbAuthSuccess = " + sbAuthSuccess);
        TEOpCameraUnit cameraUnit = new TEOpCameraUnit();
        if (null != sCameraUnitClient && sbAuthSuccess) {
            return cameraUnit;
        }
        // The new client replaces the static one for every instance, including instances created
        // earlier.
        sCameraUnitClient = cameraUnit.getCameraClient(context);
        if (null == sCameraUnitClient) {
            cameraUnit.destroy();
            return null;
        }
        return cameraUnit;
    }

    /**
     * 根据不同厂商来获取其支持的参数范围
     */
    private List<Range<Integer>[]> getAvailableFPSRanges(String cameraId, String modeType) {
        // The list holds at most one element, the whole range array from the device; it is empty
        // when no device info is found or the array is null or empty.
        List<Range<Integer>[]> supportedFPSRanges = new ArrayList<>();
        CameraDeviceInfo deviceInfo = getCameraDeviceInfo(modeType, cameraId);
        if (null == deviceInfo) {
            return supportedFPSRanges;
        }
        Range<Integer>[] range = deviceInfo.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES);
        VendorCameraLog.i(TAG, "getAvailableFPSRanges, supportedFPSRanges = " + Arrays.toString(range));
        if (null!= range && range.length > 0) {
            supportedFPSRanges.add(range);
        }
        return supportedFPSRanges;
    }

    /**
     * Two authentication paths. When asynchronous authentication is supported, the listeners only
     * record the outcome and the client is returned at once. Otherwise this thread blocks on
     * mCameraOpenLock until a listener releases it or 2500 ms pass, and the client is returned
     * only if sbAuthSuccess is true at that moment.
     */
    private CameraUnitClient getCameraClient(Context context) {
        if (CameraUnitClient.isSupportAsyncAuthenticate(context)) {
            CameraUnitClient cameraUnitClient = CameraUnit.getCameraClient(context);
            if (null == cameraUnitClient) {
                return null;
            }

            // Async authentication. Result will be returned by listeners.
            cameraUnitClient.addOnConnectionSucceedListener(new OnConnectionSucceedListener() {
                        @Override
                        public void onConnectionSucceed() {
                            // Read by the next create call, which then reuses the static client
                            // instead of requesting a new one.
                            sbAuthSuccess = true;
                            VendorCameraLog.i(TAG, "getCameraClient, AsyncAuthentication success!");
                        }
                    }, mBackgroundHandler)
                    .addOnConnectionFailedListener(new OnConnectionFailedListener() {
                        @Override
                        public void onConnectionFailed(ConnectionResult connectionResult) {
                            sbAuthSuccess = false;
                            VendorCameraLog.e(TAG, "getCameraClient, AsyncAuthentication Failed!!!");
                            // The failure is reported as an open failure with -428, but only if
                            // init has already supplied the events listener.
                            if (null != mVendorCameraEvents) {
                                mVendorCameraEvents.onCameraOpened(
                                        -428,
                                        String.valueOf(11)
                                );
                            }
                        }
                    }, mBackgroundHandler);
            return cameraUnitClient;
        }

        // Closed before requesting the client so that only the listeners registered below can end
        // the block.
        mCameraOpenLock.close();
        CameraUnitClient cameraUnitClient = CameraUnit.getCameraClient(context);
        if (null == cameraUnitClient) {
            return null;
        }

        cameraUnitClient.addOnConnectionSucceedListener(new OnConnectionSucceedListener() {
                    @Override
                    public void onConnectionSucceed() {
                        VendorCameraLog.i(TAG, "getCameraClient, Authentication success.");
                        sbAuthSuccess = true;
                        // Releases the waiting getCameraClient after the flag is set, so the check
                        // below sees true.
                        mCameraOpenLock.open();
                    }
                }, mBackgroundHandler)
                .addOnConnectionFailedListener(new OnConnectionFailedListener() {
                    @Override
                    public void onConnectionFailed(ConnectionResult connectionResult) {
                        VendorCameraLog.e(TAG, "getCameraClient, Authentication Failed!!!");
                        sbAuthSuccess = false;
                        mCameraOpenLock.open();
                        if (null != mVendorCameraEvents) {
                            mVendorCameraEvents.onCameraOpened(
                                    -428,
                                    String.valueOf(11)
                            );
                        }
                    }
                }, mBackgroundHandler);

        // A timeout raises the -428 event, but the return value still depends on sbAuthSuccess
        // below; a success arriving after the timeout but before the check still returns the
        // client.
        if (!mCameraOpenLock.block(OPEN_CAMERA_TIME_OUT)) {
            VendorCameraLog.e(TAG, "getCameraClient, time out waiting to lock camera authentication.");
            if (null != mVendorCameraEvents) {
                mVendorCameraEvents.onCameraOpened(
                        -428,
                        String.valueOf(11)
                );
            }
        }

        if (sbAuthSuccess) {
            return cameraUnitClient;
        }

        return null;
    }


    /**
     * Looks up device info for a camera id and mode. It is reached both from caller threads and
     * from onCameraOpened, and synchronized serialises those calls. Returns null while no client
     * exists or state is 0, so lookups after reset yield null. For multi_camera_mode with more
     * than one physical camera, the info for rear_main in that mode replaces the requested one.
     */
    private synchronized CameraDeviceInfo getCameraDeviceInfo(String modeType, String cameraType) {
        VendorCameraLog.d(TAG, "getCameraDeviceInfo, modeType = " + modeType + ", cameraType = " + cameraType);
        if (sCameraUnitClient == null || mCameraState == 0) {
            return null;
        }
        CameraDeviceInfo deviceInfo = sCameraUnitClient.getCameraDeviceInfo(cameraType, modeType);
        if ("multi_camera_mode".equals(modeType) && deviceInfo != null
                && deviceInfo.getPhysicalCameraTypeList().size() > 1) {
            deviceInfo = sCameraUnitClient.getCameraDeviceInfo("rear_main",
                    "multi_camera_mode");
        }
        VendorCameraLog.d(TAG, "getCameraDeviceInfo, deviceInfo = " + deviceInfo);
        return deviceInfo;
    }

    /**
     * Fills the map with feature settings taken from mExtParameters; the size queries pass it to
     * the device info. In video_mode on any camera but rear_sat, HDR and stabilization apply only
     * to cameras other than front_main, with video stabilization taking precedence over super
     * stabilization, while AI night video applies to each such camera. Nothing is added in other
     * modes or when the setting or its extras are null.
     */
    private void getConfiguredFeatures(Map<String, String> features) {
        if (null != mCameraSetting && null != mCameraSetting.mExtParameters) {
            if ("video_mode".equals(mModeType) && !"rear_sat".equals(mCameraSetting.mVendorCameraID)) {
                if (!"front_main".equals(mCameraSetting.mVendorCameraID)) {
                    if (mCameraSetting.mExtParameters.getBoolean("enable_video_hdr")) {
                        features.put(CameraParameter.VIDEO_3HDR_MODE.getKeyName(),
                                "on");
                    }
                    if (mCameraSetting.mExtParameters.getBoolean("enable_video_stabilization")) {
                        features.put(CameraParameter.VIDEO_STABILIZATION_MODE.getKeyName(),
                                "video_stabilization");
                    } else if (mCameraSetting.mExtParameters.getBoolean("enable_super_Stabilization")) {
                        features.put(CameraParameter.VIDEO_STABILIZATION_MODE.getKeyName(),
                                "super_stabilization");

                    }
                }
                if (mCameraSetting.mExtParameters.getBoolean("enable_ai_night_video")) {
                    features.put(CameraParameter.AI_NIGHT_VIDEO_MODE.getKeyName(),
                            String.valueOf(1));
                }
            } else if ("slowvideo_mode".equals(mModeType)) {
                // A pair such as {120, 240} becomes the string "[120, 240]" under the dynamic fps
                // key; a missing or one-element array adds nothing.
                int[] video_fps = mCameraSetting.mExtParameters.getIntArray("video_fps");
                if (null != video_fps && video_fps.length >= 2) {
                    Range<Integer> range = new Range<>(video_fps[0], video_fps[1]);
                    features.put(CameraParameter.VIDEO_DYNAMIC_FPS.getKeyName(), range.toString());
                }
            }
        }
        VendorCameraLog.d(TAG, "getConfiguredFeatures, features: " + features);
    }

    /**
     * Builds the feature-key list that can be offered for one camera and mode. Device info is
     * required first, so the result is empty while state is 0 or the client has no mode map. The
     * wide-angle marker depends only on whether rear_wide lists the mode, not on cameraId. Arrow
     * cases don't fall through, so each mode adds only its own keys; slowvideo_mode and night_mode
     * add theirs without asking the device.
     */
    private List<String> getModeSupportedFeature(String cameraId, String modeType) {
        final CameraDeviceInfo deviceInfo = getCameraDeviceInfo(modeType, cameraId);
        if (deviceInfo == null) {
            VendorCameraLog.e(TAG, "getModeSupportedFeature failed, deviceInfo is null");
            return new ArrayList<>();
        }

        List<String> supportedList = new ArrayList<>();
        Map<String, List<String>> allModes = sCameraUnitClient.getAllSupportCameraMode();
        if (null == allModes) {
            VendorCameraLog.e(TAG, "getModeSupportedFeature failed, " +
                    "getAllSupportCameraMode is null, cameraId = " + cameraId + " modeType = " + modeType);
            return new ArrayList<>();
        } else {
            List<String> wideAngleModes = allModes.get("rear_wide");
            if (wideAngleModes != null && wideAngleModes.contains(modeType)) {
                supportedList.add("device_support_wide_angle_mode");
            }
        }

        if (deviceInfo.isSupportPreviewParameter(CameraParameter.FLASH_MODE)) {
            supportedList.add("flash_mode");
        }

        switch (modeType) {
            case "video_mode" -> {
                final CameraParameter.ConfigureKey<String> stabilizationKey =
                        CameraParameter.VIDEO_STABILIZATION_MODE;
                if (deviceInfo.isSupportConfigureParameter(stabilizationKey)) {
                    // Stabilization keys are added only for the values the device lists; a device
                    // that supports the key with only video_stabilization gets
                    // enable_video_stabilization alone.
                    List<String> stabilizationValue = deviceInfo.getConfigureParameterRange(stabilizationKey);
                    if (null != stabilizationValue) {
                        if (stabilizationValue.contains("super_stabilization")) {
                            supportedList.add("enable_super_Stabilization");
                        }
                        if (stabilizationValue.contains("video_stabilization")) {
                            supportedList.add("enable_video_stabilization");
                        }
                    }
                }
                if (deviceInfo.isSupportConfigureParameter(CameraParameter.VIDEO_3HDR_MODE)) {
                    supportedList.add("enable_video_hdr");
                }
                if (deviceInfo.isSupportConfigureParameter(CameraParameter.AI_NIGHT_VIDEO_MODE)) {
                    supportedList.add("enable_ai_night_video");
                }
            }
            case "slowvideo_mode" -> supportedList.add("video_fps");
            case "photo_mode" -> {
                if (deviceInfo.isSupportPreviewParameter(CameraParameter.CAPTURE_HDR_MODE)) {
                    supportedList.add("enable_capture_hdr");
                }
            }
            case "night_mode" -> supportedList.add("enable_capture_super_night");
        }
        return supportedList;
    }

    /**
     * Translates device flash strings to codes: auto 0, off 1, on 2, torch 3; unknown strings are
     * dropped. setFlashMode applies the reverse mapping, so a device listing [off, torch] yields
     * [1, 3], and codes 1 and 3 then reach the device.
     */
    private List<Integer> getSupportedFlashMode(String cameraId, String modeType) {
        List<Integer> supportMode = new ArrayList<>();
        CameraDeviceInfo deviceInfo = getCameraDeviceInfo(modeType, cameraId);
        if (deviceInfo == null) {
            return supportMode;
        }
        List<String> flashMode = deviceInfo.getPreviewParameterRange(CameraParameter.FLASH_MODE);
        if (null == flashMode) {
            VendorCameraLog.e(TAG, "getSupportedFlashMode failed, flash mode is not available");
            return new ArrayList<>();
        } else {
            for (int i = 0; i < flashMode.size(); i++) {
                String mode = flashMode.get(i);
                switch (mode) {
                    case "auto" ->
                            supportMode.add(0);
                    case "off" -> supportMode.add(1);
                    case "on" -> supportMode.add(2);
                    case "torch" -> supportMode.add(3);
                }
            }
        }
        return supportMode;
    }

    /**
     * Returns the bounds upper first, and only when the sensor range reaches at least 800 and
     * starts at or below 100; for example 50–6400 gives [6400, 50], while 100–400 gives an empty
     * list.
     */
    private List<Long> getSupportedISORange(String cameraId, String modeType) {
        List<Long> isoRange = new ArrayList<>();
        CameraDeviceInfo deviceInfo = getCameraDeviceInfo(modeType, cameraId);
        if (null == deviceInfo) {
            return isoRange;
        }
        final Range<Integer> cameraISORange = deviceInfo.get(CameraCharacteristics.SENSOR_INFO_SENSITIVITY_RANGE);
        if (null != cameraISORange && cameraISORange.getUpper() >= 800 && cameraISORange.getLower() <= 100) {
            isoRange.add((long) cameraISORange.getUpper());
            isoRange.add((long) cameraISORange.getLower());
            VendorCameraLog.i(TAG, "getSupportedISORange, iso range = " + isoRange);
        }
        return isoRange;
    }


    /**
     * Both device fields are set in onCameraOpened and cleared by reset, so this is true only
     * between a completed open and the next reset.
     */
    private boolean isDeviceReady() {
        return (sCameraUnitClient != null && mCameraDevice != null && mCameraDeviceInfo != null);
    }

    /**
     * exposure_compensation is reported supported for any device; the other known keys ask the
     * current mode's device info for configure or preview parameter support, and unknown keys give
     * false.
     */
    private boolean isFeatureSupported(String featureKey) {
        final CameraDeviceInfo deviceInfo = getCameraDeviceInfo(mModeType, mCameraSetting.mVendorCameraID);
        if ("exposure_compensation".equals(featureKey)) {
            return true;
        } else if ("enable_video_hdr".equals(featureKey)) {
            return deviceInfo.isSupportConfigureParameter(CameraParameter.VIDEO_3HDR_MODE);
        } else if ("enable_ai_night_video".equals(featureKey)) {
            return deviceInfo.isSupportConfigureParameter(CameraParameter.AI_NIGHT_VIDEO_MODE);
        } else if ("enable_video_stabilization".equals(featureKey)) {
            return deviceInfo.isSupportConfigureParameter(CameraParameter.VIDEO_STABILIZATION_MODE);
        } else if ("video_fps".equals(featureKey)) {
            return deviceInfo.isSupportConfigureParameter(CameraParameter.VIDEO_FPS);
        } else if ("flash_mode".equals(featureKey)) {
            return deviceInfo.isSupportPreviewParameter(CameraParameter.FLASH_MODE);
        } else if ("enable_capture_hdr".equals(featureKey)) {
            return deviceInfo.isSupportPreviewParameter(CameraParameter.CAPTURE_HDR_MODE);
        } else if ("portrait_bokeh_level".equals(featureKey)) {
            return deviceInfo.isSupportPreviewParameter(CameraParameter.KEY_BLUR_LEVEL_RANGE);
        }
        return false;
    }

    /**
     * True only when the client's mode map lists modeType under cameraId; a null map or an id
     * absent from it gives false.
     */
    private boolean isValidCameraId(String cameraId, String modeType) {
        Map<String, List<String>> allMode = sCameraUnitClient.getAllSupportCameraMode();
        VendorCameraLog.d(TAG, "isValidCameraId, modeType: "
                + modeType + ", cameraId: " + cameraId + ", modes = " + allMode);
        return null != allMode && null != allMode.get(cameraId) &&
                allMode.get(cameraId).contains(modeType);
    }

    /**
     * Stops preview and closes the device before dropping it, then returns state to 0, after which
     * getCameraDeviceInfo yields null, and disarms the gyro listener so a pending focus reset
     * can't fire on a closed device.
     */
    private void reset() {
        VendorCameraLog.i(TAG, "reset");
        if (mCameraDevice != null) {
            mCameraDevice.stopPreview();
            mCameraDevice.close(true);
            mCameraDevice = null;
        }
        setCameraState(0);
        mCameraDeviceInfo = null;
        if (null != mVendorGyro) {
            mVendorGyro.unregister(mGyroListener);
        }
    }

    /**
     * Maps facing codes to fixed vendor ids: 0 rear_main, 1 front_main, 2 rear_wide, 3 rear_tele,
     * 5 rear_main_rear_wide, 8 rear_sat. Returns null when the code is none of these or the chosen
     * id does not list modeType; for example facing 8 in photo_mode gives null when rear_sat lists
     * only video_mode.
     */
    private String selectCamera(int facing, String modeType) {
        String cameraType = null;
        VendorCameraLog.d(TAG, "selectCamera facing = " + facing + ", modeType = " + modeType);
        Set<String> cameraList = sCameraUnitClient.getAllSupportCameraMode().keySet();
        if (cameraList == null || cameraList.size() <= 0) {
            VendorCameraLog.e(TAG, "selectCamera, Camera list is 0");
        } else {
            if (facing == 0) {
                if (isValidCameraId("rear_main", modeType)) {
                    cameraType = "rear_main";
                }
            } else if (facing == 1) {
                if (isValidCameraId("front_main", modeType)) {
                    cameraType = "front_main";
                }
            } else if (facing == 2) {
                if (isValidCameraId("rear_wide", modeType)) {
                    cameraType = "rear_wide";
                }
            } else if (facing == 3) {
                if (isValidCameraId("rear_tele", modeType)) {
                    cameraType = "rear_tele";
                }
            } else if (facing == 5) {
                if (isValidCameraId("rear_main_rear_wide", modeType)) {
                    cameraType = "rear_main_rear_wide";
                }
            }  else if (facing == 8) {
                if (isValidCameraId("rear_sat", modeType)) {
                    cameraType = "rear_sat";
                }
            }
            VendorCameraLog.i(TAG, "selectCamera facing: " + facing + " cameraType: " + cameraType);
        }
        return cameraType;
    }

    /**
     * Codes 0 to 3 map to auto, off, on and torch; any other code becomes off. The mode is written
     * only when the device lists it; otherwise -100 is returned and the device keeps its current
     * flash mode.
     */
    private int setFlashMode(int flashMode) {
        String mode;
        if (!isDeviceReady()) {
            VendorCameraLog.e(TAG, "setFlashMode, device is not ready.");
        }
        switch (flashMode) {
            case 0 -> mode = "auto";
            case 1 -> mode = "off";
            case 2 -> mode = "on";
            case 3 -> mode = "torch";
            default -> mode = "off";
        }
        final List<String> modeRange =
                mCameraDeviceInfo.getPreviewParameterRange(CameraParameter.FLASH_MODE);
        if (null != modeRange && modeRange.contains(mode)) {
            mCameraDevice.setParameter(CameraParameter.FLASH_MODE, mode);
        } else {
            VendorCameraLog.e(TAG,
                    "setFlashMode, flashMode: " + mode + " is not supported in System!");
            return -100;
        }
        return 0;
    }

    /**
     * Restarts preview with the parameters already written on mCameraDevice; setAE, setFocus,
     * setZoom, the gyro listener, setFeatureParameters and startCapture all call it after writing
     * parameters. Every preview surface is keyed by the first physical camera type, so the map
     * keeps one entry, the last surface listed.
     */
    private void startPreview(VendorSurfaceManager surfaceManager) throws IllegalArgumentException {
        VendorCameraLog.i(TAG, "startPreview");
        final Map<String, Surface> previewSurfaceMap = new HashMap<>();
        if (null != surfaceManager) {
            for (VendorSurfaceWrap wrapSurface : surfaceManager.getPreviewSurfaceList()) {
                previewSurfaceMap.put(mCameraDeviceInfo.getPhysicalCameraTypeList().get(0),
                        wrapSurface.getSurface());
                VendorCameraLog.i(TAG, "startPreview add preview surface: " + wrapSurface.getSurface());
            }
        }
        // Unboxed from the device info, so SENSOR_ORIENTATION must be present; it is rewritten as
        // the JPEG orientation on every restart.
        final int rotation = mCameraDeviceInfo.get(CameraCharacteristics.SENSOR_ORIENTATION);
        mCameraDevice.setParameter(CaptureRequest.JPEG_ORIENTATION, rotation);


        mCameraDevice.startPreview(previewSurfaceMap,
                mCameraPreviewCallback,
                mBackgroundHandler);
    }

    /**
     * Closes the current device and opens cameraId on the same client, keeping mode and feature
     * state. Because mSwitchCameraInternally is already true when this runs, onCameraOpened starts
     * capture on the new device and only then releases the lock. On timeout -428 is reported and
     * the state is reset; an exception resets and reports -401.
     */
    private void switchCameraInternally(String cameraId) {
        VendorCameraLog.i(TAG, "switchCameraInternally, new camera type = " + cameraId
                + ", old camera type = " + mCameraSetting.mVendorCameraID);
        reset();
        mCameraOpenLock.close();

        try {
            setCameraState(1);
            // Updated before openCamera so onCameraOpened looks up device info and builds the mode
            // for the new camera.
            mCameraSetting.mVendorCameraID = cameraId;
            sCameraUnitClient.openCamera(cameraId, mCameraStateCallback, mBackgroundHandler);
            if (!mCameraOpenLock.block(OPEN_CAMERA_TIME_OUT)) {
                VendorCameraLog.w(TAG, "switchCameraInternally, Time out waiting to lock camera opening.");
                if (null != mVendorCameraEvents) {
                    mVendorCameraEvents.onCameraOpened(
                            -428,
                            String.valueOf(11)
                    );
                }
                reset();
            }
        } catch (Exception e) {
            VendorCameraLog.e(TAG, "open camera exception occur", e);
            setCameraState(6);
            reset();
            if (null != mVendorCameraEvents) {
                mVendorCameraEvents.onCameraOpened(
                        -401,
                        String.valueOf(11)
                );
            }
        }

    }


    /**
     * Returns a rectangle in view-normalized coordinates centred on the touch point, with a side
     * of 90 density-scaled pixels rounded to an int. With density 2.0, scale 1, a 1080×1920 view
     * and a touch at (540, 960): 180 becomes 360, giving left 0.5 − 0.1667 = 0.3333, right 0.6667,
     * top 0.5 − 0.09375 = 0.40625, bottom 0.59375. Edges are not clamped, so a touch near a border
     * gives values below 0 or above 1.
     */
    public RectF _calculateFocusRect(VendorCameraFocusSettings settings, int scale) {
        final float focusPointX = settings.getX();
        final float focusPointY = settings.getY();
        final int focusRectSize =
                Float.valueOf(settings.getDisplayDensity() * 90.0f + 0.5f).intValue();
        // a non-zero scale doubles the region size
        final float areaSize = (scale != 0 ? focusRectSize * 2 : focusRectSize) * 1.0f;
        return new RectF(((float) focusPointX / (float) settings.getWidth())
                        - (areaSize / (float) settings.getWidth()) / 2,
                ((float) focusPointY / (float) settings.getHeight())
                        - (areaSize / (float) settings.getHeight()) / 2,
                focusPointX / (float) settings.getWidth()
                        + (areaSize / (float) settings.getWidth()) / 2,
                focusPointY / (float) settings.getHeight()
                        + (areaSize / (float) settings.getHeight()) / 2);
    }

    @Override
    public void afterSetFeatureRestart() {
        this.stopCapture();
        this.startCapture();
    }

    @Override
    public void close() {
        VendorCameraLog.i(TAG, "close...");
        mSwitchCameraInternally = false;
        // The internal-switch flag is cleared first so later device callbacks act as for a normal
        // open. While state is 1 an open or switch is still waiting on the lock, and close returns
        // without resetting or notifying.
        if (mCameraState == 1) {
            VendorCameraLog.i(TAG, "close, Camera is opening or pending, ignore close operation.");
            return;
        }
        reset();
        if (mVendorCameraEvents != null) {
            mVendorCameraEvents.onCameraClosed();
        }
        super.close();
    }

    /**
     * Stops the background thread after its queued messages; the static client and sbAuthSuccess
     * are left as they are, so a later create can reuse them.
     */
    public void destroy() {
        VendorCameraLog.i(TAG, "destroy...");
        mBackgroundThread.quitSafely();
        mBackgroundHandler = null;
        mBackgroundThread = null;
    }

    @Override
    public <T> T get(CameraCharacteristics.Key<T> key) {
        final CameraDeviceInfo deviceInfo = getCameraDeviceInfo(mModeType, mCameraSetting.mVendorCameraID);
        if (deviceInfo == null) {
            VendorCameraLog.e(TAG, "get parameter failed, deviceInfo is null");
            return null;
        }
        return deviceInfo.get(key);
    }

    /**
     * Works from facing and numeric mode rather than from the open camera, but
     * getModeSupportedFeature still needs device info, so the result is empty while state is 0.
     */
    @Override
    public List<String> getAllSupportedFeature(int facing, int mode) {
        if (sCameraUnitClient == null) {
            VendorCameraLog.e(TAG,
                    "getAllSupportedFeature failed, cameraUnitClient is null, facing = " + facing);
            return new ArrayList<>();
        }
        final String cameraUnitMode = getCameraUnitMode(mode);
        final String cameraId = selectCamera(facing, cameraUnitMode);

        if (null == cameraId) {
            VendorCameraLog.e(TAG, "getAllSupportedFeature failed, cameraId is null, facing = " + facing);
            return new ArrayList<>();
        }

        final Map<String, List<String>> allModes = sCameraUnitClient.getAllSupportCameraMode();
        if (null == allModes) {
            VendorCameraLog.e(TAG, "getAllSupportedFeature failed, getAllSupportCameraMode is null");
            return new ArrayList<>();
        }

        VendorCameraLog.i(TAG, "getAllSupportedFeature, allModes = " + allModes
                + ", cameraId = " + cameraId + ", cameraUnitMode = " + cameraUnitMode);

        final List<String> supportModes = allModes.get(cameraId);
        if (null != supportModes && supportModes.contains(cameraUnitMode)) {
            List<String> features = getModeSupportedFeature(cameraId, cameraUnitMode);
            // The HashSet copy removes any duplicate keys but also loses their order.
            features = new ArrayList<>(new HashSet<>(features));
            VendorCameraLog.i(TAG, "getAllSupportedFeature features = " + features);
            return features;
        }
        VendorCameraLog.e(TAG, "getAllSupportedFeature failed, " +
                        "supportedModes are null or do not support this mode.");
        return new ArrayList<>();
    }

    @Override
    public int getCurrentISOValue() {
        return mCurrentISOValue;
    }

    @Override
    public List<String> getCurrentSelectSupportedFeature() {
        VendorCameraLog.i(TAG, "getCurrentSelectSupportedFeature cameraId = "
                + mCameraSetting.mVendorCameraID + ", mModeType = " + mModeType);
        return getModeSupportedFeature(mCameraSetting.mVendorCameraID, mModeType);
    }

    @Override
    public List<Float> getExposureCompensation() {
        final CameraDeviceInfo deviceInfo = getCameraDeviceInfo(mModeType, mCameraSetting.mVendorCameraID);
        if (deviceInfo == null) {
            VendorCameraLog.e(TAG, "getExposureCompensation failed, device is not ready");
            return new ArrayList<>();
        }
        Range<Integer> aeCompensationRange = deviceInfo.get(CameraCharacteristics.CONTROL_AE_COMPENSATION_RANGE);
        if (null != aeCompensationRange) {
            List<Float> result = new ArrayList<>();
            result.add((float) aeCompensationRange.getLower());
            result.add((float) aeCompensationRange.getUpper());
            return result;
        }
        return super.getExposureCompensation();
    }

    @Override
    public <T> List<T> getFeatureParameterRange(
            @NonNull CameraCharacteristics.Key<T> key,
            int facing, int mode) {
        final String cameraUnitMode = getCameraUnitMode(mode);
        final String cameraId = selectCamera(facing, cameraUnitMode);
        if (null == cameraId) {
            VendorCameraLog.w(TAG, "getFeatureParameterRange failed, cameraType is null facing = "
                    + facing + " mode = " + mode);
            return new ArrayList<>();
        }
        if ("flash_mode".equals(key.getName())) {
            return (List<T>) getSupportedFlashMode(cameraId, cameraUnitMode);
        } else if (CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES.getName().equals(key.getName())) {
            return (List<T>) getAvailableFPSRanges(cameraId, cameraUnitMode);
        } else if ("support_iso".equals(key.getName())) {
            return (List<T>) getSupportedISORange(cameraId, cameraUnitMode);
        }
        return super.getFeatureParameterRange(key, facing, mode);
    }

    @Override
    public int[] getSupportedAutoFocus() {
        final CameraDeviceInfo deviceInfo = getCameraDeviceInfo(mModeType, mCameraSetting.mVendorCameraID);
        if (deviceInfo == null) {
            VendorCameraLog.e(TAG, "getSupportedAutoFocus failed, deviceInfo is null");
            return new int[0];
        }
        int[] support_focus_mode;

        final List<Integer> focusModeArray = deviceInfo.getPreviewParameterRange(CameraParameter.FOCUS_MODE);
        if (null == focusModeArray) {
            VendorCameraLog.e(TAG, "getSupportedAutoFocus failed, focus mode is not available");
            return new int[0];
        } else {
            support_focus_mode = new int[focusModeArray.size()];
            for (int i = 0; i < focusModeArray.size(); i++) {
                int mode = focusModeArray.get(i);
                switch (mode) {
                    case 1:
                        support_focus_mode[i] = 1;
                        break;
                    case 2:
                        support_focus_mode[i] = 4;
                        break;
                    case 3:
                        support_focus_mode[i] = 2;
                        break;
                    case 4:
                        support_focus_mode[i] = 3;
                        break;
                }
            }
        }
        return support_focus_mode;
    }

    @Override
    public List<Size> getSupportedCaptureSizes(int facing) {
        final CameraDeviceInfo deviceInfo = getCameraDeviceInfo(mModeType, mCameraSetting.mVendorCameraID);
        if (deviceInfo == null) {
            VendorCameraLog.e(TAG, "getSupportedCaptureSizes, deviceInfo is null");
            return null;
        }
        Map<String, String> features = new HashMap<>();
        getConfiguredFeatures(features);
        return deviceInfo.getSupportPictureSize(features);
    }

    @Override
    public int[] getSupportedModes(String cameraId) {
        if (null == sCameraUnitClient) {
            VendorCameraLog.e(TAG, "getSupportedModes failed, camera unit instance is null");
            return new int[0];
        }
        Map<String, List<String>> allModes = sCameraUnitClient.getAllSupportCameraMode();
        if (null != allModes && null != allModes.get(cameraId)) {
            final List<String> modes = allModes.get(cameraId);
            List<Integer> modeList = new ArrayList<>();
            for (String mode : modes) {
                switch (mode) {
                    case "video_mode" ->
                            modeList.add(0);
                    case "photo_mode" ->
                            modeList.add(1);
                }
            }
            int[] suppored_modes = new int[modeList.size()];
            for (int i = 0; i < suppored_modes.length; i++) {
                suppored_modes[i] = modeList.get(i);
            }
            return suppored_modes;
        }
        return new int[0];
    }

    @Override
    public <T> List<Size> getSupportedPreviewSizes(@NonNull Class<T> klass) {
        final CameraDeviceInfo deviceInfo = getCameraDeviceInfo(mModeType, mCameraSetting.mVendorCameraID);
        if (deviceInfo == null) {
            VendorCameraLog.e(TAG, "getSupportedPreviewSizes, deviceInfo is null");
            return null;
        }
        Map<String, String> features = new HashMap<>();
        getConfiguredFeatures(features);
        if ("video_mode".equals(mModeType) || "slowvideo_mode".equals(mModeType)) {
            return deviceInfo.getSupportVideoSize(features);
        }
        return deviceInfo.getSupportPreviewSize(2, features);
    }

    @Override
    public <T> List<Size> getSupportedVideoSizes(@NonNull Class<T> klass, int facing) {
        final CameraDeviceInfo deviceInfo = getCameraDeviceInfo(mModeType, mCameraSetting.mVendorCameraID);
        if (deviceInfo == null) {
            VendorCameraLog.e(TAG, "getSupportedVideoSizes, deviceInfo is null");
            return null;
        }
        Map<String, String> features = new HashMap<>();
        getConfiguredFeatures(features);
        return deviceInfo.getSupportVideoSize(features);
    }

    @Override
    public float[] getSupportedZoom() {
        final CameraDeviceInfo deviceInfo = getCameraDeviceInfo(mModeType, mCameraSetting.mVendorCameraID);
        if (deviceInfo == null) {
            VendorCameraLog.w(TAG, "getSupportedZoom, deviceInfo is null.");
            return new float[0];
        }
        List<Float> cameraZoomRange = deviceInfo.getPreviewParameterRange(CameraParameter.ZOOM_RATIO);
        if (null == cameraZoomRange || cameraZoomRange.isEmpty()) {
            VendorCameraLog.w(TAG, "getSupportedZoom, zoom range is not available.");
            return new float[0];
        }
        VendorCameraLog.i(TAG, "Zoom range: [" + cameraZoomRange.get(0) + ", "
                + cameraZoomRange.get(cameraZoomRange.size() - 1) + "]");
        return new float[]{
                cameraZoomRange.get(0),
                cameraZoomRange.get(cameraZoomRange.size() - 1)
        };
    }

    @Override
    public Surface getVideoSurface() {
        if (null != mCameraDevice) {
            return mCameraDevice.getVideoSurface();
        }
        return null;
    }

    @Override
    public void init(VendorCameraEvents cameraEvents, VendorBufferCallback pictureCallback, VendorActionStateCallback actionStateCallback, VendorSurfaceManager surfaceMgr) {
        mVendorCameraEvents = cameraEvents;
        mSurfaceManager = surfaceMgr;
        mVendorPictureCallback = pictureCallback;
        mVendorActionStateCallback = actionStateCallback;
    }

    @Override
    public int open(Handler handler, VendorCameraSetting setting) {
        if (null == setting) {
            VendorCameraLog.e(TAG, "open camera failed, cameraSetting is null");
            if (null != mVendorCameraEvents) {
                mVendorCameraEvents.onCameraOpened(
                        -401,
                        String.valueOf(11)
                );
            }
            return -100;
        }

        VendorCameraLog.d(TAG, "open, camera mode = " + setting.mMode);
        if (null == sCameraUnitClient) {
            VendorCameraLog.e(TAG, "open, mCameraUnitClient is null.");
            return -108;
        }

        if (mCameraState != 0) {
            VendorCameraLog.i(TAG, "open, camera state is not idle, no need to open camera.");
        }

        // Kept for takePicture results and gyro registration.
        this.mCameraHandler = handler;
        this.mCameraSetting = setting;
        setCameraState(1);
        mModeType = getCameraUnitMode(mCameraSetting.mMode);

        // Non-zero only when selection fell back to an id other than rear_main or front_main.
        int ret = selectCamera();
        if (ret != 0) {
            setCameraState(0);
            if (mVendorCameraEvents != null) {
                mVendorCameraEvents.onCameraOpened(
                        -428,
                        String.valueOf(11)
                );
            }
            return ret;
        }

        // Closed right before openCamera so that a callback from this open, not an earlier
        // release, ends the wait.
        mCameraOpenLock.close();
        try {
            sCameraUnitClient.openCamera(mCameraSetting.mVendorCameraID, mCameraStateCallback, mBackgroundHandler);
            if (!mCameraOpenLock.block(OPEN_CAMERA_TIME_OUT)) {
                VendorCameraLog.w(TAG, "open, time out waiting to lock camera opening.");
                setCameraState(0);
                if (null != mVendorCameraEvents) {
                    mVendorCameraEvents.onCameraOpened(
                            -428,
                            String.valueOf(11)
                    );
                }
                return -401;
            }
        } catch (Exception e) {
            VendorCameraLog.e(TAG, "open camera exception occur", e);
            setCameraState(6);
            reset();
            if (null != mVendorCameraEvents) {
                mVendorCameraEvents.onCameraOpened(
                        -401,
                        String.valueOf(11)
                );
            }
        }

        return 0;
    }

    @Override
    public int setAE(VendorCameraFocusSettings settings) {
        if (!isDeviceReady()) {
            return -1;
        }

        if (4 != mCameraState) {
            VendorCameraLog.e(TAG, "setAE failed, camera is not previewing, mCameraState = " + mCameraState);
            return -1;
        }

        mCameraDevice.setParameter(CaptureRequest.CONTROL_AE_EXPOSURE_COMPENSATION, 0);
        if (settings != null) {
            final Rect rectSensorActiveArraySize = get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
            VendorCameraLog.d(TAG, "SENSOR_INFO_ACTIVE_ARRAY_SIZE: rectSensorActiveArraySize = "
                    + rectSensorActiveArraySize);
            RectF aeRect = _calculateFocusRect(settings, 1);
            mCameraDevice.setParameter(CameraParameter.AE_REGIONS, aeRect);
            mCameraDevice.setParameter(CaptureRequest.CONTROL_MODE, CaptureRequest.CONTROL_MODE_AUTO);
            mCameraDevice.setParameter(CaptureRequest.CONTROL_AE_MODE, Integer.valueOf(CaptureRequest.CONTROL_AE_MODE_ON));
            VendorCameraLog.i(TAG, "setAE, aeRect = " + aeRect);
        }
        try {
            startPreview(mSurfaceManager);
        } catch (IllegalArgumentException e) {
            VendorCameraLog.e(TAG, "setAE exception occurred: ", e);
            return -1;
        }

        return 0;
    }

    @Override
    public boolean setFeatureParameters(Bundle parameters) {
        if (null == parameters) {
            VendorCameraLog.e(TAG, "setFeatureParameters failed, parameters is null");
            return false;
        }
        if (!isDeviceReady()) {
            VendorCameraLog.e(TAG, "setFeatureParameters failed, device is not ready");
            return false;
        }

        boolean bNeedReStartPreview = false;
        // Cleared per call, so the returned value reflects only the changes in this call.
        mShouldReCreateStream = false;
        if (parameters.containsKey("enable_capture_super_night")) {
            boolean enable = parameters.getBoolean("enable_capture_super_night", false);
            // Compared with the stored value so repeating the same request doesn't switch again;
            // enabling selects numeric mode 4 (night_mode) and disabling mode 1 (photo_mode).
            if (enable != mFeatureParams.getBoolean("enable_capture_super_night", false)) {
                mFeatureParams.putBoolean("enable_capture_super_night", enable);
                mCameraSetting.mExtParameters.putBoolean("enable_capture_super_night", enable);
                mCameraSetting.mMode = enable ? 4 : 1;
                VendorCameraLog.i(TAG, "setFeatureParameters switch mode to " + mCameraSetting.mMode);
                switchMode(mCameraSetting);
                return false;
            }
        }
        if (parameters.containsKey("video_fps")) {
            int[] video_fps = parameters.getIntArray("video_fps");
            int[] video_fps_current = mFeatureParams.getIntArray("video_fps");
            // Acts only on at least two values that differ from the stored pair. For example {30,
            // 30} after {24, 30} writes the AE target range [30, 30] and restarts preview, while
            // {120, 240} stores the pair and switches to numeric mode 5 (slowvideo_mode).
            if (null != video_fps && video_fps.length >= 2
                    && (video_fps_current == null
                    || video_fps[0] != video_fps_current[0] || video_fps[1] != video_fps_current[1])) {
                mFeatureParams.putIntArray("video_fps", video_fps);
                mCameraSetting.mExtParameters.putIntArray("video_fps", video_fps);
                if (video_fps[1] >= 240) {
                    mCameraSetting.mMode = 5;
                    VendorCameraLog.i(TAG, "setFeatureParameters switch mode to " + mCameraSetting.mMode);
                    switchMode(mCameraSetting);
                    return false;
                } else {
                    mCameraDevice.setParameter(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE,
                            new Range<>(video_fps[0], video_fps[1])
                    );
                    VendorCameraLog.i(TAG, "setFeatureParameters set fps to " + Arrays.toString(video_fps));
                    bNeedReStartPreview = true;
                }
            }
        }
        for (String key : parameters.keySet()) {
            // Keys rejected by Parameters.isValid are skipped; enable_capture_super_night and
            // video_fps were handled above and have no branch below.
            if (!VendorCameraSetting.Parameters.isValid(key, parameters.get(key))) {
                VendorCameraLog.e(TAG, "setFeatureParameters, continue, key = " + key + " is invalid");
                continue;
            }

            if ("enable_super_Stabilization".equals(key)) {
                boolean enable = parameters.getBoolean("enable_super_Stabilization", false);
                if (mFeatureParams.getBoolean("enable_super_Stabilization", false) != enable) {
                    mFeatureParams.putBoolean("enable_super_Stabilization", enable);
                    mCameraSetting.mExtParameters.putBoolean("enable_super_Stabilization", enable);
                    // Turning super stabilization on while on rear_sat moves to rear_main through
                    // an internal switch. Turning it off returns to rear_sat only when
                    // mSwitchCameraInternally shows an earlier internal switch and AI night video
                    // is also off. Any other change asks for a rebuild when state is 4.
                    if ("rear_sat".equals(mCameraSetting.mVendorCameraID) && enable) {
                        VendorCameraLog.i(TAG, "setFeatureParameters, switch to main camera " +
                                "because super stabilization is on, set mSwitchCameraInternally to true");
                        mSwitchCameraInternally = true;
                        switchCameraInternally("rear_main");
                    } else if (mSwitchCameraInternally && !enable
                            && !mFeatureParams.getBoolean("enable_ai_night_video", false)) {
                        switchCameraInternally("rear_sat");
                        VendorCameraLog.i(TAG, "setFeatureParameters, switch to sat camera " +
                                "because super stabilization is off, set mSwitchCameraInternally to false");
                        mSwitchCameraInternally = false;
                    } else {
                        if (mCameraState == 4) {
                            mShouldReCreateStream = true;
                        }
                    }
                    VendorCameraLog.i(TAG, "setFeatureParameters, put ENABLE_SUPER_STABILIZATION " + enable);
                }
            }
            if ("enable_video_stabilization".equals(key)) {
                boolean enable = parameters.getBoolean("enable_video_stabilization", false);
                if (mFeatureParams.getBoolean("enable_video_stabilization", false) != enable) {
                    mFeatureParams.putBoolean("enable_video_stabilization", enable);
                    mCameraSetting.mExtParameters.putBoolean("enable_video_stabilization", enable);
                    if (mCameraState == 4) {
                        mShouldReCreateStream = true;
                    }
                    VendorCameraLog.i(TAG, "setFeatureParameters, put ENABLE_VIDEO_STABILIZATION " + enable);

                }

            }
            if ("enable_video_hdr".equals(key)) {
                boolean enable = parameters.getBoolean("enable_video_hdr", false);
                if (mFeatureParams.getBoolean("enable_video_hdr", false) != enable) {
                    mFeatureParams.putBoolean("enable_video_hdr", enable);
                    mCameraSetting.mExtParameters.putBoolean("enable_video_hdr", enable);
                    if (mCameraState == 4) {
                        mShouldReCreateStream = true;
                    }
                    VendorCameraLog.i(TAG, "setFeatureParameters put ENABLE_HDR " + enable);
                }

            }
            if ("enable_ai_night_video".equals(key)) {
                boolean enable = parameters.getBoolean("enable_ai_night_video", false);
                if (mFeatureParams.getBoolean("enable_ai_night_video", false) != enable) {
                    mFeatureParams.putBoolean("enable_ai_night_video", enable);
                    mCameraSetting.mExtParameters.putBoolean("enable_ai_night_video", enable);
                    // Mirrors the super stabilization branch with the two features swapped, so
                    // rear_main is kept while either of them is still on.
                    if ("rear_sat".equals(mCameraSetting.mVendorCameraID) && enable) {
                        VendorCameraLog.i(TAG, "setFeatureParameters, switch to main camera " +
                                "because ai night video is on, set mSwitchCameraInternally to true");
                        mSwitchCameraInternally = true;
                        switchCameraInternally("rear_main");
                    } else if (mSwitchCameraInternally && !enable
                            && !mFeatureParams.getBoolean("enable_super_Stabilization", false)) {
                        switchCameraInternally("rear_sat");
                        VendorCameraLog.i(TAG, "setFeatureParameters, switch to sat camera " +
                                "because ai night is off, set mSwitchCameraInternally to false");
                        mSwitchCameraInternally = false;
                    } else {
                        if (mCameraState == 4) {
                            mShouldReCreateStream = true;
                        }
                    }
                    VendorCameraLog.i(TAG, "setFeatureParameters put ENABLE_AI_NIGHT_VIDEO " + enable);
                }

            }
            if (key.equals("flash_mode")) {
                // Both sides default to 1 (off), so a first request for off changes nothing. When
                // setFlashMode rejects the mode the code is not stored, so a later identical
                // request tries again.
                int flashMode = parameters.getInt("flash_mode", 1);
                if (flashMode != mFeatureParams.getInt("flash_mode", 1)) {
                    if (setFlashMode(flashMode) != 0) {
                        continue;
                    }
                    mFeatureParams.putInt("flash_mode", flashMode);
                    VendorCameraLog.i(TAG, "setFeatureParameters set FLASH_MODE " + flashMode);
                    bNeedReStartPreview = true;

                }
            }
            if ("enable_capture_hdr".equals(key)) {
                boolean enable = parameters.getBoolean("enable_capture_hdr", false);
                if (mFeatureParams.getBoolean("enable_capture_hdr", false) != enable) {
                    mFeatureParams.putBoolean("enable_capture_hdr", enable);
                    // Written straight to the device and stored in mFeatureParams only; no stream
                    // rebuild is requested, just a preview restart.
                    mCameraDevice.setParameter(CameraParameter.CAPTURE_HDR_MODE,
                            enable ? "on" : "off"
                    );
                    VendorCameraLog.i(TAG, "setFeatureParameters set ENABLE_CAPTURE_HDR " + enable);
                    bNeedReStartPreview = true;
                }
            }
            if ("exposure_compensation".equals(key)) {
                // setAE, setFocus and the gyro listener write 0 to the device without touching the
                // stored value, so resending the stored value after them is treated as no change.
                int exposure = parameters.getInt("exposure_compensation", 0);
                if (exposure != mFeatureParams.getInt("exposure_compensation", 0)) {
                    mCameraDevice.setParameter(CaptureRequest.CONTROL_AE_EXPOSURE_COMPENSATION, exposure);
                    mFeatureParams.putInt("exposure_compensation", exposure);
                    VendorCameraLog.i(TAG, "setFeatureParameters set exposure = " + exposure);
                    bNeedReStartPreview = true;
                }
            }

        }

        VendorCameraLog.i(TAG, "setFeatureParameters mShouldReCreateStream = " + mShouldReCreateStream
                + "， shouldStartPreview = " + bNeedReStartPreview);
        // When a rebuild is needed, preview is not restarted here even if other parameters changed
        // in this call.
        if (mShouldReCreateStream) {
            return true;
        }
        if (bNeedReStartPreview) {
            try {
                startPreview(mSurfaceManager);
            } catch (IllegalArgumentException e) {
                VendorCameraLog.e(TAG, "setFeatureParameters exception occurred: ", e);
            }
        }

        return false;
    }

    @Override
    public int setFocus(int mode, VendorCameraFocusSettings settings) {
        if (!isDeviceReady()) {
            VendorCameraLog.e(TAG, "setFocus failed, device is not ready");
            return -440;
        }

        if (4 != mCameraState) {
            VendorCameraLog.e(TAG, "setFocus failed, camera is not previewing, mCameraState = " + mCameraState);
            return -1;
        }
        int focusMode = 3;
        boolean registGyro = false;
        switch (mode) {
            case 1 -> focusMode = 1;
            case 2 -> {
                focusMode = 3;
                registGyro = true;
            }
            case 3 -> focusMode = 4;
            case 4 -> focusMode = 2;
        }

        mCameraDevice.setParameter(CaptureRequest.CONTROL_AE_EXPOSURE_COMPENSATION, 0);
        mCameraDevice.setParameter(CameraParameter.FOCUS_MODE, focusMode);

        if (settings != null) {
            final Rect rectSensorActiveArraySize = get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
            VendorCameraLog.d(TAG, "SENSOR_INFO_ACTIVE_ARRAY_SIZE: rectSensorActiveArraySize = "
                    + rectSensorActiveArraySize);
            // AF uses the base-size region and AE the enlarged one, both centred on the same touch
            // point.
            RectF rectF = _calculateFocusRect(settings, 0);
            RectF aeRect = _calculateFocusRect(settings, 1);
            mCameraDevice.setParameter(CameraParameter.AF_REGIONS, rectF);
            mCameraDevice.setParameter(CameraParameter.AE_REGIONS, aeRect);
            VendorCameraLog.i(TAG, "setFocus focus rect = " + rectF + " aeRect = " + aeRect);
        }

        VendorCameraLog.i(TAG, "setFocus focus mode = " + focusMode);

        try {
            startPreview(mSurfaceManager);
        } catch (IllegalArgumentException e) {
            VendorCameraLog.e(TAG, "setFocus exception occurred: ", e);
            return -1;
        }
        // Armed only after a successful restart, on the handler from open; without a gyro from
        // setGyro nothing is registered.
        if (registGyro) {
            if (null != mVendorGyro) {
                mVendorGyro.register(mGyroListener, mCameraHandler);
            }
        }
        return 0;
    }

    @Override
    public void setGyro(VendorGyro gyro) {
        mVendorGyro = gyro;
    }

    @Override
    public int setZoom(float zoom) {
        if (!isDeviceReady()) {
            VendorCameraLog.e(TAG, "setZoom failed, you must open camera first.");
            return -440;
        }

        if (4 != mCameraState) {
            VendorCameraLog.e(TAG,
                    "setZoom failed, camera is not previewing, mCameraState = " + mCameraState);
            return -1;
        }
        mCameraDevice.setParameter(CameraParameter.ZOOM_RATIO, zoom);

        VendorCameraLog.i(TAG, "setZoom zoom value = " + zoom);
        if (null != mVendorCameraEvents) {
            mVendorCameraEvents.onZoom(zoom);
        }
        try {
            startPreview(mSurfaceManager);
        } catch (IllegalArgumentException e) {
            VendorCameraLog.e(TAG, "setZoom exception occurred: ", e);
            return -1;
        }

        return 0;
    }


    @Override
    public void startCapture() {
        VendorCameraLog.i(TAG, "Camera startCapture...");
        if (!isDeviceReady()) {
            VendorCameraLog.e(TAG, "startCapture failed, Device is not ready.");
            return;
        }

        // State 2 covers a fresh open or a stopped capture; 4 is accepted so a rebuild can run
        // while stopCapture has kept state 4.
        if (mCameraState != 2 &&
                mCameraState != 4) {
            VendorCameraLog.w(TAG, "startCapture failed Invalid state: " + mCameraState);
            return;
        }
        try {
            final CameraDeviceConfig.Builder deviceConfigBuilder = mCameraDevice.createCameraDeviceConfig();
            final List<CameraDeviceConfig.PreviewConfig> previewConfig = new ArrayList<>();
            for (VendorSurfaceWrap wrapSurface : mSurfaceManager.getPreviewSurfaceList()) {
                VendorCameraLog.i(TAG, "startCapture add preview Config, size = " + wrapSurface.getSurfaceSize()
                        + " type = " + wrapSurface.getSurfaceType());
                // Each config is bound to the vendor camera id, with the wrapper's surface type
                // mapped through surfaceTypeTranslate.
                previewConfig.add(new CameraDeviceConfig.PreviewConfig(
                        mCameraSetting.mVendorCameraID,
                        wrapSurface.getSurfaceSize(),
                        surfaceTypeTranslate(wrapSurface.getSurfaceType()))
                );
            }
            deviceConfigBuilder.setPreviewConfig(previewConfig);

            if ("night_mode".equals(mModeType)
                    || "portrait_mode".equals(mModeType)
                    || "photo_mode".equals(mModeType)) {
                final List<CameraDeviceConfig.PictureConfig> pictureConfigList = new ArrayList<>();
                for (VendorSurfaceWrap wrapSurface : mSurfaceManager.getCaptureSurfaceList()) {
                    VendorCameraLog.i(TAG, "startCapture add picture Config, size = " + wrapSurface.getSurfaceSize()
                            + " type = " + wrapSurface.getSurfaceType()
                            + " format = " + wrapSurface.getFormat());
                    pictureConfigList.add(new CameraDeviceConfig.PictureConfig(
                            mCameraSetting.mVendorCameraID,
                            wrapSurface.getSurfaceSize(),
                            wrapSurface.getFormat()
                    ));
                }
                deviceConfigBuilder.setPictureConfig(pictureConfigList);
            }

            // Only the first video surface's size is used; with no video surface the config
            // carries no video size.
            if (("video_mode".equals(mModeType) || "slowvideo_mode".equals(mModeType))
                    && mSurfaceManager.getVideoSurfaceList().size() > 0) {
                VendorCameraLog.i(TAG, "startCapture add video size = "
                        + mSurfaceManager.getVideoSurfaceList().get(0).getSurfaceSize());
                deviceConfigBuilder.setVideoSize(mSurfaceManager.getVideoSurfaceList().get(0).getSurfaceSize());
            }
            // rear_sat video sessions get video stabilization on and super stabilization off in
            // the setting; this is written before setSessionConfig, which runs on a mode object
            // built with this same setting.
            if ("rear_sat".equals(mCameraSetting.mVendorCameraID) && "video_mode".equals(mModeType)) {
                mCameraSetting.mExtParameters.putBoolean("enable_video_stabilization", true);
                mCameraSetting.mExtParameters.putBoolean("enable_super_Stabilization", false);
            }

            // setSessionConfig runs before build() so the config includes what the mode adds;
            // setPreviewParameter comes after configure.
            mMode.setSessionConfig(deviceConfigBuilder);
            mCameraDevice.configure(deviceConfigBuilder.build());
            mMode.setPreviewParameter();
            // Only after a rebuild is the stored flash code written again; its default is 1 (off).
            if (mShouldReCreateStream) {
                int flashMode = mFeatureParams.getInt("flash_mode", 1);
                setFlashMode(flashMode);
            }
            // The default zoom is clamped into [first, last]: with [0.6, 10.0], a default of 1.0
            // stays 1.0 and 20 becomes 10.0; with fewer than two entries 1.0 is used.
            final float[] zoomRange = getSupportedZoom();
            float zoom = 1.0f;
            int length = zoomRange.length;
            if (length > 1) {
                zoom = Math.min(Math.max(zoomRange[0], mCameraSetting.mDefaultZoomRatio), zoomRange[1]);
            }
            mCameraDevice.setParameter(CameraParameter.ZOOM_RATIO, zoom);
            startPreview(mSurfaceManager);
            setCameraState(4);
            mShouldReCreateStream = false;
            if (null != mVendorCameraEvents) {
                mVendorCameraEvents.onPreviewSuccess();
            }
            VendorCameraLog.i(TAG, "startCapture done");
        } catch (Exception e) {
            VendorCameraLog.e(TAG, "startCapture failed, exception occurred: ", e);
            if (mVendorCameraEvents != null) {
                mVendorCameraEvents.onPreviewError(
                        -425,
                        "startCapture failed, exception occurred: " + e.getMessage()
                );
            }
        }

    }

    @Override
    public int startRecord() {
        if (!isDeviceReady()) {
            VendorCameraLog.e(TAG, "startRecord failed, device is not ready");
        }
        return 0;
    }

    @Override
    public void stopCapture() {
        VendorCameraLog.i(TAG, "stopCapture...");
        if (!isDeviceReady()) {
            VendorCameraLog.e(TAG, "stopCapture Device is not ready.");
            return;
        }

        if (mCameraState != 4) {
            VendorCameraLog.w(TAG, "stopCapture, Invalid state: " + mCameraState);
            return;
        }

        try {
            mCameraDevice.stopPreview();
        } catch (Exception e) {
            VendorCameraLog.e(TAG, "stopCapture failed, exception occur", e);
            return;
        } finally {
            if (!mShouldReCreateStream) {
                setCameraState(2);
            }
        }
    }

    @Override
    public int stopRecord() {
        if (!isDeviceReady()) {
            VendorCameraLog.e(TAG, "stopRecord failed, device is not ready");
        }
        return 0;
    }

    @Override
    public void switchMode(VendorCameraSetting setting) {
        if (!isDeviceReady()) {
            VendorCameraLog.e(TAG, "switchMode failed, device is not ready");
            return;
        }

        if (null == setting) {
            VendorCameraLog.e(TAG, "switchMode failed, setting is null");
            return;
        }
        final String cameraUnitMode = getCameraUnitMode(setting.mMode);

        if (mModeType.equals(cameraUnitMode)) {
            VendorCameraLog.i(TAG, "switchMode return, mode is same type = " + cameraUnitMode);
            return;
        }
        VendorCameraLog.i(TAG, "switchMode to " + cameraUnitMode);
        mModeType = cameraUnitMode;
        mCameraDeviceInfo = getCameraDeviceInfo(cameraUnitMode, mCameraSetting.mVendorCameraID);
        if ("video_mode".equals(mModeType)) {
            mMode = new CameraUnitVideoMode(mCameraDevice, mCameraDeviceInfo, mCameraSetting, mFeatureParams);
        } else if ("photo_mode".equals(mModeType)) {
            mMode = new CameraUnitImageMode(mCameraDevice, mCameraDeviceInfo, mCameraSetting, mFeatureParams);
        } else if ("night_mode".equals(mModeType)) {
            mMode = new CameraUnitNightMode(mCameraDevice, mCameraDeviceInfo, mCameraSetting, mFeatureParams);
        } else if ("slowvideo_mode".equals(mModeType)) {
            mMode = new CameraUnitSlowMotionMode(mCameraDevice, mCameraDeviceInfo, mCameraSetting, mFeatureParams);
        }

        this.stopCapture();
        this.startCapture();
    }

    @Override
    public void takePicture() {
        if (!isDeviceReady()) {
            VendorCameraLog.e(TAG, "takePicture failed, device is not ready");
            return;
        }

        // Rejected in video and slow-motion modes; results arrive on mPictureCallbackCallback
        // through the handler stored by open.
        if ("video_mode".equals(mModeType) || "slowvideo_mode".equals(mModeType)) {
            VendorCameraLog.e(TAG, "takePicture is not supported in video mode");
            return;
        }

        VendorCameraLog.i(TAG, "takePicture");
        mCameraDevice.takePicture(mPictureCallbackCallback, mCameraHandler);
    }

    private int selectCamera() {
        // Stores the id chosen from mFacing and the mode. When none fits, it falls back to the
        // first id in the client's key set, in the order the map gives, and rewrites mFacing for
        // rear_main or front_main. Any other id returns -1 with mVendorCameraID already
        // overwritten, and open then reports -428.
        final String vendorCameraId = selectCamera(mCameraSetting.mFacing, mModeType);
        if (null != vendorCameraId && !"".equals(vendorCameraId)) {
            mCameraSetting.mVendorCameraID = vendorCameraId;
        } else {
            VendorCameraLog.w(TAG, "selectCamera, could not find available camera id");
            Set<String> cameraList = sCameraUnitClient.getAllSupportCameraMode().keySet();
            mCameraSetting.mVendorCameraID = (String) cameraList.toArray()[0];
            if ("rear_main".equals(mCameraSetting.mVendorCameraID)) {
                mCameraSetting.mFacing = 0;
            } else if ("front_main".equals(mCameraSetting.mVendorCameraID)) {
                mCameraSetting.mFacing = 1;
            } else {
                VendorCameraLog.w(TAG, "Unknown facing.");
                return -1;
            }
        }

        return 0;
    }

    private String getCameraUnitMode(int nTEMode) {
        // Numeric modes map 0 to video_mode, 1 and 3 to photo_mode, 4 to night_mode and 5 to
        // slowvideo_mode; any other value falls back to video_mode. getSupportedModes maps back
        // only video (0) and photo (1).
        String cameraUnitkey = "video_mode";
        switch (nTEMode) {
            case 0 -> cameraUnitkey = "video_mode";
            case 1, 3 -> cameraUnitkey = "photo_mode";
            case 5 -> cameraUnitkey = "slowvideo_mode";
            case 4 -> cameraUnitkey = "night_mode";
        }
        return cameraUnitkey;
    }

    private int surfaceTypeTranslate(int sourceType) {
        // Types 1, 3 and 4 pass through unchanged; any other value, 2 included, becomes 2.
        return switch (sourceType) {
            case 1 -> 1;
            case 3 -> 3;
            case 4 -> 4;
            default -> 2;
        };
    }
}
