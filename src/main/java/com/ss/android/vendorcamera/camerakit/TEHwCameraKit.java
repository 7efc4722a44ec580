/*
 * Adapts a vendor camera SDK, reached through the static sCameraKit instance, to the
 * VendorCameraBase interface. It picks a camera by facing, chooses a vendor mode number from the
 * requested feature parameters, builds a session from the surfaces held by VendorSurfaceManager,
 * and turns vendor callbacks into VendorCameraEvents, VendorBufferCallback and
 * VendorActionStateCallback calls. The usual order is init, open, then startCapture: open sets
 * mCameraState to 1, startCapture sets 3, and the preview-started callback sets 4. Feature bundles
 * pass through getModeTypeByFeature, which may lead to a mode switch, and through handleParams,
 * which compares each value with mFeatureParams so that unchanged values are skipped. The static
 * semaphore mCameraLock orders open, switch, capture and record steps, and several asynchronous
 * callbacks release it instead of the method that acquired it.
 */
package com.ss.android.vendorcamera.camerakit;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.DngCreator;
import android.media.Image;
import android.media.ImageReader;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Range;
import android.util.Size;
import android.view.Surface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.ss.android.vendorcamera.VendorActionStateCallback;
import com.ss.android.vendorcamera.VendorBufferCallback;
import com.ss.android.vendorcamera.VendorCameraBase;
import com.ss.android.vendorcamera.VendorCameraEvents;
import com.ss.android.vendorcamera.VendorCameraFocusSettings;
import com.ss.android.vendorcamera.VendorCameraFrame;
import com.ss.android.vendorcamera.VendorCameraLog;
import com.ss.android.vendorcamera.VendorCameraSetting;
import com.ss.android.vendorcamera.VendorCameraUtils;
import com.ss.android.vendorcamera.VendorGyro;
import com.ss.android.vendorcamera.VendorSurfaceManager;
import com.ss.android.vendorcamera.VendorSurfaceWrap;

import d.q.c.a.b;
import d.q.c.a.k;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

/**
 * Instances come only from create, because the constructor is private. The vendor entry point
 * sCameraKit and the lock mCameraLock are static, so every instance shares them.
 */
