package com.ss.android.vesdk;

import android.graphics.Bitmap;
import android.view.Surface;
import com.bytedance.bpea.basics.Cert;
import com.ss.android.medialib.log.VEMonitorUtils;
import com.ss.android.ttve.model.VEFrame;
import com.ss.android.ttve.model.VETrackParams;
import com.ss.android.ttve.monitor.TEMonitor;
import com.ss.android.ttve.nativePort.TEAudioDataInterface;
import com.ss.android.ttve.nativePort.TEBundle;
import com.ss.android.ttve.nativePort.TERecorderInterface;
import com.ss.android.ttvecamera.TELogUtils;
import com.ss.android.vesdk.audio.IAudioDeviceListener;
import com.ss.android.vesdk.camera.ICameraCapture;
import com.ss.android.vesdk.camera.TECamera;
import com.ss.android.vesdk.filterparam.VEFocusRunEffectFilter;
import com.ss.android.vesdk.proxy.TEFuncProxy;
import com.ss.android.vesdk.proxy.TEVideoBGProxy;
import com.ss.android.vesdk.runtime.VERuntime;
import com.ss.android.vesdk.util.TEUtils;

import app.util.text.TextHelper;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Recorder front end over the native TERecorderInterface. mRecorderContext.curRecordStatus is 0
 * before init and 1 after a successful init, and it goes back to 0 on release.
 */
