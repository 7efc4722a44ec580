package com.ss.android.vesdk;

import android.text.TextUtils;
import android.view.Surface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.bytedance.bpea.basics.Cert;
import com.ss.android.medialib.camera.ImageFrame;
import com.ss.android.ttve.model.VEFrame;
import com.ss.android.ttve.model.VETrackParams;
import com.ss.android.ttve.monitor.TEMonitor;
import com.ss.android.ttve.nativePort.TEAudioDataInterface;
import com.ss.android.ttve.nativePort.TEBundle;
import com.ss.android.ttve.nativePort.TERecorderInterface;
import com.ss.android.vesdk.camera.ICameraCapture;
import com.ss.android.vesdk.camera.TECamera;
import com.ss.android.vesdk.faceinfo.VEFaceAttributeInfo;
import com.ss.android.vesdk.faceinfo.VEFaceDetectInfo;
import com.ss.android.vesdk.filterparam.VEAudioSpeedFilterParam;
import com.ss.android.vesdk.model.VEPrePlayParams;
import com.ss.android.vesdk.model.VEPrePlayStopParams;
import com.ss.android.vesdk.proxy.TEFuncProxy;
import com.ss.android.vesdk.proxy.TEVideoBGProxy;
import com.ss.android.vesdk.util.TEBundleFactory;

