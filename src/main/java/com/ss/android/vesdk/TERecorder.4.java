package com.ss.android.vesdk;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.bytedance.bpea.basics.Cert;
import com.ss.android.medialib.model.EnigmaResult;
import com.ss.android.medialib.presenter.ITEVideoController;
import com.ss.android.ttve.model.VEFrame;
import com.ss.android.ttve.monitor.TEMonitor;
import com.ss.android.ttve.nativePort.NativeCallbacks;
import com.ss.android.ttve.nativePort.TEAudioDataInterface;
import com.ss.android.ttve.nativePort.TEBundle;
import com.ss.android.ttve.nativePort.TECallbackClient;
import com.ss.android.ttve.nativePort.TERecorderInterface;
import com.ss.android.ttvecamera.TECameraBase;
import com.ss.android.ttvecamera.TECameraSettings;
import com.ss.android.vesdk.audio.VEAudioCaptureListener;
import com.ss.android.vesdk.camera.ICameraCapture;
import com.ss.android.vesdk.camera.TECamera;
import com.ss.android.vesdk.model.VERecordPerformanceData;
import com.ss.android.vesdk.proxy.TEDuetProxy;
import com.ss.android.vesdk.proxy.TEFuncProxy;
import com.ss.android.vesdk.proxy.TEReactProxy;
import com.ss.android.vesdk.proxy.TEVideoBGProxy;