public class TERecorder extends TERecorderBase implements TECamera.OnCameraInfoListener,
        com.ss.android.vesdk.render.VESurfaceCallback {
    private Surface mSurface;
    // 需求锁保证线程安全
    private Lock mSurfaceLock = new ReentrantLock();
    /**
     * Signalled by setSurface in binding view mode, so threads waiting on this condition see the
     * new surface.
     */
    private Condition mSurfaceCondition = mSurfaceLock.newCondition();
    private TERecorderContext mRecorderContext;
    private ICameraCapture mCameraCapture;

    public VEAudioCaptureSettings mVEAudioCaptureSettings;
    private VEPreviewSettings mVEPreviewSettings;

    public TERecorderInterface mRecorder;

    private TEFuncProxy mFuncProxy = null;
    private final Object mFuncLock = new Object();

    /**
     * 录制状态的监听器
     */
    private ArrayList<VEListener.VERecorderStateListener> mRecStateListeners = new ArrayList<>();
    private final Object mRecStateLisLock = new Object();

    public VEListener.VECallListener mStartPreviewCallback;
    public VEListener.VECallListener mStopPreviewCallback;
    public VEListener.VECallListener mDeleteLastFragCallback;
    public VEListener.VECallListener mStartRenderCallback;
    public VEListener.VECallListener mPauseRenderCallback;
    public VEListener.VECallListener mReleaseGPUCallback;

    /**
     * -1 means the focus-run filter has not been added yet, and focusRunEffect adds it only once.
     */
    private int mFocusEffFilter = -1;
    /**
     * -1 means no silent track exists, and checkMockAudioTrack keeps at most one.
     */
    private int mSilentAudioTrackIndex = -1;
    private IAudioDeviceListener mAudioDeviceListener = null;
    private TEAudioDataInterface mAudioDataInterface;

    private TEMemMonitor mTEMemMonitor;

    private boolean mHasOpenCamera = false;
    // 翻转模式
    private int mMirrorMode = VERecorder.VEMirrorMode.NO_MIRROR.ordinal();
    private boolean mIsARCoreSupported = false;
    private Cert cachedPrivacyCert = null;

    /**
     * Keyed by stream name. "BYTE_STREAM_VIDEO" is read when a stream reader is added, and an
     * absent or 0 handle is not forwarded.
     */
    private Map<String, Long> streamHandle = new HashMap<>();

    /**
     * Start runs only when init returned 0. Otherwise init's code is returned, which is -1 when
     * there is no capture object.
     */
    private int startAudioCaptureIfNeed() {
        int ret = initAudioCaptureInNeed();
        if (ret == 0 && mVEAudioCapture != null) {
            ret = mVEAudioCapture.start(cachedPrivacyCert);
        }
        return ret;
    }

    private int initAudioCaptureInNeed() {
        // System karaoke is on only when both this config flag and mEnableEarBack are set.
        boolean enableSysKaraoke = TextHelper.getConfigBoolean("ve_enable_sys_karaoke", false);
        if (mVEAudioCapture != null) {
            // Settings are rebuilt on every call, so low latency follows the current record mode.
            mVEAudioCaptureSettings = new VEAudioCaptureSettings.Builder()
                    .setAudioDataStore(1)
                    .setAudioCaptureLowLatency(isKaraokeEnv())
                    .enableSysKaraoke(enableSysKaraoke && mEnableEarBack)
                    .build();
        } else {
            VELogUtil.e("TERecorder", "audio capture is null");
            return -1;
        }
        int ret = mVEAudioCapture.init(mVEAudioCaptureSettings);
        if (ret != 0) {
            TextHelper.logErrorConcat("audio capture init failed %d", ret, "TERecorder");
        }
        return ret;
    }

    private void createAudioCaptureIfNeed() {
        VELogUtil.e("TERecorder", TextHelper.newBuilderWithString("create audio capture VERecordMode is").append(mVERecordMode).toString());
        // Karaoke modes always get their own capture. Other modes skip it when capture is disabled
        // globally or audio is attached from another source.
        if ((!VERuntime.getInstance().isEnableAudioCapture() || mAttachAudioFromOther)
                && !(mVERecordMode == VERecordMode.KARAOKE || mVERecordMode == VERecordMode.KARAOKE_PURE_AUDIO ||
                mVERecordMode == VERecordMode.DUET_KARAOKE)) {
            return;
        }
        // Each call creates a fresh capture and data interface. The interface listens to the
        // capture, and initInternalRecorder later hands its handle to the native recorder.
        mVEAudioCapture = new VEAudioCapture();
        mAudioDataInterface = new TEAudioDataInterface();
        mVEAudioCapture.addCaptureListener(mAudioDataInterface);
        mVEAudioCapture.setAudioDeviceChangeListener(mAudioDeviceListener);
    }


    /**
     * In binding view mode the swap happens under mSurfaceLock and wakes waiters. Otherwise it is
     * a plain assignment with no signal.
     */
    private void setSurface(Surface surface) {
        if (mIsBindingViewMode) {
            mSurfaceLock.lock();
            mSurface = surface;
            mSurfaceCondition.signalAll();
            mSurfaceLock.unlock();
        } else {
            mSurface = surface;
        }
    }



    /**
     * 将输出尺寸按 16 对齐后更新编码设置
     */
    private void changeVideoOutputSizeViaInner(int width, int height) {
        // Both sides become multiples of 16 before the encoder sees them.
        width = TEUtils.getNAlign(width, 16, true);
        height = TEUtils.getNAlign(height, 16, true);
        // All other encode settings are copied from the current ones, and the field is replaced so
        // later reads match what native received.
        mVideoEncodeSettings = new VEVideoEncodeSettings.Builder(1,
                mVideoEncodeSettings)
                .setVideoRes(width, height)
                .build();

        mRecorder.changeVideoEncodeSettings(mVideoEncodeSettings);
        TextHelper.logAppendedInt(new StringBuilder().append("changeVideoOutputSizeViaInner: width=").append(width)
                .append(", height="), height, "TERecorder");
    }

    private boolean doNotStopPrePlayVideo(){
        return isVideoBgMode();
    }

    /**
     * Same three modes that force audio capture creation.
     */
    private boolean isKaraokeEnv() {
        return mVERecordMode == VERecordMode.KARAOKE ||
                mVERecordMode == VERecordMode.KARAOKE_PURE_AUDIO ||
                mVERecordMode == VERecordMode.DUET_KARAOKE;
    }

    private void focusRunEffect() {
        VEFocusRunEffectFilter effectFilter = new VEFocusRunEffectFilter();
        if (mFocusEffFilter >= 0) {
            getEffect().updateTrackFilterParam(mFocusEffFilter, effectFilter);
        } else {
            mFocusEffFilter = getEffect().addTrackFilter(0, 0, effectFilter, -1, -1);
        }
    }

    private void openCamera() {
        if (mCameraCapture != null) {
            mCameraCapture.open();
            mHasOpenCamera = true;
        }
    }

    private void closeCamera() {
        if (mCameraCapture != null) {
            mCameraCapture.close();
        }
    }


    private int postOnRenderThread(int func, int arg1, float arg2) {
        return mRecorder.postOnRenderThread(func, arg1, arg2);
    }

    // 按需添加或移除静音音轨
    private void checkMockAudioTrack(boolean isAdd, boolean hasAudioPlayer) {
        // Without a silent track, one is added whenever there is no audio player, whatever isAdd
        // says. An existing track is kept only when isAdd is true and there is no audio player.
        // Otherwise it is removed.
        if (isAdd || (mSilentAudioTrackIndex == -1)) {
            if (mSilentAudioTrackIndex == -1 || !hasAudioPlayer) {
                if (!hasAudioPlayer && mSilentAudioTrackIndex == -1) {
                    VETrackParams.Builder paramsBuilder = new VETrackParams.Builder();
                    // The trim out of Integer.MAX_VALUE at speed 1.0 lets the silent track cover
                    // any recording length.
                    paramsBuilder.addPath("empty_path").addTrimIn(0).addTrimOut(Integer.MAX_VALUE).addSpeed(1.0).build();
                    mSilentAudioTrackIndex = addTrack(1, paramsBuilder.build());
                    alignTo(mSilentAudioTrackIndex, 1, 1, 0);
                    TELogUtils.i("TERecorder", "add empty track, track index:" + mSilentAudioTrackIndex);
                }
                return;
            }
        }
        removeTrack(1, mSilentAudioTrackIndex);
        TELogUtils.i("TERecorder", "remove empty track");
        // Reset so a later call can add the track again.
        mSilentAudioTrackIndex = -1;
    }

    private int initInternalRecorder() {
        // Valid only from status 0. Otherwise -105 is returned and nothing is touched.
        if (mRecorderContext.curRecordStatus != 0) {
            VELogUtil.e("TERecorder", TextHelper.newBuilderWithString("initInternalRecorder called in a invalid state: ")
                    .append(mRecorderContext.curRecordStatus).append("should be : ")
                    .append(0).toString());
            return -105;
        } else {
            // Must run before native init, because the data interface created here is passed down
            // at the end of this method.
            createAudioCaptureIfNeed();
            // init internal recorder
            mRecorderContext.renderSize = mVEPreviewSettings.getRenderSize();
            mRecorderContext.enableRenderLayer = mVEPreviewSettings.isEnableRenderLayer();
            mRecorderContext.enableModelHotUpdate = mVEPreviewSettings.isEnableModelHotUpdate();
            mRecorderContext.enablePassEffectWhenNoEffect =
                    mVEPreviewSettings.isEnablePassEffectWhenNoEffectFilter();

            int ret = mRecorder.init(mRecorderContext, mVideoEncodeSettings, mAudioEncodeSettings,
                    mVEPreviewSettings);
            // State switch.
            if (ret == 0) {
                // Status moves to 1 only on success. The steps below still run, and the native
                // result is returned at the end.
                mRecorderContext.curRecordStatus = 1;
            }
            if (!mVEPreviewSettings.isEnablePassEffectWhenNoEffectFilter()) {
                focusRunEffect();
            }

            VEARCoreParam arCoreParam = new VEARCoreParam();
            arCoreParam.setEnableARCore(mIsARCoreSupported);
            getEffect().setARCoreParam(arCoreParam);
            // 内录声音初始化
            if (mAttachAudioFromOther && mAudioDataInterface == null) {
                mAudioDataInterface = new TEAudioDataInterface();
            }
            mRecorder.setLong("AudioDataInterface", mAudioDataInterface != null ? mAudioDataInterface.getHandle() : 0);
            // 引擎性能监控
            initEngineMonitorReport();
            return ret;
        }
    }

    /**
     * A new monitor is created on each init. The caller ignores the returned result.
     */
    private int initEngineMonitorReport() {
        mTEMemMonitor = new TEMemMonitor(mContext);
        mRecorder.setPerformanceMonitorCallbackClient(mTEMemMonitor);
        return mRecorder.enableEngineMonitorReport(true);
    }

    private void releaseInternalRecorder() {
        if (mRecorderContext.curRecordStatus != 0) {
            // Status is cleared before the native release, so repeated calls release only once and
            // init becomes valid again.
            mRecorderContext.curRecordStatus = 0;
            int ret = mRecorder.release();
            TextHelper.logInfoConcat("releaseInternalRecorder ret: ", ret, "TERecorder");
        }
    }


    private void monitorData(int type, final int extra) {
        if (type == VEInfo.TE_RECORD_INFO_ENGINE_INIT) {
            //preview_init
            TEMonitor.perfLong(0, "te_record_preview_init_ret", extra);
        } else if (type == VEInfo.TE_RECORD_INFO_ENGINE_START) {
            //start_preview
            TEMonitor.perfLong(0, "te_record_start_preview_ret", extra);
        } else if (type == VEInfo.TE_RECORD_INFO_START_RECORD) {
            //start record
            TEMonitor.perfLong(0, "te_record_start_record_ret", extra);
        } else if (type == VEInfo.TE_RECORD_INFO_VIDEO_HW_ENCODER_INIT) {
            //hardWare encoder init
            TEMonitor.perfLong(0, "te_record_hard_encode_init_ret", extra);
        } else if (type == VEInfo.TE_ERROR_RECORD_AUDIO_INPUT_START_RET) {
            // audio input , start record
            long ret = extra == 0 ? 3L : -603L;
            TEMonitor.perfLong(0, "te_record_audio_start_record_ret", ret);
        } else if (type == VEInfo.TE_ERROR_RECORD_AUDIO_STREAM_OUTPUT_START_RET) {
            TEMonitor.perfLong(0, "te_record_audio_start_play_ret", extra);
        } else if (type == VEInfo.TE_INFO_PREVIEW_FIRST_FRAME_SCREEN) {
            long current = System.currentTimeMillis();
            // extra 0 times the first preview frame from camera open, and extra 1 times it from a
            // camera switch. Other values are not reported.
            if (extra == 0) {
                long cost = current - VEMonitorUtils.sbeforeCameraOpenTimeStamp;
                TEMonitor.perfDouble(0, "te_preview_first_frame_screen_time", cost);
                VELogUtil.i("TERecorder", "Camera Preview First Frame Cost: " + (current - VEMonitorUtils.sbeforeCameraOpenTimeStamp));

            } else if (extra == 1) {
                long cost = current - VEMonitorUtils.sbeforeSwitchCameraTimeStamp;
                TEMonitor.perfDouble(0, "te_preview_switch_camera_screen_time", cost);
            }
        }
    }

    private void renderPictureFrameWrapper(final VEFrame frame, final boolean isContinuePreviewAfterCapture, final VERecorder.IBitmapCaptureCallback callback) {
        VESize vesize = calculateCaptureRenderSize(frame.getWidth(), frame.getHeight());

        // The caller learns the target size before rendering starts.
        callback.onImageRenderPending(vesize.width, vesize.height);

        final boolean isSyncCapture = mVEPreviewSettings.isSyncCapture();
        // Sync mode preallocates the pixels, which the engine fills directly. For example,
        // 1080x1920 ARGB_8888 takes 1080*1920*4 = 8,294,400 bytes.
        final Bitmap directBitmap = isSyncCapture ? Bitmap.createBitmap(vesize.width, vesize.height, Bitmap.Config.ARGB_8888) : null;

        VEGetFrameSettings.VEMirrorMode mirrorMode = VEGetFrameSettings.VEMirrorMode.NO_MIRROR;
        // Ordinals 0, 1 and 2 map to the matching modes. Any other value keeps NO_MIRROR.
        switch (mMirrorMode) {
            case 0:
                break;
            case 1:
                mirrorMode = VEGetFrameSettings.VEMirrorMode.X_MIRROR;
                break;
            case 2:
                mirrorMode = VEGetFrameSettings.VEMirrorMode.Y_MIRROR;
                break;
        }

        VEGetFrameSettings vegetframesettings = new VEGetFrameSettings.Builder()
                .setGetFrameType(VEGetFrameSettings.VEGetFrameType.RENDER_PICTURE_MODE)
                .setEffectType(VEGetFrameSettings.VEGetFrameEffectType.FULL_EFFECT)
                .setFitMode(VEGetFrameSettings.VEGetFrameFitMode.CENTER_CROP)
                .setTargetResolution(vesize)
                .setMirrorMode(mirrorMode)
                .setGetFrameCallback(new VEGetFrameSettings.IGetFrameCallback() {
                    @Override
                    public void onResult(int[] data, int width, int height) {
                        if (isSyncCapture) {
                            // In sync mode success is reported only when no array arrives and both
                            // sizes are -1, since the pixels are already in directBitmap.
                            if (directBitmap == null || (data != null || width != -1 || height != -1)) {
                                callback.onImageError(1, -2000);
                            } else {
                                callback.onImageRenderSuccess(directBitmap, frame);
                            }
                        } else {
                            if (data == null || data.length == 0) {
                                callback.onImageError(1, -2000);
                            } else {
                                // Bitmap.createBitmap needs at least width*height ints in data and
                                // throws otherwise.
                                Bitmap bitmap = Bitmap.createBitmap(data, width, height, Bitmap.Config.ARGB_8888);
                                if (bitmap == null) {
                                    callback.onImageError(1, -2000);
                                } else {
                                    callback.onImageRenderSuccess(bitmap, frame);
                                }
                            }
                        }
                        // 截取一帧以后重启预览
                        if (isContinuePreviewAfterCapture) {
                            // Preview restarts after both success and error.
                            mCameraCapture.startPreview();
                        }
                    }
                })
                .setDirectBitmap(directBitmap)
                .build();
        renderFrame(frame, vegetframesettings);
    }

    private boolean isVideoBgMode() {
        // mFuncProxy is read under mFuncLock, the lock that guards it.
        synchronized (mFuncLock) {
            if (mFuncProxy != null && mFuncProxy instanceof TEVideoBGProxy) {
                return true;
            }
            return false;
        }
    }


    private void notifyRecState(int stateId, int arg1, String extra) {

        // The listeners are snapshotted under the lock and called outside it, so a listener may
        // add or remove listeners during its callback.
        ArrayList<VEListener.VERecorderStateListener> currentList = new ArrayList<>();

        synchronized (mRecStateLisLock) {
            if (mRecStateListeners != null && !mRecStateListeners.isEmpty()) {
                currentList.addAll(mRecStateListeners);
            }
        }
        for (int i = 0; i < currentList.size(); i++) {
            VEListener.VERecorderStateListener listener = currentList.get(i);
            // Only VERecorderStateExtListener instances are notified. Plain state listeners are
            // skipped.
            if (listener instanceof VEListener.VERecorderStateExtListener) {
                VEListener.VERecorderStateExtListener lis = (VEListener.VERecorderStateExtListener) listener;
                if (VEInfo.TE_RECORD_INFO_ENGINE_START == stateId) {
                    // 录制引擎初始化完成
                    lis.onNativeInit(arg1, extra);
                    // Engine start fans out to onNativeInit and two onInfo calls.
                    lis.onInfo(stateId, arg1, extra);
                    lis.onInfo(1002, arg1, extra);
                } else if (VEInfo.TE_RECORD_INFO_VIDEO_HW_ENCODER_INIT == stateId) {
                    // 硬编初始化结果
                    lis.onHardEncoderInit(arg1 == 0);
                    // The hardware encoder result is reported as 1 on success and -1 on failure.
                    int code = 1;
                    if (arg1 != 0) {
                        code = -1;
                    }
                    lis.onInfo(1003, code, "Init HardEncode");
                } else {
                    lis.onInfo(stateId, arg1, extra);
                }
            }
        }
    }


    /**
     * One-shot callbacks are cleared after firing, so each request completes once. The
     * delete-last-fragment callback is kept.
     */
    private void dispatchStateMsg(int what, int arg1, float v, String extra) {
        if (what == 1000
                || what == 1001
                || what == VEInfo.TE_INFO_DUET_DST_SIZE
                || what == VEInfo.TE_INFO_MULTIPLE_TRACK_EOF
                ) {
            notifyRecState(what, arg1, extra);
        } else if (what == VEInfo.TE_RECORD_INFO_ENGINE_START) {
            notifyRecState(what, arg1, extra);
            if (mStartPreviewCallback != null) {
                mStartPreviewCallback.onDone(0);
                mStartPreviewCallback = null;
            }
        } else if (what == VEInfo.TE_RECORD_INFO_VIDEO_HW_ENCODER_INIT) {
            notifyRecState(what, arg1, extra);
        } else if (what == VEInfo.TE_RECORD_INFO_ENGINE_STOP) {
            if (mStopPreviewCallback != null) {
                mStopPreviewCallback.onDone(0);
                mStopPreviewCallback = null;
            }
            // Monitor data is reported when the preview stops.
            TEMonitor.reportWithType(0);
        } else if (what == VEInfo.TE_INFO_DELETE_LAST_FRAG_DONE_NOTIFY) {
            if (mDeleteLastFragCallback != null) {
                mDeleteLastFragCallback.onDone(arg1);
            }
        } else if (what == VEInfo.TE_INFO_CLEAR_ALL_FRAG_DONE_NOTIFY) {

        } else if (what == VEInfo.TE_INFO_PREVIEW_DISPLAY_CHANGED) {
            notifyRecState(1053, arg1, extra);
        } else if (what == VEInfo.TE_INFO_CHANGE_SURFACE) {
            notifyRecState(1071, arg1, extra);
        } else if (what == VEInfo.INFO_TITAN_START_RECORD_FIRST_FRAME) {
            notifyRecState(1080, arg1, extra);
        } else if (what == VEInfo.TE_INFO_RECORD_REACH_MAX_DURATION) {
            //录制总的时长超过最大的时长
            notifyRecState(1054, arg1, extra);
        } else if (what == 1022 || what == 1061) {

        } else if (what == 1050) {
            // The incoming extra is replaced by the current wall-clock time.
            notifyRecState(1050, arg1, String.valueOf(System.currentTimeMillis()));
        } else if (what == VEInfo.TE_RECORD_INFO_MIC_AUDIO_DELAY || what == VEInfo.TE_RECORD_INFO_MIC_AUDIO_DELAY_RET) {
            // The extra is dropped and an empty string is sent.
            notifyRecState(what, arg1, "");
        } else if (what == VEInfo.TE_INFO_PREVIEW_FIRST_FAKE_FRAME) {
            notifyRecState(VEInfo.TE_INFO_PREVIEW_FIRST_FAKE_FRAME, arg1, extra);
        } else if (what == 1040) {
            // Lag statistics are stored in fields, not forwarded to listeners.
            recordLagCount = arg1;
        } else if (what == 1041) {
            recordLagMaxDuration = arg1;
        } else if (what == 1043) {
            recordLagTotalDuration = arg1;
        } else if (what == 1044) {
            previewLagCount = arg1;
        } else if (what == 1045) {
            previewLagMaxDuration = arg1;
        } else if (what == 1046) {
            previewLagTotalDuration = arg1;
        } else if (what == 1091) {
            // arg1 is a frame interval in microseconds. For example, 33333 gives about 30 fps, and
            // 0 gives float Infinity without an exception.
            recordRenderFps = 1000_000f / arg1;
        } else if (what == 1091) {
            recordWriteFps = 1000_000f / arg1;
        } else if (what == VEInfo.TE_RECORD_INFO_ENGINE_START_RENDER) {
            if (mStartRenderCallback != null) {
                mStartRenderCallback.onDone(0);
                mStartRenderCallback = null;
            }
        } else if (what == VEInfo.TE_MSG_MEDIA_ENGINE_RELEASE_GPU_RESOURCE) {
            if (mReleaseGPUCallback != null) {
                mReleaseGPUCallback.onDone(0);
                mReleaseGPUCallback = null;
            }
        } else if (what == VEInfo.TE_RECORD_INFO_ENGINE_PAUSE_RENDER) {
            if (mPauseRenderCallback != null) {
                mPauseRenderCallback.onDone(0);
                mPauseRenderCallback = null;
            }
        }else if (what == VEInfo.TE_INFO_STREAM_READER_ADDED) {
            // For arg1 other than 1, a stored non-zero video stream handle is passed to native in
            // a bundle.
            if (arg1 != 1) {
                Long handle = streamHandle.get("BYTE_STREAM_VIDEO");
                if (handle != null && 0 != handle) {
                    TEBundle bundle = TEBundle.obtain();
                    bundle.setLong("ExtraHandle", handle);
                    mRecorder.setBundle("TEExtStreamVideoHandle", bundle);
                }
            }
        }
    }
}