@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class TEHwCameraKit extends VendorCameraBase {
    private static final String TAG = "TEHwCameraKit";
    /**
     * Set by the first successful create and reused by later instances. When its initialization
     * throws, create puts it back to null, so the next create tries again. Most methods check it
     * directly or through isDeviceReady before using it.
     */
    private static d.q.c.a.e sCameraKit = null;
    /**
     * Handler passed to open. It is kept so that onFocus can register the gyro listener on it and
     * so that startCapture can pass it back to open when it reopens the camera.
     */
    public Handler mHandler;
    private VendorCameraEvents mCameraEvents;
    /**
     * Vendor mode number in use. It starts at 5 and is set by open from getModeTypeByFeature. When
     * the chosen number is not listed for the camera, open falls back to 5.
     */
    private int mModeType = 5;
    private d.q.c.a.g mCameraMode;
    private d.q.c.a.i mModeConfigBuilder;
    /**
     * Read from the opened mode's characteristics in open, and passed to the mode in takePicture.
     */
    private int mSensorOrientation;
    /**
     * Replaced in startCapture by the size of the last preview surface. It is then used as the
     * target size when a video size is chosen for the automatically created video surface.
     */
    private Size mPreviewSize = new Size(1920, 1080);// 1080p
    /**
     * Used only when getSupportedVideoSizes returns null for the requested frame rate.
     */
    private Size mVideoSize = new Size(1920, 1080);// 默认拍视频的分辨率
    /**
     * Reader behind the video surface that startCapture creates when no video surface was
     * supplied. It is closed and replaced each time a new one is built, and close closes it and
     * clears the field.
     */
    private ImageReader mVideoImageReader = null;
    /**
     * Characteristics of the opened mode, looked up in open. isDeviceReady and most range queries
     * depend on this field.
     */
    private d.q.c.a.h mModeCharacteristics;
    /**
     * Read only by setZoom. While it is true, zoom ratios below 1.0 are passed on unchanged
     * instead of being raised to 1.0.
     */
    private boolean mbEnableSat = true;
    /**
     * Mode-specific helper built in open by getCameraKitModeByType. It supplies the ISO and
     * exposure lists and receives the session builder in startCapture.
     */
    private HwCameraKitMode mCameraKitMode;
    /**
     * Cache mapping each feature name to the vendor mode numbers that support it.
     * getFeatureModeMap builds it, and getModeTypeByFeature rebuilds it when it is null or when
     * the camera id differs from the one in mCameraSetting.
     */
    private Map<String, List<Integer>> mFeatureModeMap;
    private VendorSurfaceManager mSurfaceManager;

    /**
     * Handler of the thread that open starts. The camera callback, the mode state callback and the
     * video reader listener are all registered on it.
     */
    private Handler mBackgroundHandler;
    private HandlerThread mBackgroundThread;
    /**
     * Zoom applied in onConfigured once a session is ready. open resets it to 1.0, and
     * startCapture recomputes it from the supported ratios and the default ratio in the setting.
     */
    private float mStartZoom = 1.0f;
    private VendorBufferCallback mVendorPictureCallback;
    private VendorActionStateCallback mVendorActionStateCallback;

    /**
     * Candidate modes for a still-capture request. The order sets the tie-break priority in
     * getModeTypeByFeature, so on equal votes 1 beats 9, 9 beats 4, and so on. The same array also
     * limits face_ae to capture modes in getModeSupportedFeatures.
     */
    private static final int[] CAPTURE_MODES = new int[]{1, 9, 4, 3, 2, 6};
    /**
     * Candidate modes for a video request, in tie-break priority order. onPreview also uses this
     * array to decide whether recording may start automatically.
     */
    private static final int[] VIDEO_MODES = new int[]{5, 10, 8, 7};
    /**
     * Length of the vote array in getModeTypeByFeature. That array is indexed directly by mode
     * number, so every mode number stored in mFeatureModeMap must be below 20. The value is also
     * the starting priority index, which is larger than any real position in a candidate array.
     */
    private static final int MAX_MODE_SIZE = 20;

    /**
     * Focus coordinates run from -1000 to 1000 on each axis. calculateFocusRect maps touch points
     * into this range, and isValidRect rejects rectangles that reach outside it.
     */
    private static final int COORDINATE_HALF_LENGTH = 1000;
    private static final int COORDINATE_LENGTH = 2000;
    /**
     * Milliseconds that switchMode waits for mCameraLock before it reports an error. open waits
     * for the lock with no time limit.
     */
    private static final int OPEN_CAMERA_TIME_OUT = 5000;
    /**
     * When these are the only keys passed to setFeatureParameters, they are applied directly
     * through handleParams. They are not stored in the setting and do not trigger mode selection.
     */
    private static final String[] COMMON_PARAMETERS = new String[]{
            "exposure_compensation",
            "flash_mode",
            "support_exposure",
            "support_iso"
    };

    /**
     * Registered in onFocus after a requested focus succeeds while preview is running. On a
     * change, if the device is ready and mCameraState is 4, it makes the same mCameraMode.d call
     * that setFocus makes for type 1 with no area. In any other state it unregisters itself, so a
     * stale listener stops after its first event.
     */
    private final VendorGyro.GyroListener gyroListener = new VendorGyro.GyroListener() {

        @Override
        public void onChange() {
            if (isDeviceReady() && mCameraState == 4) {
                mCameraMode.d(1, null);
                throw null;
            } else {
                vendorGyro.unregister(gyroListener);
            }
        }
    };

    // record the auto focus is from activity, false when focus triggered by system default action in TEHwCameraKit
    private volatile boolean afNeedCallback = false;
    /**
     * Set by startCapture whenever it has to call open again before a session can be configured.
     */
    private boolean needStartCapture = false;
    private VendorGyro vendorGyro;

    /**
     * Private, so instances are obtained only through create, which also checks the vendor SDK
     * before returning one.
     */
    private TEHwCameraKit() {
        VendorCameraLog.d(TAG, "TEHwCameraKit");
    }

    /**
     * 在成功或者失败的回调里面需要释放锁MySemaphore
     */
    public static class MySemaphore extends Semaphore {

        public MySemaphore(int permits) {
            super(permits);
            VendorCameraLog.d(TAG, "MySemaphore " + this.availablePermits());
        }

        @Override
        public void acquire() throws InterruptedException {
            super.acquire();
            VendorCameraLog.d(TAG, "acquire " + this.availablePermits());
        }

        /**
         * Adds a permit only when none is available. Because mCameraLock starts with one permit,
         * its count therefore stays at 0 or 1 even when several failure paths and callbacks
         * release after a single acquire. For example, acquire takes the count from 1 to 0, the
         * first release brings it back to 1, and a second release only logs.
         */
        @Override
        public void release() {
            if (this.availablePermits() == 0) {
                super.release();
            }
            VendorCameraLog.d(TAG, "release " + this.availablePermits());
        }
    }

    /**
     * Static, so every instance shares this one lock. open takes it and leaves it held for
     * mModeStateCallback or its own failure branch to release. startRecord and stopRecord hold it
     * only while they run, and close and stopCapture release it in finally even when tryAcquire
     * failed.
     */
    private static final MySemaphore mCameraLock = new MySemaphore(1);

    /***
     * 获取CameraKit的实例。
     *
     * @param context 安卓上下文对象
     * @return CameraKit实例
     */
    public static TEHwCameraKit create(Context context) {
        // Builds the instance first, then initializes the shared sCameraKit only if no earlier
        // call has done so. A null return means initialization threw, initialization gave null, or
        // the exposure compensation check failed; in each of these cases the new instance is
        // dropped.
        VendorCameraLog.i(TAG, "create... version = " + d.q.c.a.e.e(context));
        TEHwCameraKit instance = new TEHwCameraKit();
        if (sCameraKit == null) {
            try {
                // If this throws, sCameraKit is reset to null so that a later create retries the
                // initialization instead of reusing a broken value.
                sCameraKit = d.q.c.a.e.d(context);
            } catch (Exception expt) {
                VendorCameraLog.e(TAG, "Create TEHwCameraKit Failed." + expt.getMessage());
                sCameraKit = null;
                return null;
            }
        }

        if (sCameraKit == null) {
            VendorCameraLog.e(TAG, "Create TEHwCameraKit Failed. create instance is null");
            return null;
        }

        // Runs on every create, including when sCameraKit was already set by an earlier call.
        if (!isExposureCompensationOk()) {
            VendorCameraLog.e(TAG, "Create TEHwCameraKit Failed. exposure compensation not support");
            return null;
        }

        return instance;
    }

    /**
     * Converts a touch point into a square in the -1000..1000 focus space, and returns null for
     * null settings. In VIEW mode the axes are swapped: x comes from the point's y over the
     * height, and y from the point's x over the width, inverted. Example: width 1080, height 1920
     * and point (540, 480) give focusX = 480*2000/1920 - 1000 = -500 and focusY = 1000 -
     * 540*2000/1080 = 0. The cast makes the side 285 and halfSize 142, and right and bottom are
     * always left and top plus 285. Any other coordinate mode centres the square on (0, 0).
     */
    private Rect calculateFocusRect(VendorCameraFocusSettings settings) {
        if (settings == null) {
            return null;
        }
        // 对焦区域边长约为坐标范围的七分之一
        int areaSize = (int) 285.7142984867096;
        int focusX = 0;
        int focusY;
        if (settings.getCoordinatesMode() == VendorCameraFocusSettings.CoordinatesMode.VIEW) {
            focusX = settings.getY() * COORDINATE_LENGTH / settings.getHeight() - COORDINATE_HALF_LENGTH;
            focusY = COORDINATE_HALF_LENGTH - settings.getX() * COORDINATE_LENGTH / settings.getWidth();
        } else if (settings.getCoordinatesMode() == VendorCameraFocusSettings.CoordinatesMode.ORIGINAL_FRAME) {
            focusX = settings.getX() * COORDINATE_LENGTH / settings.getWidth() - COORDINATE_HALF_LENGTH;
            focusY = settings.getY() * COORDINATE_LENGTH / settings.getHeight() - COORDINATE_HALF_LENGTH;
        } else {
            focusY = 0;
        }
        Rect rect = new Rect();
        int halfSize = areaSize / 2;
        rect.left = VendorCameraUtils.clamp(focusX - halfSize, -COORDINATE_HALF_LENGTH, 500);
        rect.top = VendorCameraUtils.clamp(focusY - halfSize, -COORDINATE_HALF_LENGTH, COORDINATE_HALF_LENGTH - halfSize);
        rect.right = rect.left + areaSize;
        rect.bottom = rect.top + areaSize;
        VendorCameraLog.d(TAG, "calculateFocusRect point is " + focusX + "," + focusY + "," + rect);
        return rect;
    }

    /**
     * Stops the background looper with quitSafely, which lets messages that are already due run
     * before the thread ends, and then drops both references. open calls this first, so each open
     * starts a new thread.
     */
    private void destroyThread() {
        if (mBackgroundThread == null || mBackgroundHandler == null) { // 没有初始化 线程不初始化
            return;
        }
        VendorCameraLog.d(TAG, "destroyThread");
        mBackgroundThread.quitSafely();
        mBackgroundHandler = null;
        mBackgroundThread = null;
    }

    /**
     * 在指定的数组中寻找值
     *
     * @param a   指定数组
     * @param val 查找目标值
     * @return 找到的数组下标
     */
    private int findArrayIndex(int[] a, int val) {
        // Linear scan that returns the first matching position, or -1 when there is none.
        // getModeTypeByFeature treats the position as a priority, where a lower position is
        // preferred.
        for (int i = 0; i < a.length; i++) {
            if (a[i] == val) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Lists the beauty-related feature names for one mode's characteristics. Membership in the h()
     * key list gives bokeh level, fair light and capture HDR, and a non-empty d(n) array gives a
     * beauty slider; a null array counts as unsupported. getFeatureParameterRange uses the same
     * numbers: d(1) is skin smooth, d(2) face slender, d(3) skin tone and d(4) body shaping.
     */
    private List<String> getBeautyFeatures(d.q.c.a.h characteristics) {
        List<String> feature = new ArrayList<>();
        List<CaptureRequest.Key<?>> keys = characteristics.h();
        if (keys.contains(k.c)) {
            feature.add("portrait_bokeh_level");
        }

        if (keys.contains(k.b)) {
            feature.add("fair_light");
        }

        if (characteristics.h().contains(k.d_4)) {
            feature.add("enable_capture_hdr");
        }

        int[] slim = characteristics.d(4);
        int[] oval = characteristics.d(2);
        int[] smooth = characteristics.d(1);
        int[] tone = characteristics.d(3);
        if (slim != null && slim.length > 0) {
            feature.add("beauty_body_shaping");
        }

        if (oval != null && oval.length > 0) {
            feature.add("beauty_face_slender");
        }

        if (smooth != null && smooth.length > 0) {
            feature.add("beauty_skin_smooth");
        }

        if (tone != null && tone.length > 0) {
            feature.add("beauty_skin_tone");
        }

        return feature;
    }

    /**
     * 通过模式类型获取对应的模式实例
     *
     * @param modeType            模式类型
     * @param modeCharacteristics 模式支持范围
     * @return 模式实例
     */
    private HwCameraKitMode getCameraKitModeByType(int modeType, d.q.c.a.h modeCharacteristics) {
        // Any mode number without its own case, such as 3 or 9, gets the base HwCameraKitMode
        // built with the same setting and characteristics.
        switch (modeType) {
            case 5:
                return new HwCameraKitVideoMode(mCameraSetting, modeCharacteristics);
            case 4:
                return new HwCameraKitPortraitMode(mCameraSetting, modeCharacteristics);
            case 10:
                return new HwCameraKitProVideoMode(mCameraSetting, modeCharacteristics);
            case 8:
                return new HwCameraKitSlowMotionMode(mCameraSetting, modeCharacteristics);
            case 7:
                return new HwCameraKitSuperSlowMotionMode(mCameraSetting, modeCharacteristics);
            case 1:
                return new HwCameraKitPhotoMode(mCameraSetting, modeCharacteristics);
            case 2:
                return new HwCameraKitBokenMode(mCameraSetting, modeCharacteristics);
            case 6:
                return new HwCameraKitSuperNightMode(mCameraSetting, modeCharacteristics);
            default:
                return new HwCameraKitMode(mCameraSetting, modeCharacteristics);
        }
    }

    /**
     * Example: (0, 0, 1920, 1080) becomes (0, 0, 960, 540), and (-200, 100, 600, 900) becomes
     * (-100, 50, 300, 450). Integer division truncates toward zero, so -201 becomes -100.
     */
    private Rect getDefaultCenterArea(Rect cutRect) {
        Rect centerArea = new Rect();
        // 坐标除以2相当于向原点缩放
        centerArea.left = cutRect.left / 2;
        centerArea.top = cutRect.top / 2;
        centerArea.right = cutRect.right / 2;
        centerArea.bottom = cutRect.bottom / 2;
        return centerArea;
    }

    /**
     * Inverts the per-mode feature lists into a map from feature to modes. Modes are visited in
     * the order returned by sCameraKit.g, so each list keeps that order. Example: if mode 1
     * reports filter_type and flash_mode and mode 4 reports filter_type, the map holds filter_type
     * -> [1, 4] and flash_mode -> [1]. A mode whose characteristics are null adds nothing.
     */
    private Map<String, List<Integer>> getFeatureModeMap(@NonNull String cameraId) {
        Map<String, List<Integer>> map = new HashMap<>();
        for (int modeType : sCameraKit.g(cameraId)) {
            List<String> features = getModeSupportedFeatures(cameraId, modeType);
            for (String feature : features) {
                List<Integer> tmp = map.get(feature);
                if (tmp == null) {
                    tmp = new ArrayList<>();
                    map.put(feature, tmp);
                }
                tmp.add(modeType);
            }
        }
        VendorCameraLog.i(TAG, "getFeatureModeMap map = " + map);
        return map;
    }

    /**
     * 获取当前模式额外支持的参数
     */
    private List<String> getModeSupportedFeatureCurrent() {
        // Reads mModeCharacteristics of the opened mode rather than a looked-up mode, so it needs
        // the device to be ready; getCurrentSelectSupportedFeature checks that first. Two
        // different keys can each add support_iso or support_exposure, and the list is not
        // deduplicated, so a name can appear twice.
        List<String> supportedParam = new ArrayList<>();

        List<CaptureRequest.Key<?>> keyList = mModeCharacteristics.h();

        // 指数补偿
        if (keyList.contains(k.o)) {
            supportedParam.add("exposure_compensation");
        }

        if (keyList.contains(k.m)) {
            supportedParam.add("support_iso");
        }

        if (keyList.contains(k.n)) {
            supportedParam.add("support_exposure");
        }

        if (keyList.contains(k.h)) {
            supportedParam.add("support_iso");
        }

        if (keyList.contains(k.i)) {
            supportedParam.add("support_exposure");
        }

        return supportedParam;
    }

    /**
     * Collects feature names for one mode into a HashSet, so duplicates collapse and the returned
     * list has no fixed order. A mode with null characteristics yields an empty list. The common
     * checks come first (filter needs both k.f_2 and k.g, then exposure compensation, face
     * detection, wide angle and flash), and the switch then adds names specific to the mode.
     * Example: mode 7 always returns at least video_fps and file_path, and mode 10 always includes
     * enable_video_stabilization whether or not key k.l is listed.
     */
    private List<String> getModeSupportedFeatures(@NonNull String cameraId, int modeType) {
        Set<String> supportedParam = new HashSet<>();
        d.q.c.a.h modeCharacteristics = sCameraKit.f(cameraId, modeType);
        if (modeCharacteristics == null) {
            VendorCameraLog.i(TAG, "getModeSupportedFeatures failed, modeCharacteristics is null, mode = " + modeType);
            return new ArrayList<>();
        }

        // 修图参数
        if (modeCharacteristics.h().contains(k.f_2) &&
                modeCharacteristics.h().contains(k.g)) {
            supportedParam.add("filter_type");
            supportedParam.add("filter_level");
        }

        // 指数补偿
        if (modeCharacteristics.h().contains(k.o)) {
            supportedParam.add("exposure_compensation");
        }

        // 人脸识别
        int[] modes = modeCharacteristics.f();
        if (modes != null && modes.length > 0) {
            supportedParam.add("face_detect");
            // face_ae is offered only when face type 1 is available and the mode is a
            // still-capture mode. Video modes get face_detect alone.
            if (VendorCameraUtils.contains(modes, 1) && VendorCameraUtils.contains(CAPTURE_MODES, modeType)) {
                supportedParam.add("face_ae");
            }
        }

        // 超广角
        float[] zoomRatios = modeCharacteristics.l();
        if (zoomRatios != null) {
            // Example: ratios {0.6, 1.0, 2.0} add the wide-angle feature at 0.6 and the loop stops
            // there. A list whose values are all 1.0 or more never adds it.
            for (float zoomRatio : zoomRatios) {
                if (zoomRatio < 1.0f) {
                    //如果有比1小的值，则表明支持超广角
                    supportedParam.add("device_support_wide_angle_mode");
                    break;
                }
            }
        }

        int[] flashModes = modeCharacteristics.g();
        if (flashModes != null && flashModes.length > 0) {
            supportedParam.add("flash_mode");
        }

        switch (modeType) {
            case 1:
                if (modeCharacteristics.j()) {
                    supportedParam.add("enable_ai_scene");
                }
                if (modeCharacteristics.h().contains(k.d_4)) {
                    supportedParam.add("enable_capture_hdr");
                }
                break;
            case 2:// 大光圈
                if (modeCharacteristics.h().contains(k.a)) {
                    supportedParam.add("aperture");
                }
                break;
            case 3:
                // Mode 3 advertises capture HDR unconditionally, without the k.d_4 key check that
                // mode 1 uses.
                supportedParam.add("enable_capture_hdr");
                break;
            case 4:
                supportedParam.addAll(getBeautyFeatures(modeCharacteristics));
                break;
            case 5:
                List<CaptureRequest.Key<?>> keys = modeCharacteristics.h();
                if (keys.contains(k.l)) {
                    supportedParam.add("enable_video_stabilization");
                }

                if (keys.contains(k.e)) {
                    supportedParam.add("ai_movie");
                }

                if (keys.contains(k.d_4)) {
                    supportedParam.add("enable_video_hdr");
                }

                supportedParam.addAll(getBeautyFeatures(modeCharacteristics));
                break;
            case 6:
                supportedParam.add("enable_capture_super_night");
                break;
            case 7:
                supportedParam.add("video_fps");
                supportedParam.add("file_path");
                break;
            case 8:
                supportedParam.add("video_fps");
                break;
            case 10:
                keys = modeCharacteristics.h();
                supportedParam.add("enable_video_stabilization");

                if (keys.contains(CaptureRequest.NOISE_REDUCTION_MODE)) {
                    supportedParam.add("noise_reduce");
                }
                if (keys.contains(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE)) {
                    supportedParam.add("video_fps");
                }
                break;
            default:
                break;
        }
        return new ArrayList<>(supportedParam);
    }

    /**
     * Chooses a vendor mode from a parameter bundle in four steps: a video frame-rate shortcut, a
     * key_feature held by a single mode, a vote over the remaining enabled features, and a
     * tie-break by priority. A targetModeType of 0 uses VIDEO_MODES with default 5; any other
     * value uses CAPTURE_MODES with default 1. The frame-rate and key_feature paths return without
     * checking the camera's mode list; open checks that afterwards. Example: a capture request
     * with face_ae and filter_type enabled, and a map of face_ae -> [1] and filter_type -> [1, 4],
     * gives 2 votes to mode 1 and 1 vote to mode 4, so 1 is returned.
     */
    private int getModeTypeByFeature(Bundle parameters, String cameraId, int targetModeType) {
        if (mFeatureModeMap == null || !cameraId.equals(mCameraSetting.mVendorCameraID)) {
            VendorCameraLog.d(TAG, "getModeTypeByFeature getFeatureModeMap");
            mFeatureModeMap = getFeatureModeMap(cameraId);
        }

        int[] supportedModes = CAPTURE_MODES;
        int defaultMode = 1;
        if (targetModeType == 0) {
            supportedModes = VIDEO_MODES;
            defaultMode = 5;
        }

        // 首先判断帧率
        int fps = 0;
        // A one-element array is a fixed rate. A longer array is read as a range whose second
        // element is the upper bound, so {30, 60} gives 60. A missing or empty array leaves fps at
        // 0, which skips the shortcut.
        int[] fpsArray = parameters.getIntArray("video_fps");
        VendorCameraLog.d(TAG, "getModeTypeByFeature fps = " + Arrays.toString(fpsArray));
        if (fpsArray != null) {
            if (fpsArray.length == 1) {
                fps = fpsArray[0];
            } else if (fpsArray.length >= 2) {
                fps = fpsArray[1];
            }
        }

        // Applies only to video requests. 60 selects mode 10, 120 or 240 selects mode 8, and 480,
        // 960, 1920, 3840 or 7680 selects mode 7. Any other rate, such as 30, falls through to the
        // feature vote.
        if (defaultMode == 5 && fps > 0) {
            if (fps == 60) {
                VendorCameraLog.d(TAG, "getModeTypeByFeature set camera setting mode to pro video");
                return 10;
            } else if (fps == 120 || fps == 240) {
                VendorCameraLog.d(TAG, "getModeTypeByFeature set camera setting mode to slow motion");
                return 8;
            } else if (fps == 480 || fps == 960 || fps == 1920 || fps == 3840 || fps == 7680) {
                VendorCameraLog.d(TAG, "getModeTypeByFeature set camera setting mode to super slow motion");
                return 7;
            }
        }

        // 先判断是否有关键key
        if (parameters.containsKey("key_feature")) {
            // key_feature names one feature, and that feature's own value in the bundle must be
            // enabled according to isFeatureValid. If exactly one mode supports it, that mode wins
            // outright. If several modes support it, the vote below decides; a feature missing
            // from the map is only logged.
            String feature = parameters.getString("key_feature");
            if (isFeatureValid(feature, parameters)) {
                VendorCameraLog.d(TAG, "getModeTypeByFeature key feature = " + feature);
                List<Integer> maxModes = mFeatureModeMap.get(feature);
                if (maxModes != null && !maxModes.isEmpty()) {
                    if (maxModes.size() == 1) {
                        VendorCameraLog.d(TAG, "getModeTypeByFeature get key feature mode " + maxModes.get(0));
                        return maxModes.get(0);
                    }
                } else {
                    VendorCameraLog.e(TAG, "getModeTypeByFeature failed, not find feature");
                }
            }
        }

        int[] candidateArray = new int[MAX_MODE_SIZE];
        // Each remaining key with an enabled value adds one vote to every mode that supports it.
        // video_fps, key_feature and file_path are excluded because they were handled above or
        // carry no feature. Modes outside this request's candidate array also collect votes, but
        // those counts are never read.
        for (String key : parameters.keySet()) {
            if (key.equals("video_fps")
                    || key.equals("key_feature")
                    || key.equals("file_path")) {
                continue;
            }

            if (!isFeatureValid(key, parameters)) {
                VendorCameraLog.d(TAG, "getModeTypeByFeature feature not valid skip : " + key);
                continue;
            }

            VendorCameraLog.d(TAG, "getModeTypeByFeature parameters key = " + key);
            List<Integer> maxModes = mFeatureModeMap.get(key);
            if (maxModes == null) {
                VendorCameraLog.d(TAG, "getModeTypeByFeature not find feature key = " + key);
                continue;
            }

            for (int modeType : maxModes) {
                candidateArray[modeType] += 1;
            }
        }

        // 记录可选的摸模式
        List<Integer> maxMode = new ArrayList<>();
        int maxIndex = 0;
        int totalLength = supportedModes.length;
        // Scans the candidates in priority order and keeps every mode that ties for the highest
        // count. maxIndex starts at 0 and the tie branch needs maxIndex > 0, so a mode with no
        // votes is never kept, and if no candidate gets a vote the list stays empty.
        for (int i = 0; i < totalLength; i++) {
            int tmpIndex = supportedModes[i];
            if (candidateArray[tmpIndex] > maxIndex) {
                maxMode = new ArrayList<>();
                maxMode.add(tmpIndex);
                maxIndex = candidateArray[tmpIndex];
            } else if (maxIndex > 0 && candidateArray[tmpIndex] == maxIndex) {
                maxMode.add(tmpIndex);
            }
        }

        // 如果没找到就用默认模式
        if (maxMode.isEmpty()) {
            VendorCameraLog.d(TAG, "getModeTypeByFeature maxMode empty return mode " + defaultMode);
            return defaultMode;
        } else if (maxMode.size() == 1) { // 如果找到了就用找到的
            int tmpMode = maxMode.get(0);
            // A single winner must still be listed for this camera. If it is not, the default mode
            // is returned rather than the next-best candidate.
            if (!isValidMode(cameraId, tmpMode)) {
                VendorCameraLog.d(TAG, "getModeTypeByFeature get max mode failed, target mode " + tmpMode + " is not valid");
                return defaultMode;
            }
            VendorCameraLog.d(TAG, "getModeTypeByFeature get max mode " + tmpMode);
            return tmpMode;
        } else {
            // 选择一个优先级最高的模式
            int priorityIndex = MAX_MODE_SIZE;
            int priorityMode = maxMode.get(0);
            // Keeps the tied mode with the smallest position in supportedModes. Example: in a
            // video request where modes 8 and 10 tie, their positions are 2 and 1, so 10 is
            // chosen.
            for (int mode : maxMode) {
                int index = findArrayIndex(supportedModes, mode);
                if (index >= 0 && index < priorityIndex) {
                    priorityMode = mode;
                    priorityIndex = index;
                }
            }

            if (!isValidMode(cameraId, priorityMode)) {
                VendorCameraLog.d(TAG, "getModeTypeByFeature get max mode failed, target mode " + priorityMode + " is not valid");
                return defaultMode;
            }

            VendorCameraLog.d(TAG, "getModeTypeByFeature get max priority mode " + maxMode.get(0));
            return priorityMode;
        }
    }

    /**
     * Merges the features of the still-capture modes. Mode 1 is queried without checking the mode
     * list, and modes 3, 6, 2 and 4 are added only when the camera lists them. The HashSet round
     * trip removes names repeated across modes and does not keep their order.
     */
    private List<String> getNormalModeSupportedFeatures(@NonNull String cameraId) {
        int[] modeTypes = sCameraKit.g(cameraId);
        List<String> supportedParam = new ArrayList<>();
        supportedParam.addAll(getModeSupportedFeatures(cameraId, 1));
        if (VendorCameraUtils.contains(modeTypes, 3)) {
            supportedParam.addAll(getModeSupportedFeatures(cameraId, 3));
        }
        if (VendorCameraUtils.contains(modeTypes, 6)) {
            supportedParam.addAll(getModeSupportedFeatures(cameraId, 6));
        }
        if (VendorCameraUtils.contains(modeTypes, 2)) {
            supportedParam.addAll(getModeSupportedFeatures(cameraId, 2));
        }
        if (VendorCameraUtils.contains(modeTypes, 4)) {
            supportedParam.addAll(getModeSupportedFeatures(cameraId, 4));
        }
        return new ArrayList<>(new HashSet<>(supportedParam));
    }

    /**
     * Reads ai_movie values from mode 5 of the given camera, not from the opened mode. Only values
     * 0 to 5 are passed through, unchanged; any other byte is dropped, so {0, 2, 7} gives [0, 2].
     */
    private List<Byte> getSupportedAIMovie(@NonNull String cameraId) {
        d.q.c.a.h characteristics = sCameraKit.f(cameraId, 5);
        if (characteristics == null) {
            VendorCameraLog.d(TAG, "getSupportedAIMovie failed, cameraId = " + cameraId + " not has video mode");
            return new ArrayList<>();
        }

        if (characteristics.h().contains(k.e)) {
            List<Byte> aiMovieList = characteristics.b(k.e);
            List<Byte> movieList = new ArrayList<>();
            for (byte value : aiMovieList) {
                switch (value) {
                    case 0:
                        movieList.add((byte) 0);
                        break;
                    case 1:
                        movieList.add((byte) 1);
                        break;
                    case 2:
                        movieList.add((byte) 2);
                        break;
                    case 3:
                        movieList.add((byte) 3);
                        break;
                    case 4:
                        movieList.add((byte) 4);
                        break;
                    case 5:
                        movieList.add((byte) 5);
                        break;
                    default:
                        break;
                }
            }
            VendorCameraLog.d(TAG, "getSupportedAIMovie res = " + movieList.toString());
            return movieList;
        } else {
            VendorCameraLog.d(TAG, "getSupportedAIMovie failed, not has key");
        }

        return new ArrayList<>();
    }

    /**
     * Always consults mode 2 of the given camera, whatever type the caller asked about. The value
     * list from b(k.a) is returned directly, without translation.
     */
    private List<Float> getSupportedAperture(@NonNull String cameraId) {
        d.q.c.a.h characteristics = sCameraKit.f(cameraId, 2);
        if (characteristics == null) {
            VendorCameraLog.d(TAG, "getSupportedAperture failed, cameraid = " + cameraId + " not has bokeh mode");
            return new ArrayList<>();
        }

        if (characteristics.h().contains(k.a)) {
            return characteristics.b(k.a);
        } else {
            VendorCameraLog.d(TAG, "getSupportedAperture failed ,BOKEH_MODE not has parameter aperture");
        }
        return new ArrayList<>();
    }

    /**
     * beautyType selects one of mode 4's d(n) arrays, using the same numbers as getBeautyFeatures.
     * Skin tone (type 3) values go through BEAUTY_SKIN_TONE_MAP_VENDOR_2_OUT, with -1 for unmapped
     * entries, so the output keeps one entry per vendor value. Other types are copied unchanged,
     * and a null array gives an empty list.
     */
    private List<Integer> getSupportedBeauty(@NonNull String cameraId, byte beautyType) {
        d.q.c.a.h characteristics = sCameraKit.f(cameraId, 4);
        if (characteristics == null) {
            VendorCameraLog.d(TAG, "getSupportedBeauty failed, cameraId = " + cameraId + " not has portrait mode");
            return new ArrayList<>();
        }

        int[] res = characteristics.d(beautyType);
        if (res == null) {
            return new ArrayList<>();
        }
        if (beautyType == 3) {
            List<Integer> res2 = new ArrayList<>();
            for (int i : res) {
                res2.add(TypeTranslate.BEAUTY_SKIN_TONE_MAP_VENDOR_2_OUT.get(i) == null ? -1 : TypeTranslate.BEAUTY_SKIN_TONE_MAP_VENDOR_2_OUT.get(i));
            }
            return res2;
        } else {
            List<Integer> res2 = new ArrayList<>();
            for (int i : res) {
                res2.add(i);
            }
            return res2;
        }
    }

    /**
     * Delegates to the mode helper built in open and turns a null result into an empty list;
     * getSupportedISO follows the same pattern.
     */
    private List<Long> getSupportedExposure() {
        if (!isDeviceReady()) {
            VendorCameraLog.e(TAG, "getSupportedExposure failed, device is not ready");
            return new ArrayList<>();
        }

        List<Long> res = mCameraKitMode.getSupportedExposure();
        return res == null ? new ArrayList<>() : res;
    }

    /**
     * Keeps only face types 1 and 2, in the vendor's order, and drops every other value. Example:
     * {2, 5, 1} gives [2, 1].
     */
    private List<Integer> getSupportedFaceDetection(String cameraId, int mode) {
        int[] supportFace = sCameraKit.f(cameraId, mode).f();

        List<Integer> result = new ArrayList<>();
        for (int j = 0; j < supportFace.length; j++) {
            switch (supportFace[j]) {
                case 1:
                    result.add(1);
                    break;
                case 2:
                    result.add(2);
                    break;
                default:
                    break;
            }
        }

        return result;
    }

    /**
     * Uses the mode passed in, which getFeatureParameterRange sets to 1 for still capture and 5
     * otherwise. Levels are returned untranslated, unlike filter types.
     */
    private List<Integer> getSupportedFilterLevel(@NonNull String cameraId, int mode) {
        d.q.c.a.h characteristics = sCameraKit.f(cameraId, mode);
        if (characteristics == null) {
            VendorCameraLog.d(TAG, "getSupportedFilterLevel failed, cameraId = " + cameraId + " not has " + mode + " mode");
            return new ArrayList<>();
        }

        if (characteristics.h().contains(k.g)) {
            // Reads the levels from the characteristics of the mode just looked up.
            List<Integer> levels = characteristics.b(k.g);
            VendorCameraLog.d(TAG, "getSupportedFilterLevel res = " + levels.toString());
            return levels;
        }

        return new ArrayList<>();
    }

    /**
     * Translates each vendor filter byte through FILTER_TYPE_MAP_VENDOR_2_OUT and drops bytes with
     * no mapping, so the result can be shorter than the vendor list. handleParams acts only on
     * values found in the reverse map FILTER_TYPE_MAP_OUT_2_VENDOR.
     */
    private List<Byte> getSupportedFilterType(@NonNull String cameraId, int mode) {
        d.q.c.a.h characteristics = sCameraKit.f(cameraId, mode);
        if (characteristics == null) {
            VendorCameraLog.d(TAG, "getSupportedFilterType failed, cameraId = " + cameraId + " not has " + mode + " mode");
            return new ArrayList<>();
        }

        if (characteristics.h().contains(k.f_2)) {
            List<Byte> typeList = characteristics.b(k.f_2);
            List<Byte> filterResList = new ArrayList<>();
            for (byte type : typeList) {
                Byte res = TypeTranslate.FILTER_TYPE_MAP_VENDOR_2_OUT.get(type);
                if (res != null) {
                    filterResList.add(res);
                }
            }
            VendorCameraLog.d(TAG, "getSupportedFilterType res = " + filterResList.toString());
            return filterResList;
        }
        return new ArrayList<>();
    }

    /**
     * Reads the flash modes of the opened mode rather than of the facing requested in
     * getFeatureParameterRange, and keeps only values 0 to 3. handleParams treats 1 as the default
     * flash value.
     */
    private List<Integer> getSupportedFlashMode() {
        if (!isDeviceReady()) {
            VendorCameraLog.e(TAG, "getSupportedFlashMode failed, device is not ready");
            return new ArrayList<>();
        }

        int[] modes = mModeCharacteristics.g();
        List<Integer> res = new ArrayList<>();
        for (int i = 0; i < modes.length; i++) {
            switch (modes[i]) {
                case 2:
                    res.add(2);
                    break;
                case 3:
                    res.add(3);
                    break;
                case 1:
                    res.add(1);
                    break;
                case 0:
                    res.add(0);
                    break;
                default:
                    break;
            }
        }

        return res;
    }

    private List<Long> getSupportedISO() {
        if (!isDeviceReady()) {
            VendorCameraLog.w(TAG, "getSupportedISO failed, device is not ready");
            return new ArrayList<>();
        }

        List<Long> res = mCameraKitMode.getSupportedISO();
        return res == null ? new ArrayList<>() : res;
    }

    /**
     * Builds the reader behind the automatic video surface. It first closes any earlier reader,
     * which makes that reader's surface unusable, then creates a PRIVATE-format reader holding up
     * to 5 images. The listener runs on mBackgroundHandler and acquires and closes each image
     * immediately, so the 5 slots are freed and frames are discarded instead of queued. On Android
     * Q and later, the overload that takes an explicit usage value is used.
     */
    private Surface getVideoImageReaderSurface(@NonNull Size videoSize) {
        if (mVideoImageReader != null) {
            mVideoImageReader.close();
        }

        ImageReader.OnImageAvailableListener videoListener = new ImageReader.OnImageAvailableListener() {
            @Override
            public void onImageAvailable(ImageReader reader) {
                Image image = reader.acquireNextImage();
                if (image != null) {
                    image.close();
                }
            }
        };
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            long usage = 65536L;
            mVideoImageReader = ImageReader.newInstance(videoSize.getWidth(), videoSize.getHeight(), ImageFormat.PRIVATE, 5, usage);
            VendorCameraLog.i(TAG, "create image reader success");
        } else {
            mVideoImageReader = ImageReader.newInstance(videoSize.getWidth(), videoSize.getHeight(), ImageFormat.PRIVATE, 5);
        }
        mVideoImageReader.setOnImageAvailableListener(videoListener, mBackgroundHandler);
        return mVideoImageReader.getSurface();
    }

    /**
     * Same merge as getNormalModeSupportedFeatures, but for video: mode 5 is always queried, and
     * modes 8, 7 and 10 are added when listed. The result is deduplicated and unordered.
     */
    private List<String> getVideoModeSupportedFeatures(@NonNull String cameraId) {
        int[] modeTypes = sCameraKit.g(cameraId);
        List<String> supportedParam = new ArrayList<>();
        supportedParam.addAll(getModeSupportedFeatures(cameraId, 5));
        if (VendorCameraUtils.contains(modeTypes, 8)) {
            supportedParam.addAll(getModeSupportedFeatures(cameraId, 8));
        }
        if (VendorCameraUtils.contains(modeTypes, 7)) {
            supportedParam.addAll(getModeSupportedFeatures(cameraId, 7));
        }
        if (VendorCameraUtils.contains(modeTypes, 10)) {
            supportedParam.addAll(getModeSupportedFeatures(cameraId, 10));
        }

        return new ArrayList<>(new HashSet<>(supportedParam));
    }

    /**
     * When the device is not ready this returns -440, the same value other methods use as a
     * not-ready code, so a caller using the result as a ratio must check readiness first.
     * Otherwise the first supported ratio is the minimum, with 1.0 when the list is null or empty.
     */
    private float getZoomMinValue() {
        if (!isDeviceReady()) {
            VendorCameraLog.e(TAG, "getZoomMinValue failed, device is not ready");
            return -440.0f;
        }

        float[] zoomRatios = getSupportedZoom();

        float minValue = 1.0f;
        if (zoomRatios != null && zoomRatios.length > 0) {
            minValue = zoomRatios[0]; // 默认数组第一个最小
        }

        VendorCameraLog.d(TAG, "getZoomMinValue ");
        return minValue;
    }

    /**
     * Applies each valid key in the bundle to the open mode. For most keys the new value is
     * compared with mFeatureParams, the record of values already applied, and nothing happens when
     * they match. Many keys also require their vendor key to be in the opened mode's h() list. A
     * null mCameraMode ends the whole loop, while null characteristics are looked up once more for
     * mModeType before the method gives up. Keys with no case are ignored.
     */
    private void handleParams(Bundle parameters) {
        for (String key : parameters.keySet()) {
            if (!VendorCameraSetting.Parameters.isValid(key, parameters.get(key))) {
                VendorCameraLog.e(TAG, "handleParams continue, key = " + key + " is invalid");
                continue;
            }

            if (mCameraMode == null) {
                VendorCameraLog.e(TAG, "handleParams mCameraMode is null");
                return;
            }

            if (mModeCharacteristics == null) {
                VendorCameraLog.e(TAG, "handleParams mModeCharacteristics is null need refind mode type = " + mModeType);
                mModeCharacteristics = sCameraKit.f(mCameraSetting.mVendorCameraID, mModeType);
                if (mModeCharacteristics == null) {
                    VendorCameraLog.e(TAG, "handleParams mModeCharacteristics = null");
                    return;
                }
            }

            switch (key) {
                case "enable_ai_scene":
                    if (isDeviceReady() && mModeCharacteristics.j()) {
                        parameters.getBoolean("enable_ai_scene", false);
                        throw null;
                    }
                    break;
                case "face_detect":
                    // 0 means off. Switching to 0 disables the previously stored type, and any
                    // other value enables the new type. The new value is stored only after that
                    // call; for example, stored 2 and new 0 disables type 2 and then stores 0.
                    int newFaceType = parameters.getInt("face_detect", 0);
                    int preFaceType = mFeatureParams.getInt("face_detect", 0);
                    if (isDeviceReady() && newFaceType != preFaceType) {
                        if (newFaceType == 0) {
                            setFaceDetection(preFaceType, false);
                        } else {
                            setFaceDetection(newFaceType, true);
                        }

                        VendorCameraLog.i(TAG, "handleParams set face detect type = " + newFaceType);
                        mFeatureParams.putInt("face_detect", newFaceType);
                    }
                    break;
                case "exposure_compensation":
                    if (isDeviceReady() && mModeCharacteristics.h().contains(k.o)) {
                        int exposureCompensation = parameters.getInt("exposure_compensation", 0);
                        int origin = mFeatureParams.getInt("exposure_compensation", 0);
                        if (exposureCompensation != origin) {
                            mFeatureParams.putInt("exposure_compensation", exposureCompensation);
                            throw null;
                        }
                    }
                    break;
                case "flash_mode":
                    // Ignored when the mode lists no flash modes or when the requested mode is not
                    // among them. Both lookups default to 1, so a missing key never counts as a
                    // change.
                    int[] supportedFlashModes = mModeCharacteristics.g();
                    if (supportedFlashModes == null || supportedFlashModes.length == 0) {
                        break;
                    }
                    int mode = parameters.getInt("flash_mode", 1);
                    int curFlash = mFeatureParams.getInt("flash_mode", 1);
                    if (isDeviceReady() && mode != curFlash && VendorCameraUtils.contains(supportedFlashModes, mode)) {
                        int res = setFlashMode(mode);
                        mFeatureParams.putInt("flash_mode", mode);
                        VendorCameraLog.i(TAG, "handleParams set flash mode res = " + res + " mode = " + mode);
                    }
                    break;
                case "face_ae":
                    // face_ae depends on face type 1. Enabling it turns type 1 on unless
                    // face_detect in the same bundle already asks for 1. Disabling it turns type 1
                    // off only when that bundle requests no face detection, so an explicit
                    // face_detect choice is left in place.
                    boolean faceAe = parameters.getBoolean("face_ae", false);
                    boolean preFaceAe = mFeatureParams.getBoolean("face_ae", false);
                    if (isDeviceReady() && faceAe != preFaceAe) {
                        mFeatureParams.putBoolean("face_ae", faceAe);
                        int faceType = parameters.getInt("face_detect", 0);

                        if (faceAe && faceType != 1) {
                            setFaceDetection(1, true);
                        } else if (!faceAe && faceType == 0) {
                            setFaceDetection(1, false);
                        }
                        VendorCameraLog.i(TAG, "handleParams set face ae = " + faceAe);
                    }
                    break;
                case "fair_light":
                    if (isDeviceReady()
                            && mModeCharacteristics.h().contains(k.b)) {
                        byte fairLight = parameters.getByte("fair_light", (byte) 0);
                        byte preFairLight = mFeatureParams.getByte("fair_light", (byte) 0);
                        if (fairLight != preFairLight) {
                            throw null;
                        }
                    }
                    break;
                case "portrait_bokeh_level":
                    if (isDeviceReady() && mModeCharacteristics.h().contains(k.c)) {
                        byte bokehLevel = parameters.getByte("portrait_bokeh_level", (byte) 0);
                        byte bokeh = mFeatureParams.getByte("portrait_bokeh_level", (byte) 0);
                        if (bokehLevel != bokeh) {
                            throw null;
                        }
                    }
                    break;
                case "beauty_face_slender":
                    int slim = parameters.getInt("beauty_face_slender", 0);
                    int sliOld = mFeatureParams.getInt("beauty_face_slender", 0);
                    if (isDeviceReady() && slim != sliOld) {
                        mFeatureParams.putInt("beauty_face_slender", slim);
                        throw null;
                    }
                    break;
                case "beauty_body_shaping":
                    int oval = parameters.getInt("beauty_body_shaping", 0);
                    int ocOld = mFeatureParams.getInt("beauty_body_shaping", 0);
                    if (isDeviceReady() && oval != ocOld) {
                        mFeatureParams.putInt("beauty_body_shaping", oval);
                        throw null;
                    }
                    break;
                case "beauty_skin_smooth":
                    int smooth = parameters.getInt("beauty_skin_smooth", 0);
                    int srOld = mFeatureParams.getInt("beauty_skin_smooth", 0);
                    if (isDeviceReady() && smooth != srOld) {
                        mFeatureParams.putInt("beauty_skin_smooth", smooth);
                        throw null;
                    }
                    break;
                case "beauty_skin_tone":
                    // -1 serves as the unset value here, matching isFeatureValid, which treats
                    // only skin tone values of 0 or more as enabled.
                    int skinTone = parameters.getInt("beauty_skin_tone", -1);
                    int stOld = mFeatureParams.getInt("beauty_skin_tone", -1);
                    if (isDeviceReady() && skinTone != stOld) {
                        mFeatureParams.putInt("beauty_skin_tone", skinTone);
                        Map<Integer, Integer> toneMap = TypeTranslate.BEAUTY_SKIN_TONE_MAP_OUT_2_VENDOR;
                        if (toneMap.get(skinTone) != null) {
                            toneMap.get(skinTone).intValue();
                        }
                        throw null;
                    }
                    break;
                case "aperture":
                    if (isDeviceReady() && mModeCharacteristics.h().contains(k.a)) {
                        if (parameters.containsKey("aperture")) {
                            float newAperture = parameters.getFloat("aperture", 0.0f);
                            float oldAperture = mFeatureParams.getFloat("aperture", 0.0f);
                            // Only a positive aperture that differs from the stored one is acted
                            // on; 0.0 is the unset default.
                            if (newAperture > 0 && newAperture != oldAperture) {
                                throw null;
                            }
                        }
                    }
                    break;
                case "enable_capture_hdr":
                // Both HDR keys share this case, so either key leads to both the video flag and
                // the capture flag being compared with mFeatureParams.
                case "enable_video_hdr":
                    if (isDeviceReady() && mModeCharacteristics.h().contains(k.d_4)) {
                        boolean newEnableVideoHDR = parameters.getBoolean("enable_video_hdr", false);
                        boolean newEnableCapHDR = parameters.getBoolean("enable_capture_hdr", false);
                        if (mFeatureParams.getBoolean("enable_video_hdr", false) != newEnableVideoHDR) {
                            throw null;
                        }
                        if (mFeatureParams.getBoolean("enable_capture_hdr", false) != newEnableCapHDR) {
                            throw null;
                        }
                    }
                    break;
                case "filter_type":
                    if (isDeviceReady() && mModeCharacteristics.h().contains(k.f_2)) {
                        byte newFilterType = parameters.getByte("filter_type", (byte) 0);
                        byte oldFilterType = mFeatureParams.getByte("filter_type", (byte) 0);
                        if (TypeTranslate.FILTER_TYPE_MAP_OUT_2_VENDOR.get(newFilterType) != null
                                && newFilterType != oldFilterType) {
                            throw null;
                        }
                    }
                    break;
                case "filter_level":
                    if (isDeviceReady() && mModeCharacteristics.h().contains(k.g)) {
                        int newFilterLevel = parameters.getInt("filter_level", -1);
                        int oldFilterLevel = mFeatureParams.getInt("filter_level", -1);
                        // -1 is the unset default, and only positive levels are acted on.
                        if (newFilterLevel > 0 && newFilterLevel != oldFilterLevel) {
                            throw null;
                        }
                    }
                    break;
                case "enable_video_stabilization":
                    if (isDeviceReady()
                            && mModeCharacteristics.h().contains(k.l)) {
                        boolean videoStabilize = parameters.getBoolean("enable_video_stabilization", false);
                        if (mFeatureParams.getBoolean("enable_video_stabilization", true) != videoStabilize) {
                            throw null;
                        }
                    }
                    break;
                case "ai_movie":
                    if (isDeviceReady()
                            && mModeCharacteristics.h().contains(k.e)) {
                        byte aiMovieType = parameters.getByte("ai_movie", (byte) 0);
                        byte oldAiMovie = mFeatureParams.getByte("ai_movie", (byte) 0);
                        if (aiMovieType != oldAiMovie) {
                            throw null;
                        }
                    }
                    break;
                case "noise_reduce":
                    // The case is entered on the key in the incoming bundle, but the value
                    // compared and stored comes from mCameraSetting.mExtParameters. That value
                    // must map through NOISE_REDUCE_OUT_2_VENDOR to a mode the characteristics
                    // list, and a value equal to the stored one does nothing.
                    if (parameters.getString("noise_reduce") == null || !isDeviceReady()) {
                        break;
                    }

                    if (mModeCharacteristics.h().contains(CaptureRequest.NOISE_REDUCTION_MODE)) {
                        List<Integer> modes = mModeCharacteristics.b(CaptureRequest.NOISE_REDUCTION_MODE);
                        String value = mCameraSetting.mExtParameters.getString("noise_reduce");
                        String pre = mFeatureParams.getString("noise_reduce");
                        Integer targetValue = TypeTranslate.NOISE_REDUCE_OUT_2_VENDOR.get(value);
                        if (!value.equals(pre) && targetValue != null && modes.contains(targetValue)) {
                            mFeatureParams.putString("noise_reduce", value);
                            int reduceRes = -1;
                            switch (value) {
                                case "off":
                                    if (modes.contains(0)) {
                                        throw null;
                                    }
                                    break;
                                case "fast":
                                    if (modes.contains(1)) {
                                        throw null;
                                    }
                                    break;
                                case "high_quality":
                                    if (modes.contains(2)) {
                                        throw null;
                                    }
                                    break;
                                default:
                                    break;
                            }
                            VendorCameraLog.i(TAG, "handleParams， noise reduce res = " + reduceRes + " mode = " + value);
                        }
                    }
                    break;
                case "video_fps":
                    // Reads fps the same way getModeTypeByFeature does, reducing a range to its
                    // upper bound. It is acted on only when the rate is positive, the mode lists
                    // the target-range key, and isFpsRangeAvailable accepts it.
                    int[] fpsArray = parameters.getIntArray("video_fps");

                    int fps = 0;
                    if (fpsArray != null) {
                        if (fpsArray.length == 1) {
                            fps = fpsArray[0];
                        } else if (fpsArray.length >= 2) {
                            fps = fpsArray[1];
                        }
                    }
                    if (fps > 0 && isDeviceReady()) {
                        if (mModeCharacteristics.h().contains(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE)) {
                            if (isFpsRangeAvailable(fps)) {
                                new Range<>(fps, fps);
                                throw null;
                            }
                        }
                    }
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * Ready means three things: the shared SDK instance exists, onConfigured has stored a mode,
     * and characteristics were found for mModeType. onReleased clears the mode, which makes this
     * false again.
     */
    private boolean isDeviceReady() {
        return sCameraKit != null && mCameraMode != null && mModeCharacteristics != null;
    }

    // 检查首个朝向为1的摄像头的视频模式是否支持曝光补偿
    private static boolean isExposureCompensationOk() {
        // Answers only for mode 5 of the first camera whose info a() is 1. If no camera matches,
        // or the id list is null or empty, the result is false and create returns null.
        String[] cameraIds = sCameraKit.b();
        if (cameraIds != null && cameraIds.length > 0) {
            for (String cameraId : cameraIds) {
                d.q.c.a.d_2 cameraInfo = sCameraKit.c(cameraId);
                if (cameraInfo != null && cameraInfo.a() == 1) {
                    d.q.c.a.h characteristics = sCameraKit.f(cameraId, 5);
                    return characteristics != null && characteristics.h().contains(k.o);
                }
            }
        } else {
            VendorCameraLog.e(TAG, "selectCameraTag failed, cameraList is null");
        }

        return false;
    }

    /**
     * Decides whether a bundle value turns a feature on, based on the type registered for the key
     * in sKeySupportTypes. Booleans must be true. Integers must be positive, except skin tone (0
     * or more) and flash mode (anything but the default 1). Floats, longs and bytes must be
     * positive. Strings must be non-empty, and noise_reduce must not be "off". Int arrays must be
     * non-empty. A key with no registered type counts as disabled; for example, flash_mode 1 casts
     * no vote while flash_mode 0 does.
     */
    private boolean isFeatureValid(String key, Bundle bundle) {
        VendorCameraLog.d(TAG, "isFeatureValid key = " + key);
        Class clz = VendorCameraSetting.Parameters.sKeySupportTypes.get(key);
        if (clz == Boolean.class) {
            return bundle.getBoolean(key);
        } else if (clz == Integer.class) {
            if (key.equals("beauty_skin_tone")) {
                return bundle.getInt(key) >= 0;
            } else if (key.equals("flash_mode")) {
                return bundle.getInt(key) != 1;
            } else {
                return bundle.getInt(key) > 0;
            }
        } else if (clz == Float.class) {
            return bundle.getFloat(key) > 0;
        } else if (clz == Long.class) {
            return bundle.getLong(key) > 0;
        } else if (clz == String.class) {
            if (key.equals("noise_reduce")) {
                return !"off".equals(bundle.getString(key));
            }
            return !bundle.getString(key).isEmpty();
        } else if (clz == Byte.class) {
            return bundle.getByte(key) > 0;
        } else if (clz == int[].class) {
            int[] value = bundle.getIntArray(key);
            if (value != null && value.length > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts the target when any advertised range reaches it at its upper end; lower bounds are
     * not checked. Example: ranges [15, 30] and [30, 60] accept 60 and reject 120.
     */
    private boolean isFpsRangeAvailable(int targetFps) {
        Range<Integer>[] ranges = mModeCharacteristics.a(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES);
        VendorCameraLog.d(TAG, "isFpsRangeAvailable，supported ranges = " + Arrays.toString(ranges) + "， request rangeMax = " + targetFps);
        for (Range<Integer> range : ranges) {
            if (range.getUpper() >= targetFps) {
                return true;
            }
        }
        VendorCameraLog.d(TAG, "isFpsRangeAvailable false rangeMax = " + targetFps);
        return false;
    }

    /**
     * Membership test against the mode numbers that sCameraKit.g lists for the camera. It guards
     * vote winners in getModeTypeByFeature and drives open's fallback to mode 5.
     */
    private boolean isValidMode(String cameraId, int modeType) {
        int[] modes = sCameraKit.g(cameraId);
        return VendorCameraUtils.contains(modes, modeType);
    }

    /**
     * 判断传入的目标矩形是否包括在规定范围内
     *
     * @param targetRect 目标矩形
     * @return 是否是有效的矩形返回
     */
    public static boolean isValidRect(Rect targetRect) {
        // Rejects null and empty rectangles, and any edge beyond ±1000. Example: (-642, -142,
        // -357, 143) passes, while a rectangle whose right edge is 1001 fails.
        return targetRect != null && !targetRect.isEmpty()
                && targetRect.left >= -COORDINATE_HALF_LENGTH && targetRect.right <= COORDINATE_HALF_LENGTH
                && targetRect.top >= -COORDINATE_HALF_LENGTH && targetRect.bottom <= COORDINATE_HALF_LENGTH;
    }

    /**
     * True for the four video modes 5, 7, 8 and 10, the same numbers as VIDEO_MODES. In these
     * modes startCapture creates a video surface itself when none was supplied.
     */
    private boolean needConfigVideoSurface() {
        return (5 == mModeType) || (7 == mModeType)
                || (8 == mModeType) || (10 == mModeType);
    }

    /**
     * Called on failure paths and before reopening. When there is no mode or the state is already
     * 0, it sets the state to 0, drops the session builder and unregisters the gyro listener.
     */
    private void reset() {
        if (mCameraMode != null && mCameraState != 0) {
            VendorCameraLog.i(TAG, "reset to release");
            mCameraMode.a();
            throw null;
        }
        setCameraState(0);
        mModeConfigBuilder = null;
        if (vendorGyro != null) {
            vendorGyro.unregister(gyroListener);
        }
    }

    /**
     * Writes the chosen id into cameraSetting. If no camera matches the facing, it reports -401
     * through onCameraError but carries on with the first listed camera and rewrites mFacing to
     * match that camera: info a() of 1 becomes facing 0, and 0 becomes facing 1, the reverse of
     * selectCameraTag's mapping. It returns -1 only when the camera list is null or empty.
     */
    private int selectCamera(VendorCameraSetting cameraSetting) {

        String cameraId = selectCameraTag(cameraSetting.mFacing);
        if (cameraId == null) {
            mCameraEvents.onCameraError(-401, "selectCamera : Camera size is 0.");
            // 找不到对应朝向的摄像头就用第一个摄像头
            String[] cameraIds = sCameraKit.b();
            if (cameraIds != null && cameraIds.length > 0) {
                cameraSetting.mVendorCameraID = cameraIds[0];
                d.q.c.a.d_2 cameraInfo = sCameraKit.c(cameraIds[0]);
                if (cameraInfo.a() == 1) {
                    cameraSetting.mFacing = 0;
                } else if (cameraInfo.a() == 0) {
                    cameraSetting.mFacing = 1;
                } else {
                    VendorCameraLog.w(TAG, "select camera Unknown facing.");
                }
            } else {
                VendorCameraLog.e(TAG, "selectCamera failed, cameraList is null");
                return -1;
            }
        } else {
            cameraSetting.mVendorCameraID = cameraId;
        }

        return 0;
    }

    /**
     * Facing 0 or 2 looks for a camera whose info a() is 1, and any other facing looks for 0. The
     * first match in list order is returned; null means no match or no list, and callers treat
     * that as having no camera.
     */
    private String selectCameraTag(int facing) {
        String selectCameraTag = null;
        String[] cameraIds = sCameraKit.b();
        if (cameraIds != null && cameraIds.length > 0) {
            for (String cameraId : cameraIds) {
                d.q.c.a.d_2 cameraInfo = sCameraKit.c(cameraId);
                int lense = 1;
                if (facing != 0 && facing != 2) {
                    lense = 0;
                }
                if (cameraInfo != null && cameraInfo.a() == lense) {
                    selectCameraTag = cameraId;
                    break;
                }
            }
        } else {
            VendorCameraLog.e(TAG, "selectCameraTag failed, cameraList is null");
        }

        return selectCameraTag;
    }

    /**
     * Collapses the face type to 1 or 2: 2 stays 2, and every other value, including 0, becomes 1.
     */
    private int setFaceDetection(int faceType, boolean enableState) {
        int type = 1;
        if (faceType == 2) {
            type = 2;
        }
        mCameraMode.b(type, enableState);
        throw null;
    }

    /**
     * Values 0 to 3 pass through unchanged, and anything else becomes 1, the default flash value
     * used in handleParams. Returns -440 when the device is not ready.
     */
    private int setFlashMode(int flashMode) {
        if (!isDeviceReady()) {
            VendorCameraLog.e(TAG, "setFlashMode failed, device is not ready");
            return -440;
        }

        int flashVendorMode;
        switch (flashMode) {
            case 0:
                flashVendorMode = 0;
                break;
            case 1:
                flashVendorMode = 1;
                break;
            case 2:
                flashVendorMode = 2;
                break;
            case 3:
                flashVendorMode = 3;
                break;
            default:
                flashVendorMode = 1;
                break;
        }

        mCameraMode.c(flashVendorMode);
        throw null;
    }

    /**
     * Waits up to OPEN_CAMERA_TIME_OUT for mCameraLock. On timeout it reports -401 through
     * onCameraError and returns with the state unchanged. Any exception after the lock is taken
     * sets state 6, releases the lock, resets, and reports -401 through onCameraOpened; open
     * resets again later when it finds state 6.
     */
    private void switchMode(int vendorModeType) {
        try {
            if (!mCameraLock.tryAcquire(OPEN_CAMERA_TIME_OUT, TimeUnit.MILLISECONDS)) {
                VendorCameraLog.e(TAG, "innerOpen : Time out waiting to lock camera opening.");
                this.mCameraEvents.onCameraError(
                        -401, "innerOpen : Time out waiting to lock camera opening.");
                return;
            }

            Objects.requireNonNull(sCameraKit);
            Objects.requireNonNull(mCameraMode, "Error in mode implementation!");
            throw null;
        } catch (Exception e) {
            VendorCameraLog.e(TAG, "switchMode failed, " + e.getMessage());
            setCameraState(6);
            mCameraLock.release();
            reset();
            if (mCameraEvents != null) {
                mCameraEvents.onCameraOpened(-401, mCameraSetting.mVendorCameraID);
            }
        }
    }

    /**
     * 执行了open后返回的状态，以通知上层
     */
    private final d.q.c.a.j mModeStateCallback = new d.q.c.a.j() {

        @Override
        public void onCreated(@NonNull d.q.c.a.g mode) {
            Objects.requireNonNull(mode);
            throw null;
        }

        // Releases the lock that open left held, sets state 6 and resets, then passes the vendor's
        // own error code, rather than -401, to onCameraOpened.
        @Override
        public void onCreateFailed(@NonNull String cameraId, int modeType, int errorCode) {
            VendorCameraLog.w(TAG, "onCreated failed modeType = " + modeType);
            mCameraLock.release();
            setCameraState(6);
            reset();
            if (mCameraEvents != null) {
                mCameraEvents.onCameraOpened(errorCode, mCameraSetting.mVendorCameraID);
            }
        }

        // Releases the lock before checking the state, then stores the mode. It goes on only when
        // startCapture has set state 3 and isDeviceReady passes. The start zoom and then the
        // stored extended parameters are applied to the new session, and after that
        // mCameraMode.g() is called inside a try block whose exceptions are reported through
        // onPreviewError with -401.
        @Override
        public void onConfigured(@NonNull d.q.c.a.g mode) {
            Objects.requireNonNull(mode);
            VendorCameraLog.i(TAG, "onConfigured mode type = 0");
            mCameraLock.release();
            mCameraMode = mode;
            if (mCameraState != 3) {
                VendorCameraLog.e(TAG, "onConfigured state error = " + mCameraState);
                return;
            }

            if (!isDeviceReady()) {
                return;
            }

            setZoom(mStartZoom);
            handleParams(mCameraSetting.mExtParameters);
            if (mCameraState == 3 && isDeviceReady()) {
                try {
                    mCameraMode.g();
                    throw null;
                } catch (Exception e) {
                    VendorCameraLog.e(TAG, "onConfigured start preview " + e.getMessage());
                    if (mCameraEvents != null) {
                        mCameraEvents.onPreviewError(-401, null);
                    }
                }
            } else {
                VendorCameraLog.e(TAG, "onConfigured state error = " + mCameraState);
            }
        }

        // Clears mFeatureParams so the next configured session reapplies every parameter instead
        // of skipping values it considers already set, then resets and notifies onConfigureFailed.
        // It does not set state 6.
        @Override
        public void onConfigureFailed(@NonNull d.q.c.a.g mode, int errorCode) {
            Objects.requireNonNull(mode);
            VendorCameraLog.w(TAG, "onConfigureFailed mode type = 0");
            mCameraLock.release();
            mFeatureParams.clear();
            reset();
            if (mCameraEvents != null) {
                mCameraEvents.onConfigureFailed();
            }
        }

        // Only frees the lock and forgets the applied parameters; the state and the mode are kept.
        @Override
        public void onFatalError(@NonNull d.q.c.a.g mode, int errorCode) {
            VendorCameraLog.e(TAG, "onFatalError " + mode + " errorCode = " + errorCode);
            mCameraLock.release();
            mFeatureParams.clear();
        }

        // Clears the mode and the builder, so isDeviceReady stays false until another
        // onConfigured. It also forgets the applied parameters.
        @Override
        public void onReleased(@NonNull d.q.c.a.g mode) {
            Objects.requireNonNull(mode);
            VendorCameraLog.i(TAG, "onReleased mode type = 0");
            mCameraLock.release();
            mFeatureParams.clear();
            mCameraMode = null;
            mModeConfigBuilder = null;
        }
    };

    /**
     * Passed to sCameraKit.j in open and to sCameraKit.k in close. Each of its methods only logs.
     */
    private final d.q.c.a.c mCameraCallback = new d.q.c.a.c() {
        @Override
        public void onTorchModeChanged(String cameraId, boolean enabled) {
            VendorCameraLog.d(TAG, "onTorchModeChanged: " + cameraId + ",enable= " + enabled);
        }

        @Override
        public void onTorchModeUnavailable(String cameraId) {
            VendorCameraLog.d(TAG, "onTorchModeUnavailable: " + cameraId);
        }

        @Override
        public void onCameraAccessPrioritiesChanged(@NonNull String cameraId) {
            VendorCameraLog.d(TAG, "onCameraAccessPrioritiesChanged: " + cameraId);
        }

        @Override
        public void onCameraAvailable(@NonNull String cameraId) {
            VendorCameraLog.d(TAG, "onCameraAvailable: " + cameraId);
        }

        @Override
        public void onCameraUnavailable(@NonNull String cameraId) {
            VendorCameraLog.d(TAG, "onCameraUnavailable: " + cameraId);
        }
    };

    /**
     * Turns vendor images into VendorCameraFrame objects for mVendorPictureCallback. Types 1 and 2
     * are forwarded with the same number, and any other type is dropped. Processed images use
     * rotation 0 and are tagged JPEG when the Image format is JPEG and YUV420 otherwise. Raw
     * images are tagged RAW_SENSOR with rotation 90 and carry the DngCreator, and thumbnails are
     * always JPEG bytes at the thumbnail size.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private final d.q.c.a.a mActionDataCallback = new d.q.c.a.a() {
        @Override
        public void onImageAvailable(d.q.c.a.g cameraMode, int yuvType, Image image) {
            VendorCameraLog.d(TAG, "onImageAvailable type = " + yuvType);
            if (mVendorPictureCallback == null) {
                return;
            }
            if (yuvType == 1) {
                VendorCameraFrame frame = new VendorCameraFrame(image.getPlanes(),
                        image.getFormat() == ImageFormat.JPEG ?
                        VendorCameraFrame.ETEPixelFormat.PIXEL_FORMAT_JPEG :
                        VendorCameraFrame.ETEPixelFormat.PIXEL_FORMAT_YUV420,
                        image.getWidth(), image.getHeight(), 0);
                if (mVendorPictureCallback != null) {
                    mVendorPictureCallback.onImageAvailable(1, frame);
                }

            } else if (yuvType == 2) {
                VendorCameraFrame frame = new VendorCameraFrame(image.getPlanes(),
                        image.getFormat() == ImageFormat.JPEG ?
                        VendorCameraFrame.ETEPixelFormat.PIXEL_FORMAT_JPEG :
                        VendorCameraFrame.ETEPixelFormat.PIXEL_FORMAT_YUV420,
                        image.getWidth(), image.getHeight(), 0);
                if (mVendorPictureCallback != null) {
                    mVendorPictureCallback.onImageAvailable(2, frame);
                }
            }
        }

        @Override
        public void onRawImageAvailable(d.q.c.a.g mode, int rawType, Image image, DngCreator request) {
            VendorCameraLog.d(TAG, "onRawImageAvailable type = " + rawType);
            if (mVendorPictureCallback == null) {
                return;
            }
            if (rawType == 1) {
                VendorCameraFrame frame = new VendorCameraFrame(image.getPlanes(),
                        VendorCameraFrame.ETEPixelFormat.PIXEL_FORMAT_RAW_SENSOR, image.getWidth(), image.getHeight(),
                        90, request);
                if (mVendorPictureCallback != null) {
                    mVendorPictureCallback.onImageAvailable(1, frame);
                }
            } else if (rawType == 2) {
                VendorCameraFrame frame = new VendorCameraFrame(image.getPlanes(),
                        VendorCameraFrame.ETEPixelFormat.PIXEL_FORMAT_RAW_SENSOR, image.getWidth(), image.getHeight(),
                        90, request);
                if (mVendorPictureCallback != null) {
                    mVendorPictureCallback.onImageAvailable(2, frame);
                }
            }
        }

        @Override
        public void onThumbnailAvailable(d.q.c.a.g mode, int yuvType, Size thumbSize, byte[] jpegByte) {
            VendorCameraLog.d(TAG, "onThumbnailAvailable type = " + yuvType);
            if (mVendorPictureCallback == null) {
                return;
            }
            if (yuvType == 1) {
                VendorCameraFrame frame = new VendorCameraFrame(jpegByte, VendorCameraFrame.ETEPixelFormat.PIXEL_FORMAT_JPEG,
                        thumbSize.getWidth(), thumbSize.getHeight(), 0);
                mVendorPictureCallback.onThumbnailAvailable(1, frame);
            } else if (yuvType == 2) {
                VendorCameraFrame frame = new VendorCameraFrame(jpegByte, VendorCameraFrame.ETEPixelFormat.PIXEL_FORMAT_JPEG,
                        thumbSize.getWidth(), thumbSize.getHeight(), 0);
                mVendorPictureCallback.onThumbnailAvailable(2, frame);
            }
        }
    };

    /**
     * Maps vendor action states onto the public callbacks. Each method returns early when its
     * target callback is null and ignores any state that has no case.
     */
    private final b mActionStateCallback = new b() {

        /**
         * 拍照状态回调
         */
        @Override
        public void onTakePicture(d.q.c.a.g mode, int state, b.j photoId) {
            if (mVendorPictureCallback == null) {
                VendorCameraLog.d(TAG, "onTakePicture vendorPictureCallabck is null state = " + state);
                return;
            }
            // Negative states become error strings (-4 unsupported, -3 not ready, -1 unknown).
            // States 1, 3, 4 and 5 are forwarded as the same state with 0 as the second argument.
            switch (state) {
                case -4:
                    mVendorPictureCallback.onTakePictureError("unsupported operation");
                    break;
                case -3:
                    mVendorPictureCallback.onTakePictureError("capture not ready");
                    break;
                case -1:
                    mVendorPictureCallback.onTakePictureError("error unknow");
                    break;
                case 1:
                    mVendorPictureCallback.onTakePictureState(1, 0);
                    break;
                case 2:
                    Objects.requireNonNull(photoId);
                    throw null;
                case 3:
                    mVendorPictureCallback.onTakePictureState(3, 0);
                    break;
                case 4:
                    mVendorPictureCallback.onTakePictureState(4, 0);
                    break;
                case 5:
                    mVendorPictureCallback.onTakePictureState(5, 0);
                    break;
                default:
                    break;
            }
        }

        /**
         * 场景检测状态回调
         */
        @Override
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        public void onSceneDetection(d.q.c.a.g mode, int state, @Nullable b.h attrs) {
            if (mVendorActionStateCallback == null) {
                VendorCameraLog.d(TAG, "onSceneDetect vendorActionStateCallback is null state = " + state);
                return;
            }

            switch (state) {
                case -1:
                    mVendorActionStateCallback.onActionError("scene detect unknown error");
                    break;
                case 1:
                    if (mCameraSetting.mExtParameters.getBoolean("enable_ai_scene", false)) {
                        throw null;
                    }
                    Objects.requireNonNull(attrs);
                    throw null;
                default:
                    break;
            }
        }

        /**
         * 自动对焦状态回调
         */
        @Override
        public void onFocus(d.q.c.a.g mode, int state, @Nullable b.d_2 focus) {
            super.onFocus(mode, state, focus);
            if (mVendorActionStateCallback == null) {
                VendorCameraLog.d(TAG, "onFocus vendorActionStateCallback is null");
                return;
            }

            VendorCameraLog.d(TAG, "Focus state: " + state);
            // Vendor focus states 1 to 5 are forwarded with the same number, and -1 becomes an
            // action error.
            switch (state) {
                case -1:
                    VendorCameraLog.d(TAG, "Focus state: unknown");
                    mVendorActionStateCallback.onActionError("focus unknown error");
                    break;
                case 1:
                    VendorCameraLog.d(TAG, "Focus state: foucs mode changed");
                    mVendorActionStateCallback.onFocus(1);
                    break;
                case 2:
                    VendorCameraLog.d(TAG, "Focus state: foucs moving");
                    mVendorActionStateCallback.onFocus(2);
                    break;
                case 3:
                    VendorCameraLog.d(TAG, "Focus state: locked");
                    mVendorActionStateCallback.onFocus(3);
                    break;
                case 4:
                    VendorCameraLog.d(TAG, "Focus state: foucs success");
                    mVendorActionStateCallback.onFocus(4);
                    // State 4 is a focus success. If setFocus requested this focus (types 2 or 3)
                    // and preview is running, the flag is cleared, so the gyro listener is
                    // registered once per request, on the handler that open received.
                    if (afNeedCallback && mCameraState == 4) {
                        afNeedCallback = false;
                        vendorGyro.register(gyroListener, mHandler);
                    }
                    break;
                case 5:
                    VendorCameraLog.d(TAG, "Focus state: failed");
                    mVendorActionStateCallback.onFocus(5);
                    break;
                default:
                    break;
            }
        }

        /**
         * 人脸检测状态回调
         */
        @Override
        public void onFaceDetection(d.q.c.a.g mode, int state, @Nullable b.c faces) {
            super.onFaceDetection(mode, state, faces);
            if (mVendorActionStateCallback == null) {
                VendorCameraLog.d(TAG, "onFaceDetection vendorActionStateCallback is null");
                return;
            }

            switch (state) {
                case -1:
                    mVendorActionStateCallback.onActionError("face detect unknown error");
                    break;
                case 1:
                    mCameraSetting.mExtParameters.getBoolean("face_ae", false);
                    Objects.requireNonNull(faces);
                    throw null;
                case 2:
                    Objects.requireNonNull(faces);
                    throw null;
                default:
                    break;
            }
        }

        /**
         * 录像状态回调
         */
        @Override
        public void onRecording(d.q.c.a.g mode, int state, @Nullable b.g startTime) {
            super.onRecording(mode, state, startTime);
            if (mCameraEvents == null) {
                VendorCameraLog.d(TAG, "onRecording mCameraEvents is null");
                return;
            }
            VendorCameraLog.d(TAG, "onRecording state = " + state);
            // States with no entry in RECORDING_STATE_MAP_VENDOR_2_OUT are not reported.
            Integer recordState = TypeTranslate.RECORDING_STATE_MAP_VENDOR_2_OUT.get(state);
            if (recordState != null) {
                mCameraEvents.onRecording(recordState);
            }
        }

        /**
         * 连拍回调
         */
        @Override
        public void onBurst(d.q.c.a.g mode, int state, @Nullable b.b_2 burst) {
            if (mVendorPictureCallback == null) {
                VendorCameraLog.d(TAG, "on Burst vendorPictureCallback is null state = " + state);
                return;
            }

            // -3 and -1 become error strings, and states 1 to 3 are forwarded as the same number.
            switch (state) {
                case -3:
                    mVendorPictureCallback.onBurstError("burst not ready");
                    break;
                case -1:
                    mVendorPictureCallback.onBurstError("error unknown");
                    break;
                case 1:
                    mVendorPictureCallback.onBurst(1);
                    break;
                case 2:
                    mVendorPictureCallback.onBurst(2);
                    break;
                case 3:
                    mVendorPictureCallback.onBurst(3);
                    break;
                default:
                    break;
            }
        }

        /**
         * 预览状态回调
         */
        @Override
        public void onPreview(d.q.c.a.g mode, int state, b.f size) {
            // State 1 counts only after startCapture has set state 3. It then notifies success and
            // sets state 4, which startRecord and the gyro listener require. Recording starts
            // automatically only when mStartRecord is set, the mode is in VIDEO_MODES and the
            // facing is not 1; a failure there is only logged. State 2 sets state 2, the state
            // startCapture expects.
            switch (state) {
                case 1:
                    if (mCameraState != 3) {
                        VendorCameraLog.e(TAG, "onPreview state error = " + mCameraState);
                        return;
                    }
                    VendorCameraLog.i(TAG, "on preview start and begin record");
                    if (mCameraEvents != null) {
                        mCameraEvents.onPreviewSuccess();
                    }
                    setCameraState(4);
                    if (mCameraSetting.mStartRecord && VendorCameraUtils.contains(VIDEO_MODES, mModeType) && mCameraSetting.mFacing != 1) {
                        if (isDeviceReady()) {
                            VendorCameraLog.i(TAG, "call start record");
                            try {
                                mCameraMode.h();
                                throw null;
                            } catch (Exception e) {
                                VendorCameraLog.e(TAG, "onPreview startRecording failed, " + e.getMessage());
                            }
                        }
                    }
                    break;
                case 2:
                    VendorCameraLog.i(TAG, "on preview stop");
                    setCameraState(2);
                    break;
                default:
                    break;
            }

        }
    };

    @Override
    public void afterSetFeatureRestart() {
    }

    /**
     * 关闭相机
     *
     */
    @Override
    public void close() {
        // Carries on even when the lock cannot be taken or the camera is still opening; both cases
        // are only logged. The release in finally runs either way, and because MySemaphore caps
        // permits at 1 it cannot add an extra one. The video reader is closed last, after the
        // camera callback has been handed back.
        VendorCameraLog.d(TAG, "close... ");
        try {
            if (!mCameraLock.tryAcquire()) {
                VendorCameraLog.i(TAG, "close failed, try get lock failed");
            }

            if (mCameraState == 1) {
                VendorCameraLog.i(TAG, "Camera is opening or pending, not ignore close operation.");
            }

            reset();
            destroyThread();

            if (mCameraEvents != null) {
                mCameraEvents.onCameraClosed();
            }

            if (sCameraKit != null) {
                sCameraKit.k(mCameraCallback);
            }

            if (mVideoImageReader != null) {
                mVideoImageReader.close();
                mVideoImageReader = null;
            }
        } catch (Exception e) {
            VendorCameraLog.e(TAG, "close failed, exception occur" + e);
        } finally {
            mCameraLock.release();
        }
    }

    /**
     * Reads a characteristic from the opened mode, and returns null when the device is not ready.
     * The unchecked cast assumes the characteristics return the key's own type.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public <T> T get(CameraCharacteristics.Key<T> key) {
        if (!isDeviceReady()) {
            VendorCameraLog.e(TAG, "get parameter key = " + key.getName() + " failed, device not ready");
            return null;
        }

        return (T) mModeCharacteristics.a(key);
    }

    /**
     * type 1 means still capture and 0 means video, the same numbers getSupportedModes returns;
     * any other type gives an empty list. The loop over the supported modes only logs each mode's
     * keys and does not affect the result.
     */
    @Override
    public List<String> getAllSupportedFeature(int facing, int type) {
        if (sCameraKit == null) {
            VendorCameraLog.e(TAG, "getAllSupportedFeature failed, sCameraKit is null");
            return new ArrayList<>();
        }

        if (type != 0 && type != 1) {
            VendorCameraLog.e(TAG, "getAllSupportedFeature failed, mode is invalid");
            return new ArrayList<>();
        }

        String cameraId = selectCameraTag(facing);
        if (cameraId == null) {
            VendorCameraLog.e(TAG, "getAllSupportedFeature failed, camera id is null");
            return new ArrayList<>();
        }
        VendorCameraLog.d(TAG, "getAllSupportedFeature cameraId = " + cameraId);

        int[] supportedModes = sCameraKit.g(cameraId);
        for (int mode : supportedModes) {
            List<CaptureRequest.Key<?>> keyList = sCameraKit.f(cameraId, mode).h();
            StringBuilder modeStr = new StringBuilder("mode id " + mode + " features :");
            for (CaptureRequest.Key<?> key : keyList) {
                modeStr.append(key.getName()).append(",");
            }
            VendorCameraLog.d(TAG, modeStr.toString());
        }

        switch (type) {
            case 1:
                return getNormalModeSupportedFeatures(cameraId);
            case 0:
                return getVideoModeSupportedFeatures(cameraId);
            default:
                return new ArrayList<>();
        }
    }

    /**
     * Combines frame rates from three modes. 60 is added when mode 10 advertises a range whose
     * upper end is exactly 60, and every key of the MediaRecorder size maps of modes 8 and 7 is
     * added as well. The set removes repeats, and the result has no fixed order. Example: mode 10
     * with [30, 60] and mode 8 keyed by 120 and 240 give 60, 120 and 240.
     */
    public List<Integer> getAvailableVideoFps(String logicCameraID) {
        Set<Integer> tmpFps = new HashSet<>();
        int[] supportedModes = sCameraKit.g(logicCameraID);
        if (VendorCameraUtils.contains(supportedModes, 10)) { // 专业模式
            d.q.c.a.h modeCharacteristics = sCameraKit.f(logicCameraID, 10);
            if (modeCharacteristics.h().contains(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE)) {
                Range<Integer>[] keyRanges = modeCharacteristics.a(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES);
                for (Range<Integer> range : keyRanges) {
                    if (range.getUpper() == 60) {
                        tmpFps.add(60);
                        break;
                    }
                }
            }
        }

        if (VendorCameraUtils.contains(supportedModes, 8)) { // 慢动作模式
            d.q.c.a.h modeCharacteristics = sCameraKit.f(logicCameraID, 8);
            Map recordSizesMap = modeCharacteristics.k(MediaRecorder.class);
            if (recordSizesMap != null) {
                tmpFps.addAll(recordSizesMap.keySet());
            }
        }

        if (VendorCameraUtils.contains(supportedModes, 7)) { // 超级慢动作模式
            d.q.c.a.h modeCharacteristics = sCameraKit.f(logicCameraID, 7);
            Map recordSizesMap = modeCharacteristics.k(MediaRecorder.class);
            if (recordSizesMap != null) {
                tmpFps.addAll(recordSizesMap.keySet());
            }
        }

        return new ArrayList<>(tmpFps);
    }

    /**
     * Joins the opened mode's per-mode features with the extra ISO and exposure names from
     * getModeSupportedFeatureCurrent. The second list is appended without removing names that are
     * already present.
     */
    @Override
    public List<String> getCurrentSelectSupportedFeature() {
        if (!isDeviceReady()) {
            VendorCameraLog.e(TAG, "getCurrentSelectSupportedFeature failed, device is not ready");
            return new ArrayList<>();
        }

        List<String> features = getModeSupportedFeatures(mCameraSetting.mVendorCameraID, mModeType);
        features.addAll(getModeSupportedFeatureCurrent());
        return features;
    }

    /**
     * Falls back to the base class when the opened mode lacks key k.o.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public List<Float> getExposureCompensation() {
        if (!isDeviceReady()) {
            VendorCameraLog.e(TAG, "getExposureCompensation failed, device is not ready");
            return new ArrayList<>();
        }

        if (mModeCharacteristics.h().contains(k.o)) {
            return mModeCharacteristics.b(k.o);
        }

        return super.getExposureCompensation();
    }

    /**
     * Looks up the value range for a feature by key name. Filter and face lookups use the camera
     * chosen by facing, with mode 1 for type 1 and mode 5 otherwise. Flash, ISO, exposure and
     * exposure compensation read the opened mode and ignore facing and type. Beauty, bokeh and
     * fair light always use mode 4, aperture uses mode 2, and ai_movie uses mode 5. A null camera
     * id or an unknown key gives an empty list.
     */
    @Override
    public <T> List<T> getFeatureParameterRange(CameraCharacteristics.Key<T> key, int cameraFacing, int type) {

        int mode;
        // 摄像的特性暂时都用视频
        if (type == 1) {
            mode = 1;
        } else {
            mode = 5;
        }

        String cameraId = selectCameraTag(cameraFacing);
        if (cameraId == null) {
            VendorCameraLog.w(TAG, "getFeatureParameterRange failed, cameraId is null");
            return new ArrayList<>();
        }

        switch (key.getName()) {
            case "face_detect":
                return (List<T>) getSupportedFaceDetection(cameraId, mode);
            case "filter_type":
                return (List<T>) getSupportedFilterType(cameraId, mode);
            case "filter_level":
                return (List<T>) getSupportedFilterLevel(cameraId, mode);
            case "flash_mode":
                return (List<T>) getSupportedFlashMode();
            case "beauty_skin_smooth":
                return (List<T>) getSupportedBeauty(cameraId, (byte) 1);
            case "beauty_skin_tone":
                return (List<T>) getSupportedBeauty(cameraId, (byte) 3);
            case "beauty_face_slender":
                return (List<T>) getSupportedBeauty(cameraId, (byte) 2);
            case "beauty_body_shaping":
                return (List<T>) getSupportedBeauty(cameraId, (byte) 4);
            case "portrait_bokeh_level":
                return (List<T>) getSupportedPortraitBokeh(cameraId);
            case "fair_light":
                return (List<T>) getSupportedFairLightType(cameraId);
            case "aperture":
                return (List<T>) getSupportedAperture(cameraId);
            case "support_iso":
                return (List<T>) getSupportedISO();
            case "support_exposure":
                return (List<T>) getSupportedExposure();
            case "exposure_compensation":
                return (List<T>) getExposureCompensation();
            case "ai_movie":
                return (List<T>) getSupportedAIMovie(cameraId);
            case "video_fps":
                return (List<T>) getAvailableVideoFps(cameraId);
            default:
                return new ArrayList<>();
        }
    }

    /**
     * Copies focus values 0 to 3 into an array of the same length. Any other value leaves its slot
     * at Java's default of 0, so {1, 3, 7} gives {1, 3, 0}.
     */
    @Override
    public int[] getSupportedAutoFocus() {
        if (!isDeviceReady()) {
            VendorCameraLog.e(TAG, "getSupportedAutoFocus failed, recordSizes map is null");
            return new int[0];
        }

        int[] supportedFocusM = mModeCharacteristics.c();
        int[] supportedFocusType = new int[supportedFocusM.length];
        for (int i = 0; i < supportedFocusM.length; i++) {
            int focusType = supportedFocusM[i];
            switch (focusType) {
                case 0:
                    supportedFocusType[i] = 0;
                    break;
                case 1:
                    supportedFocusType[i] = 1;
                    break;
                case 2:
                    supportedFocusType[i] = 2;
                    break;
                case 3:
                    supportedFocusType[i] = 3;
                    break;
                default:
                    break;
            }
        }

        return supportedFocusType;
    }

    /**
     * Checks only that characteristics exist, not full readiness, so it works after open even
     * before a session is configured. The preview and video size queries below behave the same
     * way.
     */
    @Override
    public List<Size> getSupportedCaptureSizes(int format) {
        if (mModeCharacteristics == null) {
            VendorCameraLog.e(TAG, "getSupportedCaptureSizes failed, device not ready");
            return new ArrayList<>();
        }

        return mModeCharacteristics.e(format);
    }

    /**
     * Always queries mode 4 of the given camera and returns the bytes without translation.
     */
    public List<Byte> getSupportedFairLightType(@NonNull String cameraId) {
        d.q.c.a.h characteristics = sCameraKit.f(cameraId, 4);
        if (characteristics == null) {
            VendorCameraLog.d(TAG, "getSupportedFairLightType failed, cameraId = " + cameraId + " not has portrait mode");
            return new ArrayList<>();
        }

        if (characteristics.h().contains(k.b)) {
            List<Byte> result = characteristics.b(k.b);
            VendorCameraLog.d(TAG, "getSupportedFairLightType res = " + result.toString());
            return result;
        } else {
            VendorCameraLog.d(TAG, "getSupportedFairLightType failed, not has key");
        }

        return new ArrayList<>();
    }

    /**
     * Reports public mode numbers, not vendor ones: vendor mode 1 becomes 1 (capture) and 5
     * becomes 0 (video). Example: the vendor list {1, 5, 8} gives [1, 0], and {5} gives [0].
     */
    @Override
    public int[] getSupportedModes(String logicCameraID) {

        if (sCameraKit == null) {
            VendorCameraLog.e(TAG, "getSupportedModes failed cameraKit instance is null");
            return new int[]{};
        }

        int[] supportedModes = sCameraKit.g(logicCameraID);
        List<Integer> modes = new ArrayList<>();

        if (VendorCameraUtils.contains(supportedModes, 1)) {
            modes.add(1);
        }
        if (VendorCameraUtils.contains(supportedModes, 5)) {
            modes.add(0);
        }
        // 慢动作和超级慢动作不在这里处理

        int[] res = new int[modes.size()];
        for (int i = 0; i < res.length; i++) {
            res[i] = modes.get(i);
        }

        return res;
    }

    /**
     * Same lookup as getSupportedFairLightType, but for key k.c.
     */
    public List<Byte> getSupportedPortraitBokeh(@NonNull String cameraId) {
        d.q.c.a.h characteristics = sCameraKit.f(cameraId, 4);
        if (characteristics == null) {
            VendorCameraLog.d(TAG, "getSupportedPortraitBokeh failed, cameraId = " + cameraId + " not has portrait mode");
            return new ArrayList<>();
        }

        if (characteristics.h().contains(k.c)) {
            List<Byte> result = characteristics.b(k.c);
            VendorCameraLog.d(TAG, "getSupportedPortraitBokeh res = " + result);
            return result;
        } else {
            VendorCameraLog.d(TAG, "getSupportedPortraitBokeh failed, not has key");
        }

        return new ArrayList<>();
    }

    @Override
    public <T> List<Size> getSupportedPreviewSizes(@NonNull Class<T> surfaceClass) {
        if (mModeCharacteristics == null) {
            VendorCameraLog.e(TAG, "getSupportedPreviewSizes failed, device not ready");
            return new ArrayList<>();
        }

        return mModeCharacteristics.i(surfaceClass);

    }

    /**
     * Sizes in the MediaRecorder map are keyed by frame rate, so a rate that is not a key returns
     * null rather than an empty list. startCapture checks for that null and then uses mVideoSize
     * instead.
     */
    @Override
    public <T> List<Size> getSupportedVideoSizes(@NonNull Class<T> surfaceClass, int fps) {
        List<Size> sizeList = new ArrayList<>();
        if (mModeCharacteristics == null) {
            VendorCameraLog.e(TAG, "getSupportedVideoSizes failed, device not ready");
            return sizeList;
        }

        Map recordSizes = mModeCharacteristics.k(MediaRecorder.class);
        if (recordSizes == null) {
            VendorCameraLog.e(TAG, "getSupportedVideoSizes failed, recordSizes map is null");
            return sizeList;
        }
        VendorCameraLog.d(TAG, "getSupportedVideoSizes, recordSizes = " + recordSizes + ", fps = " + fps);
        return (List<Size>) recordSizes.get(fps);
    }

    @Override
    public float[] getSupportedZoom() {
        if (!isDeviceReady()) {
            VendorCameraLog.e(TAG, "getSupportedZoom failed, device is not ready");
            return new float[]{};
        }

        return mModeCharacteristics.l();
    }

    /**
     * Stores the callbacks and the surface manager. Null callbacks are only logged here.
     */
    @Override
    public void init(VendorCameraEvents events,
                     VendorBufferCallback pictureCallback,
                     VendorActionStateCallback actionStateCallback,
                     VendorSurfaceManager manager) {
        StringBuilder sb = new StringBuilder("init");
        if (events == null) {
            sb.append(" events is null");
        }

        if (pictureCallback == null) {
            sb.append(" pictureCallback is null");
        }

        if (actionStateCallback == null) {
            sb.append(" actionStateCallback is null");
        }

        VendorCameraLog.d(TAG, sb.toString());
        mCameraEvents = events;
        mSurfaceManager = manager;
        mVendorPictureCallback = pictureCallback;
        mVendorActionStateCallback = actionStateCallback;
    }

    /**
     * Acquires mCameraLock and leaves it held; mModeStateCallback or a failure branch here
     * releases it. The background thread is rebuilt before the arguments are checked. Returns a
     * negative code for a null argument, -1 while already opening, or the selectCamera error.
     * Otherwise it returns 0 even when an exception was caught, in which case the failure is
     * reported through onCameraOpened with -401. State 6 left by an earlier failure is reset
     * first.
     */
    @Override
    public int open(Handler handler, VendorCameraSetting setting) {
        destroyThread();
        mBackgroundThread = new HandlerThread("background-thread");
        mBackgroundThread.start();
        mBackgroundHandler = new Handler(mBackgroundThread.getLooper());

        if (handler == null) {
            VendorCameraLog.d(TAG, "open failed handler is null");
            return -112;
        }

        if (setting == null) {
            VendorCameraLog.d(TAG, "open failed cameraSetting is null");
            return -100;
        }

        if (sCameraKit == null) {
            VendorCameraLog.d(TAG, "open failed sCameraKit is null");
            return -108;
        }

        VendorCameraLog.i(TAG, "open mode = " + setting.mMode + " state = " + mCameraState);
        try {
            mCameraLock.acquire();
            if (mCameraState == 6) {
                VendorCameraLog.i(TAG, "open camera state error, reset");
                reset();
            }

            if (mCameraState == 1) {
                VendorCameraLog.i(TAG, "open camera state opening, just return");
                mCameraLock.release();
                return -1;
            }

            mHandler = handler;

            // 打开相机时恢复缩放比率为1.0
            mStartZoom = 1.0f;

            // 相机回调
            sCameraKit.j(mCameraCallback, mBackgroundHandler);

            setCameraState(1);
            int selectRes = selectCamera(setting);
            if (selectRes != 0) {
                VendorCameraLog.d(TAG, "select camera failed");
                setCameraState(0);
                mCameraLock.release();
                return selectRes;
            }

            // Mode selection uses the incoming setting's parameters and the id that selectCamera
            // just wrote. mCameraSetting is replaced only afterwards, so the cache check inside
            // compares against the previous setting.
            mModeType = getModeTypeByFeature(setting.mExtParameters, setting.mVendorCameraID, setting.mMode);

            mCameraSetting = setting;
            // 部分设备可能没有某个模式
            if (!isValidMode(setting.mVendorCameraID, mModeType)) {
                VendorCameraLog.w(TAG, "Does not support mode: " + mModeType + " and set it to video mode");
                mModeType = 5;
            }

            VendorCameraLog.d(TAG, "open, begin create mode");
            // mCameraKitMode is built from the looked-up characteristics even when they are null,
            // while the sensor orientation is read only when they exist.
            sCameraKit.a(mCameraSetting.mVendorCameraID, mModeType, mModeStateCallback, mBackgroundHandler);
            mModeCharacteristics = sCameraKit.f(mCameraSetting.mVendorCameraID, mModeType);
            VendorCameraLog.d(TAG, "open mModeCharacteristics = " + mModeCharacteristics + "mode type = " + mModeType);
            mCameraKitMode = getCameraKitModeByType(mModeType, mModeCharacteristics);

            if (mModeCharacteristics != null) {
                mSensorOrientation = mModeCharacteristics.a(CameraCharacteristics.SENSOR_ORIENTATION);
            }
        } catch (Exception e) {
            VendorCameraLog.e(TAG, "try to create mode failed, exception: ", e);
            setCameraState(6);
            mCameraLock.release();
            reset();
            if (mCameraEvents != null) {
                mCameraEvents.onCameraOpened(-401, mCameraSetting.mVendorCameraID);
            }
        }

        return 0;
    }

    /**
     * Every path returns false. When the common keys are the only keys, they are applied directly
     * and not stored. Otherwise the other keys are merged into mExtParameters and the mode is
     * recomputed from the whole merged bundle; common keys sent alongside them are left out of
     * both the stored bundle and the handleParams call. A different mode leads to switchMode, and
     * the same mode reapplies the merged bundle. Example: in video mode 5, adding video_fps {120}
     * gives mode 8 and a switch.
     */
    @Override
    public boolean setFeatureParameters(Bundle parameters) {
        if (parameters == null) {
            VendorCameraLog.e(TAG, "setFeatureParameters failed, parameters is null");
            return false;
        }

        if (!isDeviceReady()) {
            VendorCameraLog.e(TAG, "setFeatureParameters failed, device is not ready");
            return false;
        }

        Bundle otherParameters = new Bundle();
        otherParameters.putAll(parameters);
        for (String commonParam : COMMON_PARAMETERS) {
            if (parameters.containsKey(commonParam)) {
                otherParameters.remove(commonParam);
            }
        }

        if (otherParameters.keySet().isEmpty()) {
            handleParams(parameters);
            return false;
        }

        mCameraSetting.mExtParameters.putAll(otherParameters);
        int newModeType = getModeTypeByFeature(mCameraSetting.mExtParameters, mCameraSetting.mVendorCameraID, mCameraSetting.mMode);
        if (newModeType != mModeType) {
            // 切换模式时就不处理 parameters
            switchMode(newModeType);
            VendorCameraLog.d(TAG, "setFeatureParameters mode switch to " + newModeType);
            return false;
        } else {
            handleParams(mCameraSetting.mExtParameters);
        }

        return false;
    }

    /**
     * focusType 0 and 1 pass through without any rectangle check. Types 2 and 3 need a valid
     * rectangle (otherwise -100) and set afNeedCallback, so the next focus success registers the
     * gyro listener. Any other value is sent as type 2 with no validation and no flag. For types 0
     * and 1 the area can be null when the settings were null.
     */
    @Override
    public int setFocus(int focusType, VendorCameraFocusSettings settings) {
        if (!isDeviceReady()) {
            VendorCameraLog.e(TAG, "setFocus failed, device is not ready");
            return -440;
        }

        Rect area = calculateFocusRect(settings);
        int type = 3;
        switch (focusType) {
            case 0:
                type = 0;
                break;
            case 1:
                type = 1;
                break;
            case 2:
                if (!isValidRect(area)) {
                    VendorCameraLog.d(TAG, "setFocus failed, rect is not valid rect = " + area);
                    return -100;
                }
                afNeedCallback = true;
                type = 2;
                break;
            case 3:
                if (!isValidRect(area)) {
                    VendorCameraLog.d(TAG, "setFocus failed, rect is not valid rect = " + area);
                    return -100;
                }
                afNeedCallback = true;
                break;
            default:
                type = 2;
                break;
        }

        mCameraMode.d(type, area);
        throw null;
    }

    @Override
    public void setGyro(VendorGyro gyro) {
        this.vendorGyro = gyro;
    }

    /**
     * Returns -440 when the device is not ready. With mbEnableSat false, a ratio below 1.0 is
     * raised to 1.0; while it is true, 0.6 stays 0.6.
     */
    @Override
    public int setZoom(float ratio) {
        if (isDeviceReady()) {
            float setZoom = !mbEnableSat && ratio < 1.0f ? 1.0f : ratio;
            mCameraMode.f(setZoom);
            throw null;
        } else {
            VendorCameraLog.e(TAG, "setZoom failed, device is not ready");
            return -440;
        }
    }

    /**
     * Configures the session from the surface manager. If the device is not ready, it calls open
     * again with the stored handler and setting. If a session is already configuring, previewing
     * or recording (states 3, 4 or 5), it resets and then calls open again. Otherwise it takes
     * mCameraLock, sets state 3, adds the preview surfaces, then the capture and video surfaces,
     * computes the start zoom and hands the builder to mCameraKitMode. Without capture surfaces in
     * a mode other than 7 or 8, it only logs and releases the lock. Any throwable releases the
     * lock, resets and reports -401 through onPreviewError.
     */
    @Override
    public void startCapture() {
        VendorCameraLog.d(TAG, "Camera startCapture");

        if (!isDeviceReady()) {
            VendorCameraLog.i(TAG, "startCapture Device failed, device is not ready. reopen");
            needStartCapture = true;
            open(mHandler, mCameraSetting);
            return;
        }

        if (mCameraState == 4 || mCameraState == 3
                || mCameraState == 5) {
            VendorCameraLog.i(TAG, "has start capture state = " + mCameraState + " try reopen");
            reset();

            needStartCapture = true;
            open(mHandler, mCameraSetting);
            return;
        }

        try {
            mCameraLock.acquire();

            // A state other than 2 is only logged, and the method continues anyway.
            if (mCameraState != 2) {
                VendorCameraLog.w(TAG, "startCapture Invalid state: " + mCameraState);
            }

            setCameraState(3);
            if (!mSurfaceManager.getPreviewSurfaceList().isEmpty()) {
                for (VendorSurfaceWrap previewSurface : mSurfaceManager.getPreviewSurfaceList()) {
                    mModeConfigBuilder.b(previewSurface.getSurface());
                    // mPreviewSize ends up as the size of the last preview surface in the list,
                    // and the video size choice below depends on it.
                    mPreviewSize = previewSurface.getSurfaceSize();
                    VendorCameraLog.d(TAG, "startCapture add preview surface is " + previewSurface.getSurface() +
                            " size = " + previewSurface.getSurfaceSize()
                            + " surface type = " + previewSurface.getSurfaceType()
                            + ", format = " + previewSurface.getFormat());
                }
            }

            // The rest of the session is set up when capture surfaces exist or the mode is 8 or 7.
            // Capture surfaces are added only when the mode is neither 8 nor 7. Otherwise the
            // method falls through to the error log.
            if (!mSurfaceManager.getCaptureSurfaceList().isEmpty()
                    || mModeType == 8 || mModeType == 7) {
                if (mModeType != 8 && mModeType != 7) {
                    for (VendorSurfaceWrap captureSurface : mSurfaceManager.getCaptureSurfaceList()) {
                        mModeConfigBuilder.a(captureSurface.getSurfaceSize(), captureSurface.getFormat());
                        VendorCameraLog.d(TAG, "startCapture add capture surface format = " + captureSurface.getFormat() +
                                " size = " + captureSurface.getSurfaceSize()
                                + " surface type = " + captureSurface.getSurfaceType());
                    }
                }

                if (!mSurfaceManager.getVideoSurfaceList().isEmpty()) {
                    for (VendorSurfaceWrap videoSurface : mSurfaceManager.getVideoSurfaceList()) {
                        if (mModeType == 7) { // 超级慢动作
                            mModeConfigBuilder.c(videoSurface.getSurfaceSize());
                            VendorCameraLog.d(TAG, "startCapture add video surface " +
                                    " size = " + videoSurface.getSurfaceSize());
                        } else {// 正常流程都可以用Surface
                            mModeConfigBuilder.d(videoSurface.getSurface());
                            VendorCameraLog.d(TAG, "startCapture add video surface is " + videoSurface.getSurface() +
                                    " size = " + videoSurface.getSurfaceSize()
                                    + " surface type = " + videoSurface.getSurfaceType()
                                    + " format = " + videoSurface.getFormat());
                        }
                    }
                } else if (needConfigVideoSurface()) { // 在适配层自动添加摄像Surface
                    // fps stays 0 when there is no video_fps parameter, and the MediaRecorder map
                    // is then looked up at 0.
                    int fps = 0;
                    int[] fpsArray = mCameraSetting.mExtParameters.getIntArray("video_fps");
                    if (fpsArray != null) {
                        if (fpsArray.length == 1) {
                            fps = fpsArray[0];
                        } else if (fpsArray.length >= 2) {
                            fps = fpsArray[1];
                        }
                    }
                    Size videoSize;
                    // When the map has sizes for this rate, the size is picked by
                    // getClosestSupportedSize with mPreviewSize as the target; otherwise the
                    // 1920x1080 fallback is used.
                    if (getSupportedVideoSizes(MediaRecorder.class, fps) != null) {
                        videoSize = VendorCameraUtils.getClosestSupportedSize(getSupportedVideoSizes(MediaRecorder.class, fps), mPreviewSize);
                    } else {
                        videoSize = mVideoSize;
                    }
                    Surface videoSurface = getVideoImageReaderSurface(videoSize);

                    // In mode 7 only the size goes to the builder's c call, although the reader
                    // surface is still created and registered below. Other modes pass the surface
                    // to d.
                    if (mModeType == 7) {
                        mModeConfigBuilder.c(videoSize);
                        VendorCameraLog.d(TAG, "startCapture, add customized video surface size = " + videoSize);
                    } else {
                        mModeConfigBuilder.d(videoSurface);
                        VendorCameraLog.d(TAG, "startCapture, add customized video surface is " + videoSurface
                                + " size = " + videoSize);
                    }

                    // The added reader surface is registered with the size it was created with.
                    mSurfaceManager.addVideoSurface(videoSurface, videoSize, 3, ImageFormat.PRIVATE);
                }

                mCameraKitMode.setSessionConfig(mModeConfigBuilder);
                if (mCameraSetting.mFacing != 2) {
                    float[] zooms = getSupportedZoom();
                    if (zooms.length > 1) {
                        // Clamps the default ratio into [zooms[0], zooms[1]]. With {0.6, 10}, a
                        // default of 1.0 stays 1.0, 0.3 becomes 0.6 and 20 becomes 10. With fewer
                        // than two ratios, mStartZoom keeps its current value.
                        mStartZoom = Math.min(Math.max(zooms[0], mCameraSetting.mDefaultZoomRatio), zooms[1]);
                    }
                } else { // 这个改变mStartZoom 主要作用是mStartZoom进下面业务调用setZoom用
                    mStartZoom = getZoomMinValue();
                    VendorCameraLog.d(TAG, "facing is wide angle, start zoom = " + mStartZoom);
                }

                Objects.requireNonNull(mCameraMode);
                throw null;
            }

            VendorCameraLog.e(TAG, "startCapture failed, preview surface is null");
            mCameraLock.release();
        } catch (Throwable t) {
            mCameraLock.release();
            VendorCameraLog.e(TAG, "start capture failed " + t.getMessage());
            t.printStackTrace();
            reset();
            if (mCameraEvents != null) {
                mCameraEvents.onPreviewError(-401, null);
            }
        }
    }

    /**
     * 开始录像
     */
    @Override
    public int startRecord() {
        // Checks readiness, a non-empty video surface list and isAllSurfaceValid before taking the
        // lock, so the automatic surface from startCapture also satisfies the list check. Under
        // the lock, recording needs state 4. Mode 7 also needs file_path in the setting's
        // parameters and uses the first k.j rectangle, halved by getDefaultCenterArea. The finally
        // block releases the lock on every return, including the early -1 and -100.
        if (!isDeviceReady()) {
            VendorCameraLog.e(TAG, "startRecord failed, device is not ready");
            return -440;
        }

        if (mSurfaceManager.getVideoSurfaceList().isEmpty()) {
            VendorCameraLog.i(TAG, "startRecord failed, not record surface");
            return -414;
        }

        if (!mSurfaceManager.isAllSurfaceValid()) {
            VendorCameraLog.i(TAG, "startRecord failed, not surface valid");
            return -414;
        }

        try {
            mCameraLock.acquire();

            if (mCameraState != 4) {
                VendorCameraLog.i(TAG, "start record failed, state is recording");
                return -1;
            }

            if (mModeType == 7) { // 超级慢动作录像的特殊处理
                String filePath = mCameraSetting.mExtParameters.getString("file_path");

                if (filePath == null) {
                    VendorCameraLog.e(TAG, "startRecord failed, super slow motion must set file path parameter in camera setting !!");
                    return -100;
                }
                VendorCameraLog.d(TAG, "super slow motion file path = " + filePath);
                // 设置当前区域
                List cutRect = mModeCharacteristics.b(k.j);
                if (cutRect == null || cutRect.isEmpty()) {
                    VendorCameraLog.e(TAG, "HW_SUPER_SLOW_CHECK_AREA return null or empty");
                } else {
                    Rect rect = getDefaultCenterArea((Rect) cutRect.get(0));
                    VendorCameraLog.d(TAG, "set slow motion check area = " + rect);
                    throw null;
                }
            } else {
                VendorCameraLog.i(TAG, "startRecord " + mCameraState);
                throw null;
            }

            return -1;
        } catch (Exception e) {
            VendorCameraLog.e(TAG, "startRecord failed, " + e.getMessage());
            return -1;
        } finally {
            mCameraLock.release();
        }
    }

    /**
     * Like close, it continues when tryAcquire fails and releases the lock in finally. If the
     * device is not ready it returns early and leaves the background thread running; otherwise it
     * resets and stops that thread.
     */
    @Override
    public void stopCapture() {
        VendorCameraLog.i(TAG, "stopCapture");
        try {
            if (!mCameraLock.tryAcquire()) {
                VendorCameraLog.i(TAG, "stopCapture failed, try get lock failed");
            }

            if (!isDeviceReady()) {
                VendorCameraLog.i(TAG, "stopCapture return, device not ready");
                return;
            }

            reset();
            destroyThread();
        } catch (Exception e) {
            VendorCameraLog.e(TAG, "stopCapture failed, exception occur" + e);
        } finally {
            mCameraLock.release();
        }
    }

    /**
     * Uses the same surface checks as startRecord. Under the lock, only state 5 leads to
     * mCameraMode.i(), and any other state returns -1.
     */
    @Override
    public int stopRecord() {
        if (!isDeviceReady()) {
            VendorCameraLog.e(TAG, "stopRecord failed, device is not ready");
            return -440;
        }

        if (mSurfaceManager.getVideoSurfaceList().isEmpty()) {
            VendorCameraLog.i(TAG, "stopRecord failed, not record surface");
            return -414;
        }

        if (!mSurfaceManager.isAllSurfaceValid()) {
            VendorCameraLog.i(TAG, "startRecord failed, not surface valid");
            return -414;
        }

        try {
            mCameraLock.acquire();

            if (mCameraState == 5) {
                VendorCameraLog.i(TAG, "stopRecord " + mCameraState);
                mCameraMode.i();
                throw null;
            } else {
                VendorCameraLog.i(TAG, "stop record failed, state is running");
                return -1;
            }
        } catch (Exception e) {
            VendorCameraLog.e(TAG, "stopRecord failed, " + e.getMessage());
            return -1;
        } finally {
            mCameraLock.release();
        }
    }

    /**
     * 拍照
     */
    @Override
    public void takePicture() {
        // Passes the sensor orientation read in open to the mode. When the device is not ready it
        // only logs, so callers get no error callback.
        if (isDeviceReady()) {
            mCameraMode.e(mSensorOrientation);
            throw null;
        } else {
            VendorCameraLog.e(TAG, "takePicture failed, device is not ready");
        }
    }

    /**
     * Maps the public mode straight to a base vendor mode, 0 to 5 and anything else to 1, without
     * feature voting, and does nothing when that equals the current mode. Example: current mode 8
     * with setting mode 0 switches to 5, while current mode 5 with setting mode 0 returns at once.
     */
    @Override
    public void switchMode(VendorCameraSetting setting) {
        if (!isDeviceReady()) {
            VendorCameraLog.e(TAG, "switchMode failed, device is not ready");
            return;
        }

        int target = setting.mMode == 0 ? 5 : 1;
        if (target == mModeType) {
            VendorCameraLog.d(TAG, "switch mode return, new type is same with current type = " + target);
            return;
        }

        mCameraSetting = setting;
        switchMode(target);
    }
}
