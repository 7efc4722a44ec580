package com.ss.android.vesdk;
import android.os.Bundle;
import android.view.Surface;

import androidx.annotation.NonNull;
import com.ss.android.ttve.model.VEFrame;
import com.ss.android.ttve.model.VETrackParams;
import com.ss.android.ttve.nativePort.TEAudioDataInterface;
import com.ss.android.ttve.nativePort.TEBundle;
import com.ss.android.ttve.nativePort.TERecorderInterface;
import com.ss.android.ttve.nativePort.TEStreamPipeline;
import com.ss.android.ttve.nativePort.TEVideoUtils;
import com.ss.android.ttvecamera.TECameraSettings;
import com.ss.android.ttvecamera.model.BurstRequest;
import com.ss.android.vesdk.audio.VEAudioCaptureListener;
import com.ss.android.vesdk.camera.ICameraCapture;
import com.ss.android.vesdk.camera.ICameraPreview;
import com.ss.android.vesdk.camera.TECamera;
import com.ss.android.vesdk.clipparam.VEClipParam;
import com.ss.android.vesdk.filterparam.VEVideoEffectStreamFilterParam;
import com.ss.android.vesdk.lens.VELumaDetectParams;
import com.ss.android.vesdk.proxy.TEDuetProxy;
import com.ss.android.vesdk.proxy.TEDuetV2Proxy;
import com.ss.android.vesdk.proxy.TEFuncProxy;
import com.ss.android.vesdk.proxy.TEReactProxy;
import com.ss.android.vesdk.runtime.VERecorderResManager;
import com.ss.android.vesdk.stream.port.IStreamClient;
import com.ss.android.vesdk.video.TEVideoDataInterface;

