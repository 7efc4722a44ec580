package com.ss.android.vesdk;
import android.util.Pair;
import android.view.Surface;

import androidx.annotation.NonNull;
import com.ss.android.ttve.model.VETrackParams;
import com.ss.android.ttve.monitor.TEMonitor;
import com.ss.android.ttve.nativePort.TEBundle;
import com.ss.android.ttve.nativePort.TERecorderInterface;
import com.ss.android.ttve.nativePort.TEStreamPipeline;
import com.ss.android.ttve.nativePort.TEVideoUtils;
import com.ss.android.vesdk.camera.ICameraCapture;
import com.ss.android.vesdk.camera.TECamera;
import com.ss.android.vesdk.clipparam.VEClipParam;
import com.ss.android.vesdk.clipparam.VEClipTimelineParam;
import com.ss.android.vesdk.filterparam.VEBaseFilterParam;
import com.ss.android.vesdk.filterparam.VEEffectFilterParam;
import com.ss.android.vesdk.proxy.TEFuncProxy;
import com.ss.android.vesdk.render.VESurfaceCallback;
import com.ss.android.vesdk.stream.port.IStreamClient;
import com.ss.android.vesdk.util.TEBundleFactory;

import app.util.text.TextHelper;
import app.effect.task.UnRegSkeletonDetectTask;
import app.effect.task.UnRegSmartBeautyCallbackTask;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class TERecorder extends TERecorderBase implements TECamera.OnCameraInfoListener, VESurfaceCallback {

    private ICameraCapture mCameraCapture;
    private VESize mCameraPreviewSize;

    private int mCamTrack = 0;

    /**
     * The map key selects a filter slot, and the value pairs the last param with its effect track
     * index.
     */
    private Map<Integer, Pair<VEBaseFilterParam, Integer>> mFilterMap = new HashMap<>();

    private boolean mUseMusic;

    /**
     * A single worker thread keeps the async restore and unregister tasks in submission order.
     */
    private final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private TEFuncProxy mFuncProxy = null;

    private final Object mFuncLock = new Object();

    private Lock mCreateCameraLock = new ReentrantLock();
    private Condition mCreateCameraCondition = mCreateCameraLock.newCondition();

    private Lock mOpenCameraLock = new ReentrantLock();
    private Condition mOpenCameraCondition = mOpenCameraLock.newCondition();

    private Lock mInitDoneLock = new ReentrantLock();
    private Condition mInitDoneCondition = mInitDoneLock.newCondition();
    private boolean mInitDone = false;

    private VEDisplaySettings mDisplaySettings;
    private int mRadioMode = VEPreviewRadio.RADIO_9_16.ordinal();
    private VESize mSurfaceSize = new VESize(0, 0);
    private int mTranslateYInRatio11OrRound = 0;
    private float mPaddingBottomInRatio34Offset = 0.125f;
    /**
     * This is bit 1 of mSetPreviewRatioFlag. surfaceChanged tests the low two bits with the mask
     * 3.
     */
    private static int FLAG_SURFACE_CHANGED = 1 << 1;
    private int mSetPreviewRatioFlag = 0;
    private VESize mRenderSize = new VESize(0, 0);
    private VESize mAspectVideoOutputSize = null;

    private Map<IStreamClient, List<Pair<VEClipParam, TEStreamPipeline>>> map = new HashMap<>();
    private Map<TEStreamPipeline, IStreamClient> pipelineMap = new HashMap<>();
    /**
     * -1 means no video stream filter is attached.
     */
    public int mVStreamFilterIndex = -1;

    private TERecorderContext mRecorderContext;

    public TERecorderInterface mRecorder;
    public VEEffect mEffect;

    @Override
    public void surfaceChanged(Surface surface, int format, int width, int height) {
        if (mIsBindingViewMode) {
            VELogUtil.i("TERecorder", "surfaceChanged... width: " + width + ", height: " + height);
            mSetPreviewRatioFlag |= FLAG_SURFACE_CHANGED;
            mSurfaceSize.width = width;
            mSurfaceSize.height = height;
            VESize outputSize = null;

            mInitDoneLock.lock();

            // Only 9:16 and full-screen modes resize the render output to the surface aspect with
            // center-crop.
            boolean needSetDisplaySettings = (mRadioMode == VEPreviewRadio.RADIO_9_16.ordinal() || mRadioMode == VEPreviewRadio.RADIO_FULL.ordinal());

            // Bit 1 is set just above, so in practice this branch depends on init state and ratio
            // mode. The flag is cleared to 0 once the settings are consumed.
            if (mInitDone && (mSetPreviewRatioFlag & 3) > 0 && needSetDisplaySettings) {
                //init完成，并且surface change
                outputSize = aspectRenderSizeToAnotherSize(mRenderSize, mSurfaceSize);
                setDisplaySettings(new VEDisplaySettings.Builder()
                        .setRenderSize(outputSize)
                        .setFitMode(VEDisplaySettings.VEDisplayFitMode.SCALE_MODE_CENTER_CROP)
                        .build());
                mSetPreviewRatioFlag = 0;
            } else if (!mInitDone && needSetDisplaySettings && (mSetPreviewRatioFlag & 3) > 0) {
                //init未完成，先保存displaySettings与输出尺寸
                outputSize = aspectRenderSizeToAnotherSize(mRenderSize, mSurfaceSize);
                mDisplaySettings = new VEDisplaySettings.Builder()
                        .setRenderSize(outputSize)
                        .setFitMode(VEDisplaySettings.VEDisplayFitMode.SCALE_MODE_CENTER_CROP)
                        .build();
                mVideoEncodeSettings = new VEVideoEncodeSettings.Builder(1)
                        .setVideoRes(outputSize.width, outputSize.height)
                        .build();
                mSetPreviewRatioFlag = 0;
            } else if (mTranslateYInRatio11OrRound == -1 && (mRadioMode == VEPreviewRadio.RADIO_1_1.ordinal()
                    || mRadioMode == VEPreviewRadio.RADIO_ROUND.ordinal())) {
                mTranslateYInRatio11OrRound = 0;
                //设置padding to center.
                float height43 = mSurfaceSize.width * 4.0f / 3.0f;
                // The 1:1 and round modes centre the image inside a 3:4 area. For example, a
                // surface 1080 wide gives height43 = 1440, and a padding of 0.2 gives (0.2 -
                // 0.125) * 1440 = 108 pixels of translateY.
                int transY = (int) ((mViewportPaddingBottomInRadio34 - mPaddingBottomInRatio34Offset) * height43);
                VEDisplaySettings displaySettings = new VEDisplaySettings.Builder()
                        .setRenderSize(mRenderSize)
                        .setTranslateY(transY)
                        .setFitMode(VEDisplaySettings.VEDisplayFitMode.SCALE_MODE_CENTER_INSIDE)
                        .build();
                if (mInitDone) {
                    setDisplaySettings(displaySettings);
                } else {
                    mDisplaySettings = displaySettings;
                }
            }
            // The lock is released before the surface change and output resize, so those calls run
            // without holding mInitDoneLock.
            mInitDoneLock.unlock();
            changeSurfaceSync(surface, width, height);
            // outputSize is non-null only when one of the aspect branches ran. Otherwise a stored
            // aspect size is applied, if it is valid.
            if (outputSize != null) {
                changeVideoOutputSizeViaInner(outputSize.width, outputSize.height);
            } else {
                if (mAspectVideoOutputSize != null && mAspectVideoOutputSize.isValid()) {
                    changeVideoOutputSize(mAspectVideoOutputSize.width, mAspectVideoOutputSize.height);
                }
            }
        }
    }

    @Override
    public void surfaceCreated(Surface surface) {
        VELogUtil.i("TERecorder", "surface created.");
        if (mIsBindingViewMode) {
            mCreateCameraLock.lock();
            // The camera capture is created elsewhere and signalled on mCreateCameraCondition.
            // After an interrupt the loop checks again, so it keeps blocking until the capture
            // exists.
            while (mCameraCapture == null) {
                try {
                    mCreateCameraCondition.await();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            mCreateCameraLock.unlock();

            // openCamera runs under mOpenCameraLock, and signalAll wakes any thread waiting for
            // the open.
            mOpenCameraLock.lock();
            openCamera();
            mOpenCameraCondition.signalAll();
            mOpenCameraLock.unlock();
            setSurface(surface);

            mInitDoneLock.lock();
            // Preview must not start before init completes. This blocks the surface callback
            // thread until mInitDone is set and signalled.
            while (!mInitDone) {
                try {
                    mInitDoneCondition.await();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            mInitDoneLock.unlock();

            startPreview(surface);

            // A preview size requested before the surface existed is applied once, after preview
            // starts, and then cleared.
            if (mCameraPreviewSize != null) {
                mCameraCapture.changePreviewSize(mCameraPreviewSize);
                mCameraPreviewSize = null;
            }
        }
    }

    @Override
    public void surfaceDestroyed(Surface surface) {
        VELogUtil.i("TERecorder", "surface destroy.");
        if (mIsBindingViewMode) {
            // The camera is closed before preview stops, and only in binding-view mode.
            closeCamera();
            stopPreview();
        }
    }

    @Override
    public boolean suspendGestureRecognizer(@NonNull VEGestureEvent event, boolean suspend) {
        return mEffect.suspendGestureRecognizer(event, suspend);
    }

    @Override
    public int switchCameraMode(int mode) {
        // -1 means no camera capture exists yet.
        if (mCameraCapture == null) {
            return -1;
        }
        return mCameraCapture.switchCameraMode(mode);
    }

    @Override
    public int switchEffectInternal(VEEffectFilterParam param) {
        // Key 8 holds the single effect filter slot. An existing track index is updated in place;
        // otherwise a new track filter is added on mCamTrack.
        Pair<VEBaseFilterParam, Integer> item = mFilterMap.get(8);
        int trackIndex = -1;
        if (item != null) {
            trackIndex = item.second;
        }
        if (trackIndex >= 0) {
            mEffect.updateTrackFilterParam(trackIndex, param);
        } else {
            trackIndex = mEffect.addTrackFilter(0, mCamTrack, param, -1, -1);
        }
        // When an entry already exists it is stored back unchanged, so the map keeps the first
        // param with its index.
        if (item == null) {
            item = new Pair<>(param, trackIndex);
        }
        mFilterMap.put(8, item);
        return 0;
    }

    @Override
    public void switchFlashMode(final VECameraSettings.CAMERA_FLASH_MODE flash_mode) {
        if (mCameraCapture != null) {
            mCameraCapture.switchFlashMode(flash_mode);
        } else {
            VELogUtil.w("TERecorder", "No Camera capture to switchFlashMode");
        }
    }

    @Override
    public void switchTorch(boolean open) {
        if (mCameraCapture != null) {
            mCameraCapture.switchTorch(open);
        } else {
            VELogUtil.w("TERecorder", "No Camera capture to switchTorch");
        }
    }

    @Override
    public int tryRestore(List<VETimeSpeedModel> fragments, String audioPath, int audioDur, int speed) {
        // Integer.MAX_VALUE is passed as the third BGM argument.
        setRecordBGM(audioPath, audioDur, Integer.MAX_VALUE, speed);
        int numOfFrags = fragments.size();

        //视频Fragments
        String[] videoFilesTmp = new String[numOfFrags];
        int[] ins = new int[numOfFrags];
        int[] outs = new int[numOfFrags];
        double[] durations = new double[numOfFrags];
        for (int i = 0; i < numOfFrags; i++) {
            // A queued path is used only when both the video and audio queues are non-empty.
            // Otherwise the fallback is recordDirPath plus "/<i>_frag_v".
            if (mRecorderContext.videoPathQueue.isEmpty() || mRecorderContext.audioPathQueue.isEmpty()) {
                videoFilesTmp[i] = mRecorderContext.recordDirPath + "/" + i + "_frag_v";
            }else{
                videoFilesTmp[i] = mRecorderContext.videoPathQueue.poll();
            }
            ins[i] = 0;
            // Every clip is trimmed from 0 to its duration truncated to int. Despite its name, the
            // durations array holds the fragment speeds.
            outs[i] = (int) fragments.get(i).getDuration();

            durations[i] = fragments.get(i).getSpeed();
        }
        TEBundle params = TEBundle.obtain();
        params.setStringArray("Paths", videoFilesTmp);
        params.setIntArray("TrimIns", ins);
        params.setIntArray("TrimOuts", outs);
        params.setDoubleArray("Speeds", durations);
        params.setInt("TrackType", 0);
        // The video fragments are filled as track type 0 and the audio fragments below as track
        // type 1. Both share the same trims and speeds.
        mRecorder.setBundle("FillRecordedClips", params);

        String[] audioFilesTmp = new String[numOfFrags];
        for (int i = 0; i < numOfFrags; i++) {
            if (mRecorderContext.videoPathQueue.isEmpty() || mRecorderContext.audioPathQueue.isEmpty()) {
                audioFilesTmp[i] = mRecorderContext.recordDirPath + "/" + i + "_frag_a";
            }else{
                audioFilesTmp[i] = mRecorderContext.audioPathQueue.poll();
            }
        }
        params = TEBundle.obtain();
        params.setStringArray("Paths", audioFilesTmp);
        params.setIntArray("TrimIns", ins);
        params.setIntArray("TrimOuts", outs);
        params.setDoubleArray("Speeds", durations);
        params.setInt("TrackType", 1);
        mRecorder.setBundle("FillRecordedClips", params);

        // The native restore runs first. The proxy is then notified under mFuncLock so it cannot
        // be swapped mid-call.
        int ret = mRecorder.tryRestore();
        synchronized (mFuncLock) {
            if (mFuncProxy != null) {
                mFuncProxy.tryRestore();
            }
        }
        return ret;
    }

    public VEListener.VECallListener mRestoreCallback;

    @Override
    public void tryRestoreAsync(final List<VETimeSpeedModel> models, final String bgmPaths, final int trimIn, final int bgmType, final VEListener.VECallListener mRestoreCallback) {
        this.mRestoreCallback = mRestoreCallback;
        // Restores run on the single-thread executor, so they execute one at a time in submission
        // order. The callback is kept in a field, so a later call replaces the callback of an
        // earlier one that is still pending.
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // The parameters map positionally: trimIn becomes audioDur and bgmType becomes
                // speed in tryRestore.
                final int ret = TERecorder.this.tryRestore(models, bgmPaths, trimIn, bgmType);
                if (TERecorder.this.mRestoreCallback != null) {
                    TERecorder.this.mRestoreCallback.onDone(ret);
                    TERecorder.this.mRestoreCallback = null;
                }
            }
        });
    }

    @Override
    public void unBindStreamFromClip(IStreamClient client, VETrackParams trackParams) {
        if (pipelineMap.containsValue(client)) {
            Iterator<TEStreamPipeline> pipelineIterator = pipelineMap.keySet().iterator();
            while (pipelineIterator.hasNext()) {
                TEStreamPipeline pipeline = pipelineIterator.next();
                // Removal goes through the iterator so the map can shrink while it is being
                // walked. One client may own several pipelines, and each is closed.
                if (pipelineMap.get(pipeline).equals(client)) {
                    // 列表移除删除流
                    client.removeStreamPipeline(pipeline);
                    // 所有viewPort删除流
                    pipeline.close();
                    pipelineIterator.remove();
                    int mediaType = pipeline.mediaType;
                    // Media type 1 is video: its track filter is removed and the index reset to
                    // -1, meaning none. Type 2 is audio and only disables the recorder's audio
                    // stream.
                    if (mediaType == 1) {  // 移除视频流
                        if (mVStreamFilterIndex >= 0) {
                            mEffect.removeTrackFilter(mVStreamFilterIndex);
                            mVStreamFilterIndex = -1;
                        }
                    } else if (mediaType == 2) { // 如果是音频是音频设置音频流标记为false
                        TEBundle teBundle = TEBundle.obtain();
                        teBundle.setBool("EnableStream", false);
                        mRecorder.setBundle("UnBindAudioStream", teBundle);
                    }
                }
            }
        }
    }

    @Override
    public void unRegFaceInfoCallback() {
        super.unRegFaceInfoCallback();
        mEffect.unRegFaceInfoCallback();
    }

    @Override
    public void unRegSkeletonDetectCallback() {
        super.unRegSkeletonDetectCallback();
        // With the low-memory async config, unregistering is queued on the executor behind any
        // earlier tasks, such as a pending restore, instead of running on the caller's thread.
        if (TextHelper.getConfigBoolean("ve_enable_recorder_lowmem_async_mode", false)) {
            EXECUTOR.execute(new UnRegSkeletonDetectTask(this));
        } else {
            mEffect.unRegSkeletonDetectCallback();
        }
    }

    @Override
    public void unRegSmartBeautyCallback() {
        super.unRegSmartBeautyCallback();
        if (TextHelper.getConfigBoolean("ve_enable_recorder_lowmem_async_mode", false)) {
            EXECUTOR.execute(new UnRegSmartBeautyCallbackTask(this));
        } else {
            mEffect.unRegSmartBeautyCallback();
        }
    }

    @Override
    public void unregEffectAlgorithmCallback() {
        mEffect.regEffectAlgorithmCallback(null);
    }

    @Override
    public void upExposureCompensation() {
        if (mCameraCapture == null) {
            return;
        }
        mCameraCapture.upExposureCompensation();
    }


    @Override
    public void updateAlgorithmRuntimeParam(int model, float param) {
        mEffect.updateAlgorithmRuntimeParam(model, param);
    }

    @Override
    public void updateCameraOrientation() {
        if (mCameraCapture != null) {
            mCameraCapture.process(new VECameraSettings.Operation(2));
        }
    }

    @Override
    public int updateClipsTimelineParam(int trackType, int trackIndex, Map<Integer, VEClipTimelineParam> clipParams) {
        // A null or empty map returns -100 without touching the recorder.
        if (clipParams == null || clipParams.isEmpty()) {
            return -100;
        }
        TEBundle params = TEBundle.obtain();
        params.setInt("TrackIndex", trackIndex);
        params.setInt("TrackType", trackType);
        TEBundle[] teparams = new TEBundle[clipParams.size()];
        String[] keys = new String[clipParams.size()];
        int index = 0;

        Set<Integer> sets = clipParams.keySet();
        for (Integer clipIndex : sets) {
            TEBundle clipParam = TEBundleFactory.from(clipParams.get(clipIndex));
            // ClipIndex is overwritten on each pass, so it ends up holding the last key iterated.
            // Each clip bundle is attached by handle under its index string.
            params.setInt("ClipIndex", clipIndex);
            String clipIndexStr = String.valueOf(clipIndex);
            params.setHandle(clipIndexStr, clipParam.getHandle());
            teparams[index] = clipParam;
            keys[index] = clipIndexStr;
            index++;
        }

        params.setStringArray("ClipIndexes", keys);
        int ret = mRecorder.setBundle("UpdateClipsTimelineParam", params);
        // The clip bundles are recycled only after setBundle returns, because params refers to
        // them by handle until then.
        for (TEBundle param : teparams) {
            param.recycle();
        }
        return ret;
    }

    @Override
    public int updateComposerNode(String nodePath, String key, float value) {
        return mEffect.updateComposerNode(nodePath, key, value);
    }


    @Override
    public int updateMultiComposerNodes(@NonNull int operation, @NonNull String[] nodes, @NonNull String[] tags, @NonNull float[] values) {
        return mEffect.updateMultiComposerNodes(operation, nodes, tags, values);
    }

    @Override
    public int[] updateReactionRegion(int livingLayoutType, int width, int top, int renderWidth, float renderHeight) {
        VELogUtil.i("TERecorder", "updateReactionRegion");
        VESize videoRes = mVideoEncodeSettings.getVideoRes();
        // The array has eight fixed slots: the four inputs, two zeros, then the encode width and
        // height. renderHeight is not included.
        return new int[]{livingLayoutType, width, top, renderWidth, 0, 0, videoRes.width, videoRes.height};
    }


    @Override
    public void updateRotation(float xRotationDegree, float yRotationDegree, float zRotationDegree) {
        mEffect.updateRotation(xRotationDegree, yRotationDegree, zRotationDegree);
    }

    @Override
    public int updateTrack(int trackType, int fileIndex, VETrackParams trackParams) {
        return updateTrack(trackType, fileIndex, trackParams, false);
    }

    @Override
    public void updateVideoDecodeChainByTimeline() {
        mRecorder.updateVideoDecodeChainByTimeline();
    }

    @Override
    public void useAudioGraphOutput(boolean useAudioGraphOutput, boolean useAudioGraph,
                                    boolean useMicIn, boolean useBgm) {
        mRecorderContext.useAudioGraph = useAudioGraph;
        // Enabling the audio graph forces the refactor flag on. Without it, the flag comes from
        // config and the standalone audio recorder is stopped and disabled.
        if (useAudioGraph) {
            mRecorderContext.enableAudioGraphRefactor = true;
            mRecorder.setBool("EnableAudioGraphRefactor", true);
        } else {
            mRecorderContext.enableAudioGraphRefactor =
                    TextHelper.getConfigBoolean("ve_enable_titan_audio_graph_refactor", false) || TextHelper.getConfigBoolean("ve_enable_lv_audio_graph_refactor", false);
            mRecorder.setBool("EnableAudioGraphRefactor", mRecorderContext.enableAudioGraphRefactor);
            // 停止录音
            stopAudioRecorder();
            // 关闭录音
            enableAudioRecorder(false);
        }

        checkMockAudioTrack(useAudioGraph, useBgm);

        TEBundle params = TEBundle.obtain();
        params.setBool("UseAudioGraph", useAudioGraph);
        params.setBool("UseOutPut", useAudioGraphOutput);
        params.setBool("UseMicIn", useMicIn);
        params.setBool("UseBgm", useBgm);

        mRecorder.setBundle("AudioGraphParam", params);

        // Mic input is turned off only when the audio graph is used without mic input.
        mRecorder.setBool("UseMicIn", !(useAudioGraph && !useMicIn));
    }

    @Override
    public void useMusic(boolean use) {
        mUseMusic = use;
    }

    public int addTrack(int trackType, VETrackParams track, boolean isUpdateEffect) {
        TEBundle params = TEBundleFactory.from(track);
        params.setInt("TrackType", trackType);
        params.setBool("UpdateTimeline", isUpdateEffect);
        return mRecorder.setBundle("AddTrack", params);
    }

    @Override
    public int changeSurface(Surface surface, int width, int height) {
        setSurface(surface);
        return mRecorder.setDisplaySurface(surface, width, height);
    }

    @Override
    public int[] checkComposerNodeExclusion(String npath1, String npath2, String key) {
        return mEffect.checkComposerNodeExclusion(npath1, npath2, key);
    }

    @Override
    public int concat(@NonNull String concatVideo, @NonNull String concatAudio, int concatType, @NonNull String description, @NonNull String comment, int isSegmentList) {
        // Concatenation is refused with -105 while recording, and -100 is returned when there is
        // no record data or no segments. Both outcomes are reported to the monitor, except the
        // null-data case.
        if (mRecorder.isRecording()) {
            TEMonitor.perfLong(0, "te_record_concat_ret", -105L);
            return -105;
        }
        // Segments are treated as using music only when music is on and the mic config is not
        // ENABLE.
        VERecordData data = VERecordData.create(mResManager, mUseMusic && mRecorderContext.micConfig != TERecorderContext.MicConfig.ENABLE);
        if (data == null) {
            return -100;
        }
        int count = data.getSegmentData().size();
        if (count <= 0) {
            VELogUtil.e("VEUtils", "frag count is 0");
            TEMonitor.perfLong(0, "te_record_concat_ret", -100L);
            return -100;
        }

        long start = System.currentTimeMillis();
        String[] videoFiles = new String[count];
        String[] audioFiles = new String[count];
        long[] videoDurations = new long[count];
        long[] audioDurations = new long[count];
        float[] speeds = new float[count];

        for (int i = 0; i < count; i++) {
            videoFiles[i] = data.getSegmentData().get(i).mVideo;
            videoDurations[i] = data.getSegmentData().get(i).mVideoLength;
            audioFiles[i] = data.getSegmentData().get(i).mAudio;
            audioDurations[i] = data.getSegmentData().get(i).mAudioLength;
            speeds[i] = data.getSegmentData().get(i).mSpeed;
        }

        data.concatVideo = concatVideo;
        data.concatAudio = concatAudio;

        //多段视频拼接
        int code = TEVideoUtils.concatRecordFrag(videoFiles, videoDurations, audioFiles, audioDurations,
            data.isUseMusic(), 0, description, comment, data.concatVideo, data.concatAudio);
        TEMonitor.perfLong(0, "te_record_concat_ret", code);
        // The elapsed time is in milliseconds and covers building the arrays plus the native
        // concatenation.
        TEMonitor.perfLong(0, "te_record_concat_time", System.currentTimeMillis() - start);
        return code;
    }


    @Override
    public VEEffect getEffect() {
        return mEffect;
    }

    @Override
    public int init(@NonNull VECameraSettings cameraSettings, @NonNull VEVideoEncodeSettings videoEncodeSettings,
                    @NonNull VEAudioEncodeSettings audioEncodeSettings, @NonNull VEPreviewSettings previewSettings,
                    @NonNull String appId, @NonNull String licensePath) {
        final VECameraCapture vCameraCapture = new VECameraCapture();
        vCameraCapture.setCameraStateListener(mCameraStateListener);
        // A non-zero camera init code is returned as is, and the recorder is not initialised.
        int ret = vCameraCapture.init(mContext, cameraSettings);
        if (ret != 0) {
            TextHelper.logErrorConcat("VECameraCapture init failed, ret = " , ret, "TERecorder");
            return ret;
        }

        return init(vCameraCapture, videoEncodeSettings, audioEncodeSettings, previewSettings, appId, licensePath, false);
    }

}