import app.util.text.TextHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class TERecorder extends TERecorderBase implements TECamera.OnCameraInfoListener,
        com.ss.android.vesdk.render.VESurfaceCallback {

    public enum RecordStatus {
        /**
         * Recorder is not start.
         */
        IDLE,
        /**
         * Recorder is inited
         */
        INTED,
        /**
         * Recorder is running
         */
        RUNNING,
        /**
         * Recorder is recording
         */
        RECORDING
    }


    /////////////////////////////////////////////

    private int mBGMTrackIndex = -1;

    private int mMicSpeedFilterIndex = -1;

    private TEFuncProxy mFuncProxy = null;
    private final Object mFuncLock = new Object();
    /////////////////////////////////////////////

    private TERecorderContext mRecorderContext;

    private CamWithVideoType mRecorVideoType = CamWithVideoType.CAM_WITH_VIDEO_TYPE_NORMAL;
    private List<TEAudioDataInterface> mListAudioDataInterfaces = new ArrayList<>();

    private boolean mStopRecordWhenStopPreviewing = false;
    private ICameraCapture mCameraCapture;
    private VESize mRenderSize = new VESize(0, 0);

    private boolean mIsARCoreSupported = false;

    private Cert cachedPrivacyCert = null;

    private boolean mUseFaceDetectFocus = false;
    private int mFocusFaceDetectCount = 3;
    private VEFocusSettings mVEFocusSetting;
    private VERecorder.VEFaceInfoCallback mFocusFaceInfoCallback = null;

    private TEAudioDataInterface mAudioDataInterface;
    public VEListener.VECallListener mDeleteLastFragCallback;
    private VEDisplaySettings mDisplaySettings;
    public VEListener.VECallListener mStopPrePlayCallback;
    public VEListener.VECallListener mStopPreviewCallback;
    public VEAudioCaptureSettings mVEAudioCaptureSettings;
    private VEPreviewSettings mVEPreviewSettings;
    public TERecorderInterface mRecorder;
    public TECamera mCameraClient;
    public VEEffect mEffect;

    @Override
    public int init(@NonNull ICameraCapture cameraCapture,
                    @NonNull VEVideoEncodeSettings videoEncodeSettings,
                    @NonNull VEAudioEncodeSettings audioEncodeSettings,
                    @NonNull VEPreviewSettings previewSettings,
                    @NonNull String recordDir,
                    @NonNull String detectModelDir,
                    @NonNull boolean isARCoreSupported) {
        // Only SURFACE_FRAME is touched: it drops to plain SURFACE unless the camera type is
        // TYPE1, and the change is made on the settings object the capture returned.
        attachCameraCapture(cameraCapture);
        mCameraSettings = cameraCapture == null ? null : cameraCapture.getCameraSettings();
        if (mCameraSettings != null
                && mCameraSettings.getOutputMode() == VECameraSettings.CAMERA_OUTPUT_MODE.SURFACE_FRAME
                && mCameraSettings.getCameraType() != VECameraSettings.CAMERA_TYPE.TYPE1) {
            mCameraSettings.setOutPutMode(VECameraSettings.CAMERA_OUTPUT_MODE.SURFACE);
        }
        // recordDirPath always ends with a separator, so file names can be appended directly;
        // startRecord trims that last character again before checking the directory.
        mRecorderContext.recordDirPath = TextHelper.newBuilderWithString(recordDir).append(File.separator).toString();
        if (!mIsBindingViewMode) {
            mDisplaySettings = new VEDisplaySettings.Builder()
                    .setRenderSize(previewSettings.getRenderSize())
                    .build();
        }
        mRecorderContext.recordContentType = previewSettings.getRecordContentType();
        mRecorderContext.needPostProcess = previewSettings.needPostProcess();
        mRecorderContext.videoPathQueue = new LinkedList<>();
        mRecorderContext.audioPathQueue = new LinkedList<>();
        mRecorderContext.enableRecordEffectContentHighSpeed = previewSettings.isRecordEffectContentHighSpeed();
        mRecorderContext.enable2DEngineEffect = previewSettings.isEnable2DEngineEffect();
        mRecorderContext.enableEffectAmazingEngine = previewSettings.isEnableEffectAmazingEngine();
        mRecorderContext.enableFollowShotIndependentThread = previewSettings.isFollowShotIndependentThread();

        mRecorderContext.enableAudioGraphRefactor = true;
        VELogUtil.i("TERecorder", "enableAudioGraphRefactor: " +
                mRecorderContext.enableAudioGraphRefactor);
        mRecorderContext.enableReleaseGPUResource = TextHelper.getConfigBoolean("ve_titan_release_gpu_resource", false);
        mRecorderContext.enableAudioDecodeTimeOpt = previewSettings.getAudioDecodeTimeOpt();

        boolean isEnableRenderEncodeResolutionAlign4 = false;
        // The alignment override applies only when the config key has a value: true gives 4, false
        // gives 16. With no value, the caller's encode settings are used unchanged.
        VEConfigCenter.ValuePkt enableRenderEncodeResolutionAlign4Configs =
                VEConfigCenter.getInstance().getValue("ve_enable_render_encode_resolution_align4");
        if (enableRenderEncodeResolutionAlign4Configs != null
                && enableRenderEncodeResolutionAlign4Configs.getValue() != null) {
            isEnableRenderEncodeResolutionAlign4 = (boolean)enableRenderEncodeResolutionAlign4Configs.getValue();
            mVideoEncodeSettings = new VEVideoEncodeSettings.Builder(1, videoEncodeSettings)
                    .setResolutionAlignment(isEnableRenderEncodeResolutionAlign4 ? 4 : 16)
                    .build();
        } else {
            this.mVideoEncodeSettings = videoEncodeSettings;
        }

        this.mAudioEncodeSettings = audioEncodeSettings;
        this.mVEPreviewSettings = previewSettings;
        this.mDetectModelsDir = detectModelDir;
        this.mIsARCoreSupported = isARCoreSupported;

        // Duet recording needs screen rendering held until notified; without duet settings the
        // context flag is left as it is.
        if (mVEDuetSettings != null) {
            //开启duet
            mRecorderContext.waitRenderScreenUntilNotify = true;
        }

        // Stats of type 0 are cleared and re-initialised on every init, so counters from an
        // earlier session are not carried over.
        TEMonitor.clearWithType(0);
        TEMonitor.initStats(0);
        TEMonitor.perfLong(0, "te_titan_engine",1);
        return initInternalRecorder();
    }

    @Override
    public int startRecord(String path, float speed) {
        // An empty or null path fails with -100 before anything is queued or sent to the native
        // recorder.
        if (TextUtils.isEmpty(path)) {
            VELogUtil.w("TERecorder", "Mp4 file path is null or empty.");
            return -100;
        }

        // Any extension is replaced with ".mp4", e.g. "clip.mov" becomes "clip.mp4". The audio
        // path is passed as "" because the video-only branch ignores it.
        path = VEFileUtils.getFilePathWithoutExtension(path) + ".mp4";
        return startRecord(path, "", speed, true);
    }

    @Override
    public int startRecord(@NonNull String videoPath, @Nullable String audioPath,
                           float speed) {
        return startRecord(videoPath, audioPath, speed, false);
    }

    private int startRecord(@NonNull String videoPath, @Nullable String audioPath,
                            float speed, boolean videoOnly) {
        String outputDirPath = TextHelper.substringFromEnd(mRecorderContext.recordDirPath, -1, 0);
        File outputDir = new File(outputDirPath);
        if (!outputDir.exists()) {
            // Returns -114 when the directory is missing and cannot be created, before any path is
            // queued.
            if (!outputDir.mkdirs()) {
                return -114;
            }
            VELogUtil.i("TERecorder", "Record dir doesn't exists, create it successfully.");
        }

        // In video-only mode the audio path is the video file itself, so both queues get the same
        // entry and stay the same length.
        if (videoOnly) {
            mRecorderContext.videoPath = videoPath;
            mRecorderContext.audioPath = videoPath;
            if (!mRecorderContext.videoPathQueue.offer(videoPath) || !mRecorderContext.audioPathQueue.offer(videoPath)) {
                VELogUtil.e("TERecorder", "add video path or audio error.");
            }
            mRecorder.setString("VideoPath", videoPath);
            mRecorder.setString("AudioPath", videoPath);
        } else {
            // If either path is empty, nothing is queued or sent, and the recorder keeps whatever
            // paths it held before.
            if (!videoPath.isEmpty() && !audioPath.isEmpty()) {
                mRecorderContext.videoPath = videoPath;
                mRecorderContext.audioPath = audioPath;
                if (!mRecorderContext.videoPathQueue.offer(videoPath) || !mRecorderContext.audioPathQueue.offer(audioPath)) {
                    VELogUtil.e("TERecorder", "add video path or audio error.");
                }

                mRecorder.setString("VideoPath", videoPath);
                mRecorder.setString("AudioPath", audioPath);
            }
        }
        // The BGM proxy gets the current track, trim range and track index before each recording
        // starts.
        synchronized (mFuncLock) {
            if (mFuncProxy != null && mFuncProxy instanceof TEVideoBGProxy) {
                ((TEVideoBGProxy) mFuncProxy).setRecordBGM(mBgmPath, mTrimIn, mTrimOut, mBgmType, mBGMTrackIndex);
            }
        }
        if (isKaraokeEnv()) {
            VEAudioCaptureSettings audioCaptureSettings = this.mVEAudioCaptureSettings;
            if (audioCaptureSettings != null) {
                TEBundle audioCaptureSettingsBundle =
                        TEBundleFactory.fromCaptureSettings(audioCaptureSettings);
                mRecorder.setBundle("CaptureSettings", audioCaptureSettingsBundle);
            }
        }
        if (mAttachAudioFromOther) {
            // A missing interface is sent as handle 0.
            mRecorder.setLong("AudioDataInterface", mAudioDataInterface == null ? 0 : mAudioDataInterface.getHandle());
        }
        // -1 is always sent first. Then there is one call for each listed interface with a
        // non-zero handle; null entries and zero handles are skipped.
        mRecorder.setLong("AddAudioDataInterface", -1);
        for (TEAudioDataInterface audioDataInterface : mListAudioDataInterfaces) {
            if (audioDataInterface != null && audioDataInterface.getHandle() != 0) {
                mRecorder.setLong("AddAudioDataInterface", audioDataInterface.getHandle());
            }
        }
        // The mic speed filter is added only once, and its index is kept across recordings. Later
        // recordings only update its speed, and -1 means it has not been added yet.
        if (mRecorderContext.isEnableAudioGraphRefactor()) {
            VEAudioSpeedFilterParam audioSpeedFilterParam = new VEAudioSpeedFilterParam();
            audioSpeedFilterParam.speed = speed;
            if (mMicSpeedFilterIndex < 0) {
                mMicSpeedFilterIndex = getEffect().addTrackFilter(
                        1, 0,
                        audioSpeedFilterParam, 0, -1);
            } else {
                getEffect().updateTrackFilterParam(mMicSpeedFilterIndex, audioSpeedFilterParam);
            }
        }
        // With a BGM proxy the audio clock is frozen before the native start.
        synchronized (mFuncLock) {
            if (mFuncProxy != null && mFuncProxy instanceof TEVideoBGProxy) {
                freezeAudioClock();
            }
        }
        int ret = mRecorder.startRecord(speed);
        synchronized (mFuncLock) {
            // The proxy is started only when the native start returned 0, so it never runs ahead
            // of a failed recording.
            if (ret == 0 && mFuncProxy != null) {
                mFuncProxy.startRecord(speed);
            }
        }
        TEMonitor.perfLong(0, "te_titan_engine",1);
        // The record type is reported by its enum ordinal, so reordering CamWithVideoType changes
        // the reported values.
        TEMonitor.perfLong(0, "te_record_type",mRecorVideoType.ordinal());
        TEMonitor.perfLong(0, "te_record_start_record_ret",ret);
        return ret;
    }

    private int changeSurfaceSync(Surface surface) {
        int ret = mRecorder.setDisplaySurfaceSync(surface);
        return ret;
    }

    @Override
    public void capture(final int captureQuality, final boolean needPreviewAfterCapture, final boolean preventRenderAfterRender, @Nullable VERecorder.ILightSoftCallback callback, final VERecorder.IBitmapCaptureCallback bitmapCaptureCallback) {
        // Throws instead of returning an error code when no camera capture is attached.
        if (mCameraCapture == null) {
            throw new IllegalStateException("No Camera capture to capture");
        }
        mCameraCapture.takePicture(new VECameraSettings.PictureCallback() {
            @Override
            public void onPictureTaken(VEFrame veFrame) {
                // A null frame reports error -1000, and the preview is restarted if the caller
                // asked for that.
                if (veFrame == null) {
                    bitmapCaptureCallback.onImageError(0, -1000);
                    if (needPreviewAfterCapture) {
                        mCameraCapture.startPreview();
                    }
                    return;
                }
                ImageFrame imageFrame;
                VERecorder.OnPictureTakenProxyListener proxyListener = mPictureTakenProxyListener;
                // A proxy listener may provide a JPEG bitmap to replace the camera frame. If it
                // returns nothing, or the bitmap fails to decode, the original frame is rendered.
                if ((proxyListener != null)
                        && (imageFrame = proxyListener.proxy(veFrame.getWidth(), veFrame.getHeight())) != null
                        && imageFrame.bitmap != null) {
                    VEFrame decompressjpegFrame = VEImageUtils.decompressJPEG(imageFrame.bitmap);
                    if (decompressjpegFrame != null) {
                        veFrame = decompressjpegFrame;
                    }
                }
                renderPictureFrameWrapper(veFrame, needPreviewAfterCapture, bitmapCaptureCallback);
            }

            @Override
            public void onTakenFail(Exception ex) {
                VELogUtil.e("TERecorder", TextHelper.newBuilderWithString("capture failed, exception: ").append(ex.getMessage()).toString());
                String message = ex.getMessage();
                int errorCode = -1000;
                if (message != null) {
                    // The code is taken from the text after the last "errorCode=", e.g. "open
                    // failed errorCode=-405" gives -405. Without that marker, or with a
                    // non-numeric tail, parsing fails and -1000 is kept.
                    String[] errorCodekv = message.split("errorCode=");
                    if (errorCodekv != null && errorCodekv.length > 0) {
                        try {
                            errorCode = Integer.parseInt(errorCodekv[errorCodekv.length - 1]);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                }
                bitmapCaptureCallback.onImageError(0, errorCode);
                if (needPreviewAfterCapture) {
                    // Only this failure path applies preventTextureRender before restarting the
                    // preview; the null-frame path does not.
                    mCameraClient.preventTextureRender(preventRenderAfterRender);
                    mCameraCapture.startPreview();
                }
            }
        });
    }

    @Override
    public int stopPreview(boolean isAsync) {
        if (mCameraClient != null) {
            // Camera notifications are turned off first, so no camera events arrive while the
            // preview is being torn down.
            mCameraClient.setEnableCameraNotify(false);
        }
        // An active recording is stopped only when the preview settings ask for that check. The
        // flag records whether that stop succeeded, and a failure is reported as state 1022.
        if (RecordStatus.RECORDING.ordinal() == getRecordStatus()
                && mVEPreviewSettings.checkStatusWhenStopPreview()) {
            VELogUtil.w("TERecorder", "stopRecord on stopPreview isAsync=" + isAsync);
            int ret = stopRecord();
            if (ret != 0) {
                notifyRecState(1022, ret, "stopRecord in stopPreview!!");
                mStopRecordWhenStopPreviewing = false;
            } else {
                mStopRecordWhenStopPreviewing = true;
            }
        }
        if (mVEAudioCapture != null) {
            // Audio capture is released with the cached privacy cert, and the scene flag is
            // cleared with it.
            mVEAudioCapture.release(cachedPrivacyCert);
            mRecorderContext.audioCapturingForSomeScenes = false;
        }
        long startTime = System.currentTimeMillis();
        boolean isBlockRenderExit = mVEPreviewSettings != null && mVEPreviewSettings.isBlockRenderExit();
        // -1 is used for a synchronous stop. An async stop uses 0, unless block-render-exit is set
        // and the config supplies an Integer timeout.
        int blockTimeOutInMS = -1;
        if (isAsync) {
            if (isBlockRenderExit) {
                VEConfigCenter.ValuePkt timeOutForBlockRenderExit = VEConfigCenter.getInstance().getValue("ve_timeout_for_block_engine_stop");
                if (timeOutForBlockRenderExit != null && timeOutForBlockRenderExit.getValue() instanceof Integer) {
                    blockTimeOutInMS = (int)timeOutForBlockRenderExit.getValue();
                } else {
                    blockTimeOutInMS = 0;
                }
            } else {
                blockTimeOutInMS = 0;
            }
        }
        TextHelper.appendAndLog(new StringBuilder()
                .append("stopPreview start: isBlock=").append(isBlockRenderExit)
                .append(", isAsync=").append(isAsync).append(", blockTimeOutInMS="),
                blockTimeOutInMS, "TERecorder");
        int ret = mRecorder.stopPreview(blockTimeOutInMS);
        releasePreviewFakeFrameResource(false);

        synchronized (mFuncLock) {
            // Only a BGM proxy is destroyed and cleared here; other proxy types survive
            // stopPreview.
            if (mFuncProxy != null && mFuncProxy instanceof TEVideoBGProxy) {
                mFuncProxy.onDestroy();
                mFuncProxy = null;
            }
        }
        VELogUtil.i("TERecorder", TextHelper
                .newBuilderWithString("stopPreview done. cost ").append((System.currentTimeMillis() - startTime))
                .toString());
        return ret;
    }

    @Override
    public void stopPreviewAsync(VEListener.VECallListener callListener, boolean isAsync) {
        // The callback is stored only for an async stop; a synchronous stop leaves any earlier
        // callback in place.
        if (isAsync) {
            mStopPreviewCallback = callListener;
        }
        stopPreview(isAsync);
    }

    @Override
    public void changeCamera(VECameraSettings.CAMERA_FACING_ID cameraId) {
        if (mCameraCapture != null) {
            mCameraCapture.switchCamera(cameraId);
        } else {
            VELogUtil.w("TERecorder", "No Camera capture to changeCamera(" + cameraId + ")");
        }
    }

    @Override
    public void setFocus(float x, float y, int faceAreaHalfLen, int backgroundAreaHalfLen) {
        // Screen density goes into the focus settings with the touch point, and the point is
        // truncated to whole pixels.
        final float density = mContext.getResources().getDisplayMetrics().density;
        VEFocusSettings focusSettings = new VEFocusSettings
                .Builder(
                (int) x,
                (int) y,
                faceAreaHalfLen,
                backgroundAreaHalfLen,
                density)
                .build();
        setFocus(focusSettings);
    }

    @Override
    @Deprecated
    public void enableAudioRecorder(boolean enableAudioData) {
        enableAudioRecorder(enableAudioData, null);
    }

    public int updateTrack(int type, int index, VETrackParams params, boolean needRecalc) {
        TEBundle teBundle = TEBundleFactory.from(params);
        teBundle.setInt("TrackIndex", index);
        teBundle.setInt("TrackType", type);
        teBundle.setBool("UpdateTimeline", needRecalc);
        int ret = this.mRecorder.setBundle("UpdateTrack", teBundle);
        return ret;
    }

    public int removeTrack(int type, int index, boolean needRecalc) {
        TEBundle teBundle = TEBundle.obtain();
        teBundle.setInt("TrackIndex", index);
        teBundle.setInt("TrackType", type);
        teBundle.setBool("UpdateTimeline", needRecalc);
        int ret = mRecorder.setBundle("RemoveTrack", teBundle);
        return ret;
    }

    @Override
    public void setDeviceRotation(float[] rotate, double rotateAngle) {
        mEffect.setDeviceRotation(rotate, rotateAngle);
    }

    @Override
    public void setFocusWithFaceDetect(VEFocusSettings settings) {
        // Each call re-arms one focus attempt and resets the skip counter, even when the callback
        // is already registered.
        mUseFaceDetectFocus = true;
        mFocusFaceDetectCount = 3;

        mVEFocusSetting = settings;
        // The callback is created and registered only once; later calls only change the fields it
        // reads.
        if (mFocusFaceInfoCallback == null) {
            mFocusFaceInfoCallback = new VERecorder.VEFaceInfoCallback() {
                @Override
                public void onResult(@Nullable VEFaceAttributeInfo faceAttributeInfo, @Nullable VEFaceDetectInfo faceMornDetectInfo) {
                    // This is a one-shot action: after one focus, results are ignored until
                    // setFocusWithFaceDetect is called again.
                    if (!mUseFaceDetectFocus) {
                        return;
                    }

                    // Skip the first few results before focusing
                    if (mFocusFaceDetectCount != 0) {
                        mFocusFaceDetectCount--;
                        return;
                    }

                    // With no face detected, focus goes to the centre of the render view.
                    if (faceMornDetectInfo == null || faceMornDetectInfo.getInfo() == null) {
                        float x = getRenderView().getWidth() / 2.0f;
                        float y = getRenderView().getHeight() / 2.0f;

                        mVEFocusSetting.setX((int) x);
                        mVEFocusSetting.setY((int) y);
                        mVEFocusSetting.setFromUser(false);
                        setFocus(mVEFocusSetting);
                        if (mVEFocusSetting.getCameraFaceFocusPoint() != null) {
                            mVEFocusSetting.getCameraFaceFocusPoint().focusPoint(x, y);
                        }
                    } else {
                        // Only the first detected face is used.
                        int faceX = faceMornDetectInfo.getInfo()[0].getRect().centerX();
                        int faceY = faceMornDetectInfo.getInfo()[0].getRect().centerY();

                        // Maps from render-buffer coordinates to view coordinates, e.g. faceX 360
                        // in a 720-wide render on a 1080-wide view gives x 540.
                        float x = (float) (faceX * 1.0 / mRenderSize.width) * getRenderView().getWidth();
                        float y = (float) (faceY * 1.0 / mRenderSize.height) * getRenderView().getHeight();

                        mVEFocusSetting.setX((int) x);
                        mVEFocusSetting.setY((int) y);
                        mVEFocusSetting.setFromUser(false);
                        setFocus(mVEFocusSetting);
                        if (mVEFocusSetting.getCameraFaceFocusPoint() != null) {
                            mVEFocusSetting.getCameraFaceFocusPoint().focusPoint(x, y);
                        }
                    }
                    mUseFaceDetectFocus = false;
                }
            };
            regFaceInfoCallback(mFocusFaceInfoCallback);
        }
    }

    @Override
    public boolean processTouchEvent(VETouchPointer pointer, int eventType) {
        return mEffect.processTouchEvent(pointer, eventType);
    }

    @Override
    public int stopPrePlay(VEListener.VECallListener callListener, VEPrePlayStopParams params) {
        // Stop strategy 1 is sent as pre-play params before the stop params when pre-play video is
        // to be kept.
        if (doNotStopPrePlayVideo()) {
            VEPrePlayParams preParams = new VEPrePlayParams();
            preParams.stopStrategy = 1;
            mRecorder.setBundle("PrePlayParams", TEBundleFactory.from(preParams));
        }
        TEBundle teBundle = TEBundleFactory.from(params);
        mRecorder.setBundle("PrePlayStopParams", teBundle);
        // The callback is stored before the native stop, so it is in place if completion is
        // reported during that call.
        mStopPrePlayCallback = callListener;
        if (mRecorderContext.useAudioGraph) {
            checkMockAudioTrack(true, false);
        }
        return mRecorder.stopPrePlay();
    }



    @Override
    public void deleteLastFrag(VEListener.VECallListener deleteLastFragCallback) {
        // The callback is stored before the native call. On failure it is invoked here with the
        // error and cleared, and the proxy is told only on success.
        mDeleteLastFragCallback = deleteLastFragCallback;
        int ret = mRecorder.deleteLastFrag(true);
        synchronized (mFuncLock) {
            if (ret == 0 && mFuncProxy != null) {
                mFuncProxy.deleteLastFrag();
            }
        }
        if (ret != 0) {
            mDeleteLastFragCallback.onDone(ret);
            mDeleteLastFragCallback = null;
        }
    }

    @Override
    public int startPlayTrack(int trackType, int trackIndex, boolean isPlaying) {
        return mRecorder.setPlayTrackStatus(trackType, trackIndex, 0, -1, isPlaying);
    }

    @Override
    public void startAudioRecorder() {
        startAudioRecorder(null);
    }

    @Override
    public void stopAudioRecorder() {
        stopAudioRecorder(null);
    }

}