import app.util.text.TextHelper;
import app.effect.task.EnableEffectAmazingTask;
import app.effect.task.EnableFaceExtInfoTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TERecorder extends TERecorderBase
        implements TECamera.OnCameraInfoListener, com.ss.android.vesdk.render.VESurfaceCallback {
    private static final String TAG = "TERecorder";
    private static final String CONFIG_KEY_ENABLE_LOWMEM_ASYNC_MODE = "ve_enable_recorder_lowmem_async_mode";

    public TERecorderInterface mRecorder;

    private TERecorderContext mRecorderContext;

    private int mCamTrack = 0;

    public VEAudioCaptureSettings mVEAudioCaptureSettings;
    private IVERecorderBusiness mRecorderBusiness;

    /**
     * One worker thread, so queued effect tasks run one at a time, in the order they were
     * submitted.
     */
    private final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    // 上次采集的视频片段的帧数
    private int mCountOfLastFragFrames = 0;

    public VEEffect mEffect;

    private TEFuncProxy mFuncProxy = null;

    private final Object mFuncLock = new Object();

    private boolean mNeedDelay = false;

    private ICameraCapture mCameraCapture;

    public TECallbackClient mCallbackClient;

    private TEAudioDataInterface mAudioDataInterface;

    private int mRadioMode = VEPreviewRadio.RADIO_9_16.ordinal();

    private VESize mSurfaceSize = new VESize(0, 0);

    /**
     * Subtracted from the viewport bottom padding when placing the square preview in
     * getPreviewRenderRect.
     */
    private float mPaddingBottomInRatio34Offset = 0.125f;

    private int mMirrorMode = VERecorder.VEMirrorMode.NO_MIRROR.ordinal();

    @Override
    public int init(
            @NonNull VECameraSettings cameraSettings,
            @NonNull VEVideoEncodeSettings videoEncodeSettings,
            @Nullable VEAudioEncodeSettings audioEncodeSettings,
            @NonNull String cacheDir,
            @NonNull String resDir) {
        // This entry point always throws.
        throw new UnsupportedOperationException("Not supported yet in TERecorder");
    }

    @Override
    public void enableAudio(boolean openMic) {
        TERecorderContext.MicConfig config =
                openMic ? TERecorderContext.MicConfig.ENABLE : TERecorderContext.MicConfig.DISABLE;
        // The context is updated before native so both hold the same mic setting.
        mRecorderContext.micConfig = config;
        mRecorder.setInt("RecordMicConfig", config.ordinal());
    }

    @Override
    public void enableAudioRecorder(boolean enable, Cert cert) {
        enableAudio(enable);
        // The mic config is applied even without an audio capture. Capture is only set up or
        // released when one exists, and release needs the cert.
        if (mVEAudioCapture != null) {
            if (enable) {
                initAudioCaptureInNeed();
            } else {
                mVEAudioCapture.release(cert);
            }
        }
    }

    @Override
    @Deprecated
    public void enableDuetMicRecord(boolean enable) {
        enableAudio(enable);
    }

    @Override
    public void enableEffect(boolean enable) {
        mEffect.enableEffect(enable);
    }

    public VEEffect getEffectClient() {
        return mEffect;
    }

    @Override
    public long getEffectHandler() {
        return mEffect.getEffectHandler();
    }

    @Override
    @Deprecated
    public void enableEffectAmazing(boolean enable) {
        super.enableEffectAmazing(enable);
        // super runs first in both branches. With the config on, the effect call is queued on the
        // single-thread EXECUTOR, so it runs after the method returns and in submission order.
        if (TextHelper.isEnableConfig(CONFIG_KEY_ENABLE_LOWMEM_ASYNC_MODE, false)) {
            EXECUTOR.execute(new EnableEffectAmazingTask(this, enable));
        } else {
            mEffect.enableEffectAmazing(enable);
        }
    }

    @Override
    public void enablePictureTestMode(boolean enable, boolean needFlip) {
        TEBundle options = TEBundle.obtain();
        options.setBool("ModeoPictureTestFlag", enable);
        mRecorder.setBundle("enablePictureTestMode", options);
    }

    @Override
    public void enableRecordingMp4(boolean enable) {
        TextHelper.logBoolean("enableRecordingMp4... value is ", enable, TAG);
        mRecorder.setBool("RecordingMp4", enable);
    }

    @Override
    public void enableLensProcess(int lensFlag, boolean enable) {
        final String key = "EnableLens";
        TEBundle options = TEBundle.obtain();
        options.setInt("LensFlag", lensFlag);
        options.setBool("EnableLensProcess", enable);
        mRecorder.setBundle(key, options);
    }

    @Override
    public void enableTimestampCallback(boolean enable) {
        mRecorder.setBool("EnableTimestampCallback", enable);
    }

    @Override
    public ICameraCapture detachCameraCapture() {
        // Ownership passes to the caller. Afterwards getCameraFacing throws,
        // downExposureCompensation does nothing and getCameraECInfo returns null.
        ICameraCapture tmp = mCameraCapture;
        mCameraCapture = null;
        return tmp;
    }

    @Override
    public void disableRender(boolean disable) {
        // Only disabling acts, by clearing the surface. Passing false does not restore it.
        if (disable) {
            changeSurface(null);
        }
    }

    @Override
    public long getEndFrameTime() {
        // Integer division truncates: a CurMediaTime of 1,234,999 is returned as 1234.
        return mRecorder.getInt("CurMediaTime") / 1000;
    }

    @Override
    public int getPreviewFrame(final VEGetFrameSettings settings) {
        mNeedDelay = false;
        final long startGetFrameTime = System.currentTimeMillis();
        NativeCallbacks.IGetFrameCallback frameCallback = new NativeCallbacks.IGetFrameCallback() {
            @Override
            public void onResult(int[] data, int width, int height, long pts) {
                if (settings.getGetFrameType() != VEGetFrameSettings.VEGetFrameType.FOLLOW_SHOT_FRAME_MODE) {
                    TEMonitor.perfLong(
                            0,
                            settings.getGetFrameType() == VEGetFrameSettings.VEGetFrameType.NORMAL_GET_FRAME_MODE
                                    ? "te_record_shot_screen_time" : "te_record_shot_hd_screen_time",
                            System.currentTimeMillis() - startGetFrameTime);
                }
                VELogUtil.d(TAG, "getFrameCallback: width: " + width + ", height: " + height);
                if (settings.getGetFrameCallback() != null) {
                    settings.getGetFrameCallback().onResult(data, width, height);
                }
                // pts is divided by 1000 with integer truncation before it goes into the frame.
                // For example, 1,234,999 becomes 1234.
                if (settings.getGetFrameCallback() != null) {
                    VEFrame veFrame = VEFrame.createIntArrayFrame(
                            data, width, height, 0, pts / 1000,
                            VEFrame.ETEPixelFormat.TEPixFmt_Count);
                    settings.getGetFrameCallback().onResult(veFrame, 0);
                }
            }
        };
        // The listener has to be registered before the request, because the result comes back
        // through it.
        mCallbackClient.setGetFrameListener(frameCallback);
        return mRecorder.getPreviewFrame(settings);
    }

    @Override
    public int getPreviewFrameWithOrigin(final VEGetFrameSettings settings) {
        mNeedDelay = false;
        final long startGetFrameTime = System.currentTimeMillis();

        // mMirrorMode is compared against the ordinals of VEGetFrameSettings.VEMirrorMode. Any
        // value other than those three leaves NO_MIRROR.
        VEGetFrameSettings.VEMirrorMode mirrorMode = VEGetFrameSettings.VEMirrorMode.NO_MIRROR;
        if (mMirrorMode == VEGetFrameSettings.VEMirrorMode.NO_MIRROR.ordinal()) {
            mirrorMode = VEGetFrameSettings.VEMirrorMode.NO_MIRROR;
        } else if (mMirrorMode == VEGetFrameSettings.VEMirrorMode.X_MIRROR.ordinal()) {
            mirrorMode = VEGetFrameSettings.VEMirrorMode.X_MIRROR;
        } else if (mMirrorMode == VEGetFrameSettings.VEMirrorMode.Y_MIRROR.ordinal()) {
            mirrorMode = VEGetFrameSettings.VEMirrorMode.Y_MIRROR;
        }
        VEGetFrameSettings.IGetFrameCallback renderCallback = new VEGetFrameSettings.IGetFrameCallback() {
            @Override
            public void onResult(int[] data, int width, int height) {
                VELogUtil.d(TAG, "mRenderFrameCallback: width: " + width + ", height: " + height);
                if (settings.getGetFrameType() != VEGetFrameSettings.VEGetFrameType.FOLLOW_SHOT_FRAME_MODE) {
                    TEMonitor.perfLong(
                            0,
                            settings.getGetFrameType() == VEGetFrameSettings.VEGetFrameType.NORMAL_GET_FRAME_MODE
                                    ? "te_record_shot_screen_time" : "te_record_shot_hd_screen_time",
                            System.currentTimeMillis() - startGetFrameTime);
                }
                if (settings.getGetFrameCallback() != null) {
                    // A null result is still reported to both callback forms, as a null frame and
                    // as code -1.
                    if (data == null) {
                        VELogUtil.d(TAG, "mRenderFrameCallback: data is null");
                        settings.getGetFrameCallback().onResult(null, width, height);
                        settings.getGetFrameCallback().onResult(null, -1);
                    } else {
                        settings.getGetFrameCallback().onResult(data, width, height);
                        VEFrame veFrame = VEFrame.createIntArrayFrame(data, width, height, 0, 0,
                                VEFrame.ETEPixelFormat.TEPixFmt_Count);
                        settings.getGetFrameCallback().onResult(veFrame, 0);
                    }
                }
            }
        };
        // Built once per request and captured by the origin callback below. The effect-rendered
        // frame therefore reaches settings' frame callback through renderCallback, not directly
        // from native.
        final VEGetFrameSettings renderFrameSettings = new VEGetFrameSettings.Builder()
                .setGetFrameType(VEGetFrameSettings.VEGetFrameType.RENDER_PICTURE_MODE)
                .setDrawToScreen(true)
                .setEffectType(VEGetFrameSettings.VEGetFrameEffectType.FULL_EFFECT)
                .setFitMode(VEGetFrameSettings.VEGetFrameFitMode.CENTER_CROP)
                .setTargetResolution(settings.getTargetResolution())
                .setGetFrameCallback(renderCallback)
                .setMirrorMode(mirrorMode)
                .setNeedProcessAsCameraFrame(false)
                .build();
        // Two stages: native first delivers the unprocessed frame as RGBA8, then renderFrame runs
        // it through full effects. Rendering only starts when an origin callback is set and data
        // is non-null.
        NativeCallbacks.IGetFrameCallback frameCallback = new NativeCallbacks.IGetFrameCallback() {
            @Override
            public void onResult(int[] data, int width, int height, long pts) {
                VELogUtil.d(TAG, "getOriginFrameCallback: width: " + width + ", height: " + height);
                if (settings.getGetOriginFrameCallback() != null) {
                    if (data == null) {
                        VELogUtil.d(TAG, "getOriginFrameCallback: data is null");
                        // A null frame with code -1 tells the caller the capture failed. No render
                        // pass follows.
                        settings.getGetOriginFrameCallback().onResult(null, -1);
                    } else {
                        VEFrame srcFrame = VEFrame.createIntArrayFrame(
                                data, width, height, 0, pts / 1000, VEFrame.ETEPixelFormat.TEPixFmt_RGBA8);
                        settings.getGetOriginFrameCallback().onResult(srcFrame, 0);
                        TERecorder.this.renderFrame(srcFrame, renderFrameSettings);
                    }
                }
            }
        };
        mCallbackClient.setGetFrameListener(frameCallback);
        return mRecorder.getPreviewFrame(settings);
    }

    @Override
    public ICameraCapture getCurrentCameraCapture() {
        return mCameraCapture;
    }


    @Override
    public int getLastRecordFrameNum() {
        return mCountOfLastFragFrames;
    }

    @Override
    public VERecordPerformanceData getLastPerformanceData() {
        return mRecorder.getLastPerformanceData();
    }

    @Override
    public int getMicState() {
        // Falls back to the base class state when there is no audio capture.
        if (mVEAudioCapture == null) {
            return super.getMicState();
        }
        return mVEAudioCapture.getMicState();
    }

    @Override
    public EnigmaResult getEnigmaResult() {
        return mEffect.getEnigmaResult();
    }

    @Override
    public void enableSceneRecognition(boolean enableSceneRec) {
        mEffect.enableSceneRecognition(enableSceneRec);
    }

    @Override
    public void enableStickerRecognition(boolean enableStickerRec) {
        mEffect.enableSceneRecognition(enableStickerRec);
    }

    @Override
    public void enableSkeletonDetect(boolean enableSkeletonDetect) {
        mEffect.enableSkeletonDetect(enableSkeletonDetect);
    }

    @Override
    public void enableFaceExtInfo(int extInfoFlags) {
        // Same rule as enableEffectAmazing: with the config on, the call is queued on EXECUTOR.
        // Otherwise it runs on the caller's thread.
        if (TextHelper.isEnableConfig(CONFIG_KEY_ENABLE_LOWMEM_ASYNC_MODE, false)) {
            EXECUTOR.execute(new EnableFaceExtInfoTask(this, extInfoFlags));
        } else {
            mEffect.enableFaceExtInfo(extInfoFlags);
        }
    }

    @Override
    public void enableSmartBeauty(boolean enable) {
        mEffect.enableSmartBeauty(mCamTrack, enable);
    }

    @Override
    public void enableScan(boolean enableScan, long scanFeatureFlags) {
        mEffect.enableScan(enableScan, scanFeatureFlags);
    }

    @Override
    public void handleEffectAudio(boolean enable, long startTime) {
        mEffect.handleEffectAudio(enable, startTime);
    }

    @Override
    public void handleEffectAudioPlay(boolean isPlay) {
        mEffect.handleEffectAudioPlay(isPlay);
    }

    @Override
    public void enableFirstFrameBypassEffectFrame(boolean enable) {
        mRecorder.setBool("EnableFirstFrameBypassEffect", enable);
    }

    @Override
    public VEFrame getFrameByConfig(VERecorder.FrameConfig config) {
        // Only type 1 is served, by key from the effect. Every other type returns null.
        if (config.type == 1) {
            return mEffect.getFrameByKey(config.key);
        }
        return null;
    }

    public void freezeAudioClock() {
        mRecorder.setBool("freezeAudioClock", true);
    }

    @Override
    public String[] getRecordedVideoPaths() {
        return mRecorder.getStringArray("VideoPaths");
    }

    @Override
    public int getRecordCount() {
        // The native clip count is also cached in recordCount.
        recordCount = mRecorder.getInt("ClipCount");
        return recordCount;
    }

    @Override
    public void deleteLastFrag() {
        // The native clip is deleted first. The proxy is told only when that returns 0, so its
        // segment state stays in step with the recorded clips.
        int ret = mRecorder.deleteLastFrag(false);
        synchronized (mFuncLock) {
            if (ret == 0 && mFuncProxy != null) {
                mFuncProxy.deleteLastFrag();
            }
        }
    }

    @Override
    public int deleteFrag(int index) {
        TextHelper.logInfoConcat("deleteRecordedFrag... index: ", index, TAG);
        // Only negative indices are rejected here, with -100, without calling native.
        if (index < 0) {
            VELogUtil.w(TAG, "deleteRecordedFrag... index less than zero!");
            return -100;
        }
        return mRecorder.deleteFrag(index);
    }

    @Override
    public void enableWaterMark(boolean enableWaterMark) {
        super.enableWaterMark(enableWaterMark);
        TEBundle options = TEBundle.obtain();
        options.setBool("EnableWaterMark", enableWaterMark);
        mRecorder.setBundle("EnableWaterMark", options);
    }

    @Override
    public void downExposureCompensation() {
        if (mCameraCapture == null) {
            return;
        }
        mCameraCapture.downExposureCompensation();
    }

    @Override
    public TECameraBase.ExposureCompensationInfo getCameraECInfo() {
        // Converts between the two ExposureCompensationInfo types field by field. Returns null
        // when there is no capture or it reports no info.
        TECameraBase.ExposureCompensationInfo ret = null;
        if (mCameraCapture != null) {
            TECameraSettings.ExposureCompensationInfo tmp =
                    mCameraCapture.getCameraECInfo();
            if (tmp != null) {
                ret = new TECameraBase.ExposureCompensationInfo();
                ret.exposure = tmp.exposure;
                ret.step = tmp.step;
                ret.max = tmp.max;
                ret.min = tmp.min;
            }
        }
        return ret;
    }

    @Override
    public VECameraSettings.CAMERA_FACING_ID getCameraFacing() {
        if (mCameraCapture == null) {
            // Unlike the other camera calls, this one throws rather than returning quietly when no
            // capture is attached.
            throw new IllegalStateException("No Camera capture to getCameraFacing");
        }
        return mCameraCapture.getCameraFacing();
    }

    @Override
    public long getSegmentAudioPlayBackTimestamp() {
        return mRecorder.getInt("PlayBackTimeStamp");
    }

    @Override
    public long getPrePlayTimeStamp() {
        return mRecorder.getInt("PrePlayTimeStamp");
    }

    @Override
    public String getReactAudioPath() {
        // The path is read only in the matching mode. In any other mode the result is null.
        if (VERecordMode.REACTION == getCurRecordMode()) {
            return mVEReactSettings.getReactAudioPath();
        }
        return null;
    }

    @Override
    public String getDuetAudioPath() {
        if (VERecordMode.DUET == getCurRecordMode()) {
            return mVEDuetSettings.getDuetAudioPath();
        }
        return null;
    }

    /**
     * 获取当前录制模式
     */
    @Override
    public VERecordMode getCurRecordMode() {
        // mFuncProxy is read under mFuncLock, like every other access in this class. Proxy types
        // not listed here report DEFAULT.
        synchronized (mFuncLock) {
            if (mFuncProxy == null)
                return VERecordMode.DEFAULT;
            else if (mFuncProxy instanceof TEReactProxy)
                return VERecordMode.REACTION;
            else if (mFuncProxy instanceof TEDuetProxy)
                return VERecordMode.DUET;
            else if (mFuncProxy instanceof TEVideoBGProxy)
                return VERecordMode.CUSTOM_VIDEO_BG;
            return VERecordMode.DEFAULT;
        }
    }

    @Override
    public long getSegmentAudioUS() {
        return getSegmentFrameTimeUS();
    }

    @Override
    public long getSegmentFrameTimeUS() {
        return mRecorder.getInt("SegmentFrameTime");
    }

    @Override
    public int getRecordStatus() {
        return mRecorder.getInt("RecordStatus");
    }

    @Override
    public IVERecorderModelControl getRecorderModelControl() {
        return mRecorderBusiness.getRecorderModelControl();
    }

    @Override
    public IVERecorderPrePlayControl getRecorderPrePlayControl() {
        return mRecorderBusiness.getPrePlayControl();
    }

    @Override
    public ITEVideoController getVideoController() {
        // Wraps a new controller on each call. Callers always get a non-null controller, an empty
        // one when no proxy implements ITEVideoController.
        synchronized (mFuncLock) {
            if (mFuncProxy != null && mFuncProxy instanceof ITEVideoController) {
                return new VETitanVideoController((ITEVideoController) mFuncProxy);
            }
        }
        return new VEEmptyVideoController();
    }

    @Override
    public String getComposerNodePaths() {
        return mEffect.getComposerNodePaths();
    }

    @Override
    public float getComposerNodeValue(@NonNull String nodePath, String tag) {
        return mEffect.getComposerNodeValue(nodePath, tag);
    }

    @Override
    public String getResourceMultiViewTag(String nodePath) {
        return mEffect.getResourceMultiViewTag(nodePath);
    }

    @Override
    public int[] getReactRegionInRecordVideoPixel() {
        VELogUtil.i(TAG, "getReactRegionInRecordVideoPixel");
        // The region is the whole encoded frame. For example, 720x1280 gives {0, 0, 720, 1280}.
        VESize v_size = mVideoEncodeSettings.getVideoRes();
        return new int[]{0, 0, v_size.width, v_size.height};
    }

    @Override
    public int[] getReactRegionInViewPixel() {
        VELogUtil.i(TAG, "getReactRegionInViewPixel");
        VESize v_size = mVideoEncodeSettings.getVideoRes();
        return new int[]{0, 0, v_size.width, v_size.height};
    }

    @Override
    public int[] getReactionPosMarginInViewPixel() {
        VELogUtil.i(TAG, "getReactionPosMarginInViewPixel");
        return new int[]{0, 0, 0, 0};
    }

    @Override
    public float getReactionWindowRotation() {
        VELogUtil.i(TAG, "getReactionWindowRotation");
        return 0.0f;
    }

    @Override
    public VEAudioCaptureListener getAudioConsumer() {
        // Created on first use. Later calls return the same instance.
        if (mAudioDataInterface == null) {
            mAudioDataInterface = new TEAudioDataInterface();
        }
        return mAudioDataInterface;
    }

    @Override
    public float getFilterIntensity(String nodePath) {
        return mEffect.getFilterIntensity(nodePath);
    }

    @Override
    public void enableFaceBeautifyDetect(int type) {
        mEffect.enableFaceBeautifyDetect(type);
    }

    @Override
    public int[] getPreviewRenderRect() {
        // Returns null unless the view is bound and the surface size is valid. Otherwise the rect
        // is {x, y, width, height} in surface pixels, with x always 0.
        if (!mIsBindingViewMode) {
            return null;
        }

        if (!mSurfaceSize.isValid()) {
            return null;
        }

        int width = mSurfaceSize.width;
        int height = mSurfaceSize.height;
        int paddingOffset = 0;
        int translateY = 0;

        if (mRadioMode == VEPreviewRadio.RADIO_1_1.ordinal() || mRadioMode == VEPreviewRadio.RADIO_ROUND.ordinal()) {
            // square preview: place the square inside the 3:4 viewport, shifted by its bottom padding
            height = mSurfaceSize.width;
            // Worked example: a 1080x1920 surface in square mode gives a height of 1080 and a 3:4
            // height of 1080*4/3 = 1440. A viewport padding of 0.25 gives an offset of (0.25 -
            // 0.125) * 1440 = 180, so translateY = (1920 - 1080) / 2 - 180 = 240. When the padding
            // equals 0.125 the square is simply centred.
            paddingOffset = (int)((mViewportPaddingBottomInRadio34 - mPaddingBottomInRatio34Offset) * (height * 4.0f / 3.0f));
            translateY = (mSurfaceSize.height - height) / 2 - paddingOffset;
        }

        String logStr = "getPreviewRenderRect, surface size: " + mSurfaceSize + ", ratio mode: " + mRadioMode + ", translateY: " + paddingOffset;
        VELogUtil.i(TAG, logStr);
        return new int[] { 0, translateY, width, height };
    }

    @Override
    public float[] getAECSuggestVolume() {
        return new float[]{0F, 0F};
    }

    @Override
    public VEAudioCaptureSettings getSuggestionSettingsForKaraoke() {
        VELogUtil.i(TAG, "getSuggestionSettingsForKaraoke");
        // Returns null when audio is not attached from another source. System karaoke is enabled
        // only when both the config flag and ear-back are on.
        if (!mAttachAudioFromOther) {
            VELogUtil.e(TAG, "get suggestion settings for karaoke error, current is old audio capture");
            return null;
        }
        VELogUtil.i(TAG, "get suggestion settings for karaoke");
        boolean enableSysKaraoke = VEConfigCenter.getInstance().getValue("ve_enable_sys_karaoke", false);
        // The built settings are also kept in mVEAudioCaptureSettings.
        mVEAudioCaptureSettings = new VEAudioCaptureSettings.Builder()
                .setAudioDataStore(1)
                .setAudioCaptureLowLatency(true)
                .enableSysKaraoke(enableSysKaraoke && mEnableEarBack)
                .build();
        return mVEAudioCaptureSettings;
    }

}