import app.util.text.TextHelper;
import app.effect.task.AddLandMarkDetectListenerTask;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class TERecorder extends TERecorderBase implements TECamera.OnCameraInfoListener,
        com.ss.android.vesdk.render.VESurfaceCallback {

    /**
     * A single-thread executor runs async concats and deferred landmark-listener adds one at a
     * time, in submission order.
     */
    private final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public TERecorderInterface mRecorder;

    private TERecorderContext mRecorderContext;

    public VEEffect mEffect;

    public TEVideoDataInterface mVideoDataClient;

    /**
     * These ordinals are compared with plain ints from getRecordStatus() and curRecordStatus, so
     * the order of the constants must not change.
     */
    public enum RecordStatus {
        IDLE,
        INTED,
        RUNNING,
        RECORDING
    }

    public enum CamWithVideoType {
        CAM_WITH_VIDEO_TYPE_NORMAL,
        CAM_WITH_VIDEO_TYPE_DUET,
        CAM_WITH_VIDEO_TYPE_REACTION,
        CAM_WITH_VIDEO_TYPE_VIDEO_BG,
        CAM_WITH_VIDEO_TYPE_KARAOKE,
        CAM_WITH_VIDEO_TYPE_KARAOKE_PURE_AUDIO,
        CAM_WITH_VIDEO_TYPE_VIDEO_GIF_BG
    }

    private ICameraCapture mCameraCapture;
    private int mCurrentLandscape;
    private VEDisplaySettings mDisplaySettings;

    private TEFuncProxy mFuncProxy = null;
    /**
     * mFuncLock guards both reading and replacing mFuncProxy.
     */
    private final Object mFuncLock = new Object();

    private ArrayList<VEListener.VERecorderStateListener> mRecStateListeners = new ArrayList<>();

    /**
     * mRecStateListeners is only changed while holding this lock.
     */
    private final Object mRecStateLisLock = new Object();

    private CamWithVideoType mRecorVideoType = CamWithVideoType.CAM_WITH_VIDEO_TYPE_NORMAL;

    private List<TEAudioDataInterface> mListAudioDataInterfaces = new ArrayList<>();

    /**
     * Guards the attached camera capture.
     * For {@link #mIsBindingViewMode} true.
     */
    private Lock mCreateCameraLock = new ReentrantLock();
    /**
     * For {@link #mIsBindingViewMode} true.
     */
    private Condition mCreateCameraCondition = mCreateCameraLock.newCondition();

    private int mRadioMode = VEPreviewRadio.RADIO_9_16.ordinal();
    private VESize mSurfaceSize = new VESize(0, 0);
    private VESize mAspectVideoOutputSize = null;
    public int mVStreamFilterIndex = -1;
    private ICameraPreview cameraPreview = null;

    private Map<TEStreamPipeline, IStreamClient> pipelineMap = new HashMap<>();
    private Map<String, Long> streamHandle = new HashMap<>();

    // 绑定流媒体作为数据源
    @Override
    public int bindStreamToClip(IStreamClient streamClient, VETrackParams trackParams, VEClipParam clipParam) {
        TEStreamPipeline pipeline = new TEStreamPipeline();
        pipeline.mediaType = clipParam.clipType;
        streamClient.addStreamPipeline(pipeline);
        pipelineMap.put(pipeline, streamClient);

        int index = -1;
        // Media type 1 takes the video path and 2 the audio path. For any other type the pipeline
        // is still registered and opened, and -1 is returned.
        if (pipeline.mediaType == 1) {
            index = addTrack(0, trackParams, true);
            VEVideoEffectStreamFilterParam filterParam = new VEVideoEffectStreamFilterParam();
            filterParam.streamFlags = 0
                    | 2
                    | 4;
            filterParam.extraString = "BCCustomBackground";
            // Only one stream filter exists. The first video stream adds it, and later video
            // streams update the same filter index.
            if (mVStreamFilterIndex >= 0) {
                mEffect.updateTrackFilterParam(mVStreamFilterIndex, filterParam);
            } else {
                mVStreamFilterIndex = mEffect.addTrackFilter(0,
                        index, filterParam, -1, -1);
            }
            // Handles are keyed by media kind, so a newer pipeline of the same kind replaces the
            // stored handle.
            streamHandle.put("BYTE_STREAM_VIDEO", pipeline.getHandle());
        } else if (pipeline.mediaType == 2) {
            index = addTrack(1, trackParams, true);
            streamHandle.put("BYTE_STREAM_AUDIO", pipeline.getHandle());
            TEBundle recorderBundle = TEBundle.obtain();
            recorderBundle.setLong("ExtraHandle", pipeline.getHandle());
            mRecorder.setBundle("TEExtStreamAudioHandle", recorderBundle);
        }
        // The pipeline is opened only after it is attached to the client, recorded in pipelineMap
        // and wired into the effect or recorder.
        pipeline.open();
        return index;
    }

    @Override
    public void capture(int width, int height, int format, boolean ttAlgorithm, boolean lightSoft,
                        VERecorder.ILightSoftCallback lightSoftCallback,
                        VERecorder.IBitmapCaptureCallback imageCaptureCallback) {
        if (mCameraCapture == null) {
            throw new IllegalStateException("No Camera capture to capture");
        }
    }

    @Override
    public void captureNightEnhance(final VECaptureRequest.NightEnhanceConfig config,
                                    final VERecorder.IBitmapCaptureCallback callback) {
        BurstRequest request = new BurstRequest();
        request.burstType = config.burstType;
        request.aeExposureValues = config.aeExposureValues;
        request.imageWidth = config.sourceWidth;
        request.imageHeight = config.sourceHeight;
        request.frameInterval = config.frameInterval;
        request.canStopRepeating = config.canStopRepeating;
        final int frameTotal = config.aeExposureValues.size();
        // This timestamp is taken once per burst, so every dump file of one burst shares the same
        // name stem.
        final long timestamp = System.currentTimeMillis();
        mCameraCapture.captureBurst(new TECameraSettings.CaptureBufferFrameCallback() {
            private int mBufferArrivedCount = 0;
            private final byte[][] mInput = new byte[frameTotal][];

            @Override
            public void onBufferFrameArrived(int width, int height, int rotation, @NonNull byte[] buffer) {
                // Each arriving buffer goes into the slot given by the arrival count, so the
                // camera must deliver exactly frameTotal buffers. One more would index past the
                // array and throw ArrayIndexOutOfBoundsException, and an empty aeExposureValues
                // list makes even the first store throw.
                mInput[mBufferArrivedCount] = buffer;
                mBufferArrivedCount++;
                byte[] enhanced = null;
                // All burst frames have arrived: merge them into one picture
                if (mBufferArrivedCount == frameTotal) {
                    enhanced = TEVideoUtils.applyLensNightEnhance(width, height, 6, frameTotal,
                            config.vrsrModelPath, config.skinSegModelPath, mInput);
                    // If enhancement returns null, the first captured frame is rendered instead,
                    // so the callback still gets a picture.
                    if (enhanced == null) {
                        enhanced = mInput[0];
                        VELogUtil.w("TERecorder", "captureNightEnhance failed, use first buffer");
                    }
                    // The callback learns the render size before rendering starts.
                    VESize size = calculateCaptureRenderSize(width, height);
                    if (callback != null) {
                        callback.onImageRenderPending(size.width, size.height);
                    }
                    // With directRender the NV21 bytes are rendered as they are. Otherwise they
                    // are encoded to JPEG first.
                    VEFrame frame = config.directRender
                            ? VEFrame.createByteArrayFrame(enhanced, width, height, rotation,
                            System.currentTimeMillis(), VEFrame.ETEPixelFormat.TEPixFmt_NV21)
                            : VEFrame.createByteArrayFrame(VEImageUtils.convertNv21ToJpeg(enhanced, width, height),
                            width, height, rotation, System.currentTimeMillis(),
                            VEFrame.ETEPixelFormat.TEPIXEL_FORMAT_JPEG);
                    renderPictureFrameWrapper(frame, true, callback);
                }
                // The raw dump runs for every buffer. Its index is the count after the increment,
                // so the first frame is written as _1.jpg.
                if (config.enableDump) {
                    VEImageUtils.dumpNV21(buffer, width, height,
                            TextHelper.appendIntAndString(new StringBuilder().append(config.dumpPathDir)
                                    .append("/night_tmp_").append(timestamp).append("_"),
                                    mBufferArrivedCount, ".jpg"));
                    if (enhanced != null) {
                        VEImageUtils.dumpNV21(enhanced, width, height,
                                TextHelper.appendLongAndString(new StringBuilder().append(config.dumpPathDir)
                                        .append("/night_"), timestamp, "_final.jpg"));
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                if (callback != null) {
                    // An UnsupportedOperationException is reported with a different code pair from
                    // other errors. With no callback, errors are dropped.
                    if (e instanceof UnsupportedOperationException) {
                        callback.onImageError(0, -3000);
                    } else {
                        callback.onImageError(1, -1001);
                    }
                }
            }
        }, request);
    }

    @Override
    public void changeCamera() {
        if (mCameraCapture != null) {
            mCameraCapture.switchCamera();
        } else
        {
            VELogUtil.w("TERecorder", "No Camera capture to changeCamera");
        }
    }


    @Override
    public void changeDuetVideo(String duetVideoPath, String duetAudioPath) {
        synchronized (mFuncLock) {
            if (mFuncProxy != null) {
                if (mFuncProxy instanceof TEDuetProxy) {
                    ((TEDuetProxy) mFuncProxy).changeVideo(duetVideoPath, duetAudioPath);
                }
            }
        }
    }

    @Override
    public boolean changePreviewSize(VESize size) {
        if (mCameraCapture == null) {
            return false;
        }
        return mCameraCapture.changePreviewSize(size);
    }

    @Override
    @Deprecated
    public void changeRecordMode(VERecordMode mode) {
        // Returning early on the same mode avoids tearing down the proxy and resending native
        // flags.
        if (mVERecordMode == mode) {
            return;
        }
        VELogUtil.i("TERecorder", "changeRecordMode " + mode);
        mVERecordMode = mode;

        synchronized (mFuncLock) {
            // The duet or reaction proxy is rebuilt only when encode settings exist, the mode is
            // not karaoke and the status is RUNNING. Otherwise only the mode field and native
            // flags change.
            if (mVideoEncodeSettings != null && !isKaraokeEnv()
                    && getRecordStatus() == RecordStatus.RUNNING.ordinal()) {
                // The old proxy is destroyed before a new one is created, so at most one proxy is
                // live, and the swap happens under mFuncLock.
                if (mFuncProxy != null) {
                    mFuncProxy.onDestroy();
                    mFuncProxy = null;
                }

                if (mVERecordMode == VERecordMode.DUET) {
                    if(mVEDuetSettings.getEnableV2()){
                        mFuncProxy = new TEDuetV2Proxy(this, mVEDuetSettings,
                                mResManager, mVideoEncodeSettings.getVideoRes());
                    }else{
                        mFuncProxy = new TEDuetProxy(this, mVEDuetSettings,
                                mResManager, mVideoEncodeSettings.getVideoRes());
                    }
                    mFuncProxy.onCreate();
                    mRecorVideoType = CamWithVideoType.CAM_WITH_VIDEO_TYPE_DUET;
                } else if (mVERecordMode == VERecordMode.REACTION) {
                    mFuncProxy = new TEReactProxy(this, mVEReactSettings,
                            mResManager, mVideoEncodeSettings.getVideoRes());
                    mFuncProxy.onCreate();
                    mRecorVideoType = CamWithVideoType.CAM_WITH_VIDEO_TYPE_REACTION;
                }
            }
        }

        // The audio-graph refactor is switched on for DUET_KARAOKE, and nothing in this method
        // switches it back off for other modes.
        if (mVERecordMode == VERecordMode.DUET_KARAOKE) {
            mRecorderContext.enableAudioGraphRefactor = true;
            mRecorder.setBool("EnableAudioGraphRefactor", true);
        }
        mRecorder.setBool("Karaoke", isKaraokeEnv());
        mRecorder.setBool("PureAudio",
                mVERecordMode == VERecordMode.KARAOKE_PURE_AUDIO || mVERecordMode == VERecordMode.AUDIO);
        mRecorder.setBool("FocusSingleAudioTrack",
                mVERecordMode == VERecordMode.DUET || mVERecordMode == VERecordMode.REACTION);
        // The enum ordinal is what reaches the native side, so reordering VERecordMode changes the
        // value sent.
        mRecorder.setInt("VERecordMode", mVERecordMode.ordinal());
    }

    @Override
    public int changeRenderSize(VESize renderSize) {
        VESize realRenderSize = renderSize;
        // At 90 or 270 degrees width and height are swapped, for example 720x1280 becomes
        // 1280x720, and translateY is forced to 0.
        if (mCurrentLandscape == 90 || mCurrentLandscape == 270) {
            realRenderSize = new VESize(renderSize.height, renderSize.width);
        }
        mRecorderContext.renderSize = realRenderSize;
        mDisplaySettings = new VEDisplaySettings.Builder(mDisplaySettings)
                .setRenderSize(realRenderSize)
                .setTranslateY((mCurrentLandscape == 90 || mCurrentLandscape == 270) ? 0 : mDisplaySettings.getTranslateY())
                .build();
        mRecorder.setInt("RenderWidth", realRenderSize.width);
        mRecorder.setInt("RenderHeight", realRenderSize.height);
        return setDisplaySettings(mDisplaySettings);
    }

    @Override
    public int changeResManager(VERecorderResManager resManager) {
        super.changeResManager(resManager);
        int ret;
        // A new resource manager is accepted only while the status is 0 or 1, the IDLE and INTED
        // ordinals. Otherwise the method returns -105 without resetting the native recorder.
        if (mRecorderContext.curRecordStatus != 0 &&
                mRecorderContext.curRecordStatus != 1) {
            VELogUtil.e("TERecorder", "Invoking the wrong timing!");
            ret = -105;
            return ret;
        }
        super.changeResManager(resManager);

        // reset TERecorderContext
        mRecorderContext.audioPathQueue.clear();
        mRecorderContext.videoPathQueue.clear();
        mRecorderContext.totalRecordingTime = 0L;
        if (!resManager.getSegmentDirPath().endsWith(File.separator)) {
            mRecorderContext.recordDirPath = resManager.getSegmentDirPath() + File.separator;
        }
        ret = mRecorder.reset(mRecorderContext);
        if (ret != 0) {
            TextHelper.logMessageWithInt("changeResManager failed ret=", ret, "TERecorder");
        }
        return ret;
    }

    @Override
    public int changeSurface(Surface surface) {
        return changeSurface(surface, -1, -1);
    }

    @Override
    public int changeSurfaceSync(Surface surface, int width, int height) {
        // The surface field is updated before the native call, even if that call then fails.
        setSurface(surface);
        return mRecorder.setDisplaySurfaceSync(surface, width, height);
    }

    @Override
    public void changeVideoEncodeSettings(VEVideoEncodeSettings videoEncodeSettings) {
        this.mVideoEncodeSettings = videoEncodeSettings;
        mRecorder.changeVideoEncodeSettings(videoEncodeSettings);
    }

    @Override
    public void changeVideoOutputSize(int width, int height) {
        VELogUtil.i("TERecorder", "changeOutputVideoSize: width=" + width + ", height=" + height);
        // This is reset first so that other ratio modes don't keep an aspect size from an earlier
        // call.
        mAspectVideoOutputSize = null;
        // In binding-view mode with a 9:16 or full ratio, the requested size is kept and fitted to
        // the surface aspect. If the fitted size is not valid, the encode-settings path below is
        // used instead.
        if (mIsBindingViewMode && (mRadioMode == VEPreviewRadio.RADIO_9_16.ordinal()
                || mRadioMode == VEPreviewRadio.RADIO_FULL.ordinal())) {
            mAspectVideoOutputSize = new VESize(width, height);
            VESize targetTESize = aspectRenderSizeToAnotherSize(new VESize(width, height), mSurfaceSize);
            if (targetTESize.isValid()) {
                changeVideoOutputSizeViaInner(targetTESize.width, targetTESize.height);
                return;
            }
        }
        mVideoEncodeSettings = new VEVideoEncodeSettings.Builder(1, mVideoEncodeSettings)
                .setVideoRes(width, height).build();
        mRecorder.changeVideoEncodeSettings(mVideoEncodeSettings);
    }

    @Override
    public void clearAllFrags() {
        mRecorder.clearAllFrags(false);
    }

    @Override
    public void clearDisplayColor(int r, int g, int b, int a) {
        // Colour channels arrive as 0 to 255 and are scaled to 0 to 1 floats, for example 128
        // becomes about 0.502.
        mRecorder.clearDisplayColor(
                (float) r / 255, (float) g / 255, (float) b / 255, (float) a / 255);
    }

    @Override
    public int concat(@NonNull final String videoPath, @NonNull final String audioPath,
                      final int rotate, @NonNull final String description,
                      @NonNull final String comment) {
        return concat(videoPath, audioPath, rotate, description, comment, -1);
    }

    @Override
    public void concatAsync(@NonNull final String videoPath, @NonNull final String audioPath,
                            final int rotate, @NonNull final String description,
                            @NonNull final String comment, final VEListener.VECallListener listener,
                            final int maxVideoTime) {
        // concat runs on the executor thread, and the listener is called on that same thread with
        // concat's return code.
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                int ret = concat(videoPath, audioPath, rotate,
                        description, comment, maxVideoTime);
                if (listener != null) {
                    listener.onDone(ret);
                }
            }
        });
    }

    @Override
    public int appendComposerNodes(@NonNull String[] nodes, int timeOut) {
        return mEffect.appendComposerNodes(nodes, timeOut);
    }

    @Override
    public int[] checkComposerNodeExclusion(String tag, String items) {
        return mEffect.checkComposerNodeExclusion(tag, items);
    }

    @Override
    public void clearLandMarkDetectListener() {
        mEffect.clearLandMarkDetectListener();
    }

    @Override
    public void addLandMarkDetectListener(@NonNull VELandMarkDetectListener landMarkDetectListener) {
        // When this config flag is on, registration is queued on the executor, so the listener may
        // not be registered yet when this method returns.
        if (TextHelper.getConfigBoolean("ve_enable_recorder_lowmem_async_mode", false)) {
            EXECUTOR.execute(new AddLandMarkDetectListenerTask(this, landMarkDetectListener));
        } else {
            mEffect.addLandMarkDetectListener(landMarkDetectListener);
        }
    }


    @Override
    public boolean addMetadata(String metaKey, String metaData) {
        TEBundle bundle = TEBundle.obtain();
        bundle.setString("MetadataKey", metaKey);
        bundle.setString("MetadataValue", metaData);
        int ret = mRecorder.setBundle("AddMetaData", bundle);
        return ret == 0;
    }

    @Override
    public void addRecorderStateListener(VEListener.VERecorderStateListener listener) {
        synchronized (mRecStateLisLock) {
            mRecStateListeners.add(listener);
        }
    }

    @Override
    public int addTrack(int trackType, VETrackParams params) {
        return addTrack(trackType, params, false);
    }

    @Override
    public int animateImageToPreview(@NonNull String imagePath, @NonNull String tag) {
        return mEffect.animateImageToPreview(imagePath, tag);
    }

    @Override
    public int animateImagesToPreview(@NonNull List<String> imagePaths, @NonNull List<VEFrame> alignFrames) {
        return mEffect.animateImagesToPreview(imagePaths, alignFrames);
    }

    @Override
    public int alignTo(int from, int to, int type, int subType) {
        return mRecorder.alignTo(from, to, type, subType);
    }

    @Override
    public void attachCameraCapture(ICameraCapture cameraCapture) {
        // In binding-view mode the capture is published under mCreateCameraLock, and threads
        // waiting on mCreateCameraCondition are woken.
        if (mIsBindingViewMode) {
            mCreateCameraLock.lock();
            mCameraCapture = cameraCapture;
            mCreateCameraCondition.signalAll();
            mCreateCameraLock.unlock();
        } else {
            mCameraCapture = cameraCapture;
        }
    }

    private void startLumaDetectEC() {
        // Luma detection starts only with a camera preview and a config value that is a Boolean
        // true. A missing or non-Boolean value counts as off.
        if (cameraPreview == null) return;

        VEConfigCenter.ValuePkt result = VEConfigCenter.getInstance()
                .getValue("ve_enable_luma_detect_ec");
        if (result == null || result.getValue() == null || !(result.getValue() instanceof Boolean)) {
            return;
        }
        boolean enableLumaDetect = (boolean)result.getValue();
        if (!enableLumaDetect) {
            return;
        }

        VEListener.VERecorderCameraListener recorderCameraListener = new VEListener.VERecorderCameraListener() {
            @Override
            public void onResult(Bundle info) {
                int currentISO = info.getInt("iso");
                int minISO = info.getInt("miniso");
                int maxISO = info.getInt("maxiso");

                int currentExposureTime = info.getInt("exposuretime");
                int minExposureTime = info.getInt("minexposuretime");
                int maxExposureTime = info.getInt("maxexposuretime");

                float ecStep = info.getFloat("step");
                VERecorder.VERecorderLensCallback callback = new VERecorder.VERecorderLensCallback() {
                    @Override
                    public void onError(int code, int algorithm, String msg) {
                        VELogUtil.d("TERecorder", "error,msg = " + msg);
                    }

                    @Override
                    public void onInfo(int code, int w, int h, String msg) {
                        VELogUtil.d("TERecorder", "invalid,msg = " + msg);
                    }

                    @Override
                    public void onSuccess(int code, float result, int ts) {
                        VELogUtil.d("TERecorder", "success,result = " + result);
                        // cameraPreview is rechecked because this callback can run after the field
                        // has been cleared.
                        if(cameraPreview != null){
                            Bundle bundle = new Bundle();
                            bundle.putFloat("exposurecompensation", result);
                            cameraPreview.setParamFromRecorder(bundle);
                        }
                    }
                };
                VELumaDetectParams veLumaDetectParams = new VELumaDetectParams();
                veLumaDetectParams.algorithmFlag = 15;
                veLumaDetectParams.ecStep = ecStep;
                setLensParams(veLumaDetectParams, callback);
            }
        };

        // The preview reports results only for these keys, and each result starts a new lens
        // request.
        ArrayList<String> keys = new ArrayList<>();
        keys.add("iso");
        keys.add("exposuretime");
        cameraPreview.setListenerFromRecorder(keys, recorderCameraListener);
    }

    @Override
    public void addAudioConsumer(VEAudioCaptureListener audioConsumer) {
        if (audioConsumer instanceof TEAudioDataInterface) {
            // A consumer already in the list is not added twice. Consumers that are not a
            // TEAudioDataInterface are ignored without a log.
            if (!mListAudioDataInterfaces.contains(audioConsumer)) {
                mListAudioDataInterfaces.add((TEAudioDataInterface) audioConsumer);
            }
            VELogUtil.i("TERecorder", "addAudioConsumer: " + audioConsumer);
        }
    }

    @Override
    public void addDataSource(VEDataSource audioDataSource) {
        // Only video data sources are handled. Any other source type is ignored.
        if (audioDataSource instanceof VEVideoDataSource) {
            mVideoDataClient.setCapturePipeline(
                    ((VEVideoDataSource) audioDataSource).getVideoCapture().getCapturePipeline());
        }
    }
}
