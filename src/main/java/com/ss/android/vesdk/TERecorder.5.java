package com.ss.android.vesdk;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import app.effect.task.GestureDispatchTask;
import app.effect.task.PauseEffectAudioTask;
import app.effect.task.RegSkeletonDetectTask;
import app.effect.task.RegSmartBeautyCallbackTask;
import app.effect.task.RemoveComposerNodesTask;
import app.effect.task.SendEffectMsgTask;
import app.util.text.TextHelper;
import com.ss.android.medialib.PlanFrame;
import com.ss.android.medialib.camera.ImageFrame;
import com.ss.android.ttve.model.VEFrame;
import com.ss.android.ttve.model.VEFrame.ETEPixelFormat;
import com.ss.android.ttve.model.VEFrame.FrameBase;
import com.ss.android.ttve.model.VEFrame.IntArrayFrame;
import com.ss.android.ttve.monitor.TEMonitor;
import com.ss.android.ttve.nativePort.NativeCallbacks;
import com.ss.android.ttve.nativePort.TEAudioDataInterface;
import com.ss.android.ttve.nativePort.TEBundle;
import com.ss.android.ttve.nativePort.TECallbackClient;
import com.ss.android.ttve.nativePort.TERecorderInterface;
import com.ss.android.ttvecamera.TECameraFrameSetting;
import com.ss.android.ttvecamera.TELogUtils;
import com.ss.android.vesdk.algorithm.VEFaceBeautifyDetectExtParam;
import com.ss.android.vesdk.algorithm.VEFaceBeautyDetectExtParam;
import com.ss.android.vesdk.algorithm.VEFaceDetectExtParam;
import com.ss.android.vesdk.algorithm.VEHDRNetDetectExtParam;
import com.ss.android.vesdk.algorithm.VEHandDetectExtParam;
import com.ss.android.vesdk.audio.VEAudioCaptureListener;
import com.ss.android.vesdk.camera.ICameraCapture;
import com.ss.android.vesdk.camera.TECamera;
import com.ss.android.vesdk.gesture.VEGesture;
import com.ss.android.vesdk.proxy.TEDuetProxy;
import com.ss.android.vesdk.proxy.TEFuncProxy;
import com.ss.android.vesdk.render.VESurfaceCallback;
import com.ss.android.vesdk.util.TEUtils;
import com.ss.android.vesdk.utils.TEFrameUtils;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TERecorder extends TERecorderBase implements TECamera.OnCameraInfoListener, VESurfaceCallback {
    private int mCurrentLandscape;
    private TECameraFrameSetting mFrameSetting;
    private TERecorderContext mRecorderContext;
    public TECamera mCameraClient;
    public TECallbackClient mCallbackClient;
    private ICameraCapture mCameraCapture;
    public TERecorderInterface mRecorder;
    public VEListener.VECallListener mPauseRenderCallback;
    public VEListener.VECallListener mStopRecordCallback;
    public VEListener.VECallListener mReleaseGPUCallback;
    private TEAudioDataInterface mAudioDataInterface;

    private VERecorder.VEFaceInfoCallback mFocusFaceInfoCallback = null;
    public VEEffect mEffect;

    private VECommonCallback mUserCommonCallback = null;
    private VECommonCallback mErrorMsgListener = null;
    private VECommonCallback mInfoMsgListener = null;

    /**
     * A single thread runs the tasks queued in low-memory async mode, one at a time in submission
     * order. Methods that queue work return 0 before the effect has run it, so the effect's own
     * result is lost.
     */
    private final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private TEFuncProxy mFuncProxy = null;
    private final Object mFuncLock = new Object();
    /**
     * Guarded by mRecStateLisLock.
     */
    private ArrayList<VEListener.VERecorderStateListener> mRecStateListeners = new ArrayList<>();
    private final Object mRecStateLisLock = new Object();
    private List<TEAudioDataInterface> mListAudioDataInterfaces = new ArrayList<>();

    private Bitmap mFakeBitmap = null;
    /**
     * Guarded by mPreviewFakeFrameBlurLock, together with mFakeBitmap.
     */
    private List<Integer> mPreviewFakeFrameBlurIndexList = new ArrayList<>();
    private final Object mPreviewFakeFrameBlurLock = new Object();

    /**
     * The settings are always stored, but the mode becomes DUET only while curRecordStatus is 0.
     */
    @Override
    public void initDuet(VEDuetSettings settings) {
        this.mVEDuetSettings = settings;
        if (mRecorderContext.curRecordStatus == 0) {
            this.mVERecordMode = VERecordMode.DUET;
        }
        // 打开单track audio.
        mRecorder.setBool("waitRenderScreenUntilNotify", true);
        mRecorder.setBool("FocusSingleAudioTrack", true);
        synchronized (mFuncLock) {
            if (mFuncProxy != null) {
                // Only a TEDuetProxy is kept. Any other proxy is destroyed and cleared under
                // mFuncLock, and no new proxy is made here.
                if (!(mFuncProxy instanceof TEDuetProxy)) {
                    mFuncProxy.onDestroy();
                    mFuncProxy = null;
                }
            }
            setCameraFirstFrameOptimize(false);
        }
    }

    @Override
    public void initFaceBeautifyDetectExtParam(VEFaceBeautifyDetectExtParam param) {
        mEffect.initFaceBeautifyDetectExtParam(param);
    }

    @Override
    public void initFaceBeautyDetectExtParam(VEFaceBeautyDetectExtParam param) {
        mEffect.initFaceBeautyDetectExtParam(param);
    }

    @Override
    public void initFaceDetectExtParam(VEFaceDetectExtParam param) {
        mEffect.initFaceDetectExtParam(param);
    }

    @Override
    public int initFollowingShotWindow(String folowingShotFilePath, long trimIn, long trimOut) {
        TEBundle bundle = TEBundle.obtain();
        bundle.setString("FollowingShotFilePath", folowingShotFilePath);
        bundle.setLong("FollowingShotTrimIn", trimIn);
        bundle.setLong("FollowingShotTrimOut", trimOut);
        int ret = mRecorder.setBundle("initFollowingShotWindow", bundle);
        return ret;
    }

    @Override
    public void initHDRNetDetectExtParam(VEHDRNetDetectExtParam param) {
        mEffect.initHDRNetDetectExtParam(param);
    }

    @Override
    public void initHandDetectExtParam(VEHandDetectExtParam param) {
        mEffect.initHandDetectExtParam(param);
    }

    /**
     * First-frame optimisation is turned off after the base setup, as it is for duet.
     */
    @Override
    public void initReact(VEReactSettings reactSettings) {
        super.initReact(reactSettings);
        setCameraFirstFrameOptimize(false);
    }

    @Override
    public boolean isGestureRegistered(VEGestureEvent veGestureEvent) {
        return mEffect.isGestureRegistered(veGestureEvent);
    }


    /**
     * Without a camera capture this is always false.
     */
    @Override
    public boolean isSupportedExposureCompensation() {
        return mCameraCapture != null && mCameraCapture.isSupportedExposureCompensation();
    }

    /**
     * Returns -100 for an invalid draft. Otherwise it returns 0 whatever the native side answers
     * to the two bundles.
     */
    @Override
    public int loadDraft(VERecordDraft draft) {
        if (!draft.isValid()) {
            VELogUtil.i("TERecorder", "invalid draft.");
            return -100;
        }
        VELogUtil.i("TERecorder", "loadDraft...");

        TEBundle videoBundle = TEBundle.obtain();

        // Every clip starts at 0, runs to its recorded duration and plays at speed 1.
        int[] trimIns = new int[draft.durations.size()];
        int[] trimOuts = new int[draft.durations.size()];
        double[] speeds = new double[draft.durations.size()];

        for (int i = 0; i < draft.durations.size(); i++) {
            trimIns[i] = 0;
            trimOuts[i] = draft.durations.get(i);
            speeds[i] = 1;
        }
        String[] paths = new String[draft.videoPaths.size()];
        draft.videoPaths.toArray(paths);
        String[] audioPaths = new String[draft.audioPaths.size()];
        draft.audioPaths.toArray(audioPaths);
        videoBundle.setStringArray("Paths", paths);
        videoBundle.setIntArray("TrimIns", trimIns);
        videoBundle.setIntArray("TrimOuts", trimOuts);
        videoBundle.setDoubleArray("Speeds", speeds);
        videoBundle.setInt("TrackType", 0);
        mRecorder.setBundle("FillRecordedClips", videoBundle);

        // The same bundle is refilled for the audio track. Audio clips reuse the video durations
        // as trim-outs, so the i-th audio path is paired with the i-th duration.
        videoBundle.setIntArray("TrimIns", trimIns);
        videoBundle.setIntArray("TrimOuts", trimOuts);
        videoBundle.setStringArray("Paths", audioPaths);
        videoBundle.setDoubleArray("Speeds", speeds);
        videoBundle.setInt("TrackType", 1);
        mRecorder.setBundle("FillRecordedClips", videoBundle);

        return 0;
    }

    /**
     * 跟拍窗口显示状态发生变化
     */
    @Override
    public void notifyFollowShotSurfaceChanged(int type, int width, int height, boolean isFront) {
        mRecorder.notifyFollowShotSurfaceChanged(type, width, height, isFront);
    }

    @Override
    public void notifySurfaceChanged(int width, int height, int sensorOri, boolean devicePositionFront) {
        mRecorder.notifySurfaceChanged(width, height, sensorOri, devicePositionFront);
    }

    @Override
    public void onCameraPreviewSizeChanged(int previewWidth, int previewHeight) {
        VESize renderSize = mRecorderContext.renderSize;
        int renderW = renderSize.width;
        int renderH = renderSize.height;
        TELogUtils.d("TERecorder", "[onCameraPreviewSizeChanged], previewW = " + previewWidth + ", previewH = " + previewHeight
                + ", renderW = " + renderW + ", renderH = " + renderH);

        // The render size only shrinks, and only when the preview is smaller in both axes. Preview
        // width is compared with render height. For example, render 720x1280 and preview 960x540
        // give 540x960, which keeps the render aspect ratio.
        if (previewWidth < renderH && previewHeight < renderW) {
            // Both new sides are aligned to a multiple of 4 by getNAlign.
            int newRenderWidth = TEUtils.getNAlign(previewHeight, 4, true);
            int newRenderHeight = TEUtils.getNAlign((int) (1.0f * renderH / renderW * newRenderWidth), 4, true);
            TELogUtils.d("TERecorder", "[onCameraPreviewSizeChanged], will change render size, newRenderW = " + newRenderWidth + ", newRenderH " + newRenderHeight);
            changeRenderSize(new VESize(newRenderWidth, newRenderHeight));
        }
    }

    /**
     * The focus face callback is removed before mEffect is destroyed, because removal goes through
     * mEffect. Listeners are cleared before the base class tears down, and the monitor report is
     * sent last.
     */
    @Override
    public void onDestroy() {
        removeFaceInfoCallback(mFocusFaceInfoCallback);
        mFocusFaceInfoCallback = null;
        mCameraClient.destroy();
        releaseInternalRecorder();

        mErrorMsgListener = null;
        mUserCommonCallback = null;
        mInfoMsgListener = null;
        mStopRecordCallback = null;

        if (mEffect != null) {
            mEffect.destroy();
        }
        if (null != mVEAudioCapture) {
            mVEAudioCapture.clean();
        }

        if (null != mAudioDataInterface) {
            mAudioDataInterface.release();
        }

        if (null != mListAudioDataInterfaces) {
            mListAudioDataInterfaces.clear();
        }
        super.onDestroy();
        TEMonitor.reportWithType(0);
    }

    @Override
    public void pauseEffectAudio(boolean needPause) {
        if (TextHelper.getConfigBoolean("ve_enable_recorder_lowmem_async_mode", false)) {
            EXECUTOR.execute(new PauseEffectAudioTask(this, needPause));
        } else {
            mEffect.pauseEffectAudio(needPause);
        }
    }

    @Override
    public int pausePlayTrack(int trackType, int speed) {
        // Status 1 pauses the track. The time argument of -1 is not a seek position.
        return mRecorder.setPlayTrackStatus(trackType, speed, 1, -1L, false);
    }

    @Override
    public int pausePrePlay() {
        return mRecorder.pausePrePlay();
    }

    /**
     * This is a no-op returning 0 unless the GPU release config is on.
     */
    @Override
    public int pauseRender() {
        if ((Boolean) VEConfigCenter.getInstance().getValue("ve_titan_release_gpu_resource").getValue()) {
            return mRecorder.pauseRender();
        }
        return 0;
    }

    /**
     * With GPU release disabled by config, the listener gets 0 at once. Otherwise it is kept in
     * mPauseRenderCallback and called here only when pauseRender fails.
     */
    @Override
    public void pauseRenderAsync(VEListener.VECallListener listener) {
        if ((Boolean) VEConfigCenter.getInstance().getValue("ve_titan_release_gpu_resource").getValue()) {
            mPauseRenderCallback = listener;
            int ret = mRecorder.pauseRender();
            if (ret != 0 && listener != null) {
                listener.onDone(ret);
            }
        } else {
            if (listener != null) {
                listener.onDone(0);
            }
        }
    }

    @Override
    public boolean posInReactionRegion(int x, int y) {
        VELogUtil.i("TERecorder", "posInReactionRegion");
        return false;
    }

    @Override
    public void preventTextureRender(boolean prevent) {
        if (mCameraClient != null) {
            mCameraClient.preventTextureRender(prevent);
        }
    }

    /**
     * In async mode the gesture is queued and 0 is returned. Otherwise the effect's result is
     * returned.
     */
    @Override
    public int processTouchEvent(float fromX, float fromY) {
        VEGesture gesture = VEGesture.createTouchEvent(fromX, fromY);
        if (TextHelper.getConfigBoolean("ve_enable_recorder_lowmem_async_mode", false)) {
            EXECUTOR.execute(new GestureDispatchTask(this, gesture));
        } else {
            return mEffect.processGestureEvent(gesture);
        }
        return 0;
    }

    /**
     * Without a camera capture this returns 0.0f.
     */
    @Override
    public float queryShaderStep() {
        return mCameraCapture == null ? 0.0f : mCameraCapture.queryShaderZoomAbility();
    }

    /**
     * Without a camera capture this returns -1.
     */
    @Override
    public int queryZoomAbility() {
        return mCameraCapture == null ? -1 : mCameraCapture.queryZoomAbility();
    }

    @Override
    public void recoverCherEffect(VECherEffectParam param) {
        mEffect.recoverCherEffect(param);
    }

    @Override
    public void regEffectAlgorithmCallback(@NonNull VERecorder.VEEffectAlgorithmCallback listener) {
        mEffect.regEffectAlgorithmCallback(listener);
    }

    /**
     * 注册人脸回调
     *
     * @param listener 人脸检测回调
     */
    @Override
    public void regFaceInfoCallback(@NonNull VERecorder.VEFaceInfoCallback listener) {
        // The base class keeps the listener as well as the effect, and removeFaceInfoCallback
        // undoes both.
        super.regFaceInfoCallback(listener);
        mEffect.regFaceInfoCallback(listener);
    }

    /**
     * The base class registers the callback on the calling thread. Only the effect registration
     * may be queued.
     */
    @Override
    public void regSkeletonDetectCallback(@NonNull VERecorder.VESkeletonDetectCallback callback) {
        super.regSkeletonDetectCallback(callback);
        if (TextHelper.getConfigBoolean("ve_enable_recorder_lowmem_async_mode", false)) {
            EXECUTOR.execute(new RegSkeletonDetectTask(this, callback));
        } else {
            mEffect.regSkeletonDetectCallback(callback);
        }
    }

    /**
     * The base class registers the callback on the calling thread. Only the effect registration
     * may be queued.
     */
    @Override
    public void regSmartBeautyCallback(@NonNull VERecorder.VESmartBeautyCallback callback) {
        super.regSmartBeautyCallback(callback);
        if (TextHelper.getConfigBoolean("ve_enable_recorder_lowmem_async_mode", false)) {
            EXECUTOR.execute(new RegSmartBeautyCallbackTask(this, callback));
        } else {
            mEffect.regSmartBeautyCallback(callback);
        }
    }

    @Override
    public void releaseGPUResources() {
        mRecorder.releaseGPUResources(false);
    }

    /**
     * The listener is kept in mReleaseGPUCallback. It is called here only with a nonzero result
     * from the native release.
     */
    @Override
    public void releaseGPUResourcesAsync(@Nullable VEListener.VECallListener listener) {
        mReleaseGPUCallback = listener;
        int ret = mRecorder.releaseGPUResources(true);
        if (ret != 0 && listener != null) {
            listener.onDone(ret);
        }
    }

    /**
     * 清除用于预览模糊帧存在的动效filter
     */
    public void releasePreviewFakeFrameResource(boolean isRelaseBitmap) {
        synchronized (mPreviewFakeFrameBlurLock) {
            while (mPreviewFakeFrameBlurIndexList.size() > 0) {
                int blurIndex = mPreviewFakeFrameBlurIndexList.get(0);
                if (blurIndex > -1) {
                    getEffect().removeTrackFilter(blurIndex);
                    VELogUtil.i("TERecorder", "releasePreviewFakeFrameResource, removeTrackFilter, blurIndex = " + blurIndex);
                }
                mPreviewFakeFrameBlurIndexList.remove(0);
            }

            // mFakeBitmap is cleared only when it was recycled here.
            if (isRelaseBitmap) {
                if (mFakeBitmap != null) {
                    if (!mFakeBitmap.isRecycled()) {
                        mFakeBitmap.recycle();
                        mFakeBitmap = null;
                    }
                }
            }
        }
    }

    @Override
    public int reloadComposerNodes(@NonNull String[] nodes, int type) {
        return mEffect.reloadComposerNodes(nodes, type);
    }

    /**
     * Only TEAudioDataInterface consumers are tracked, and any other listener is ignored without a
     * log. Removing one that is absent only logs.
     */
    @Override
    public void removeAudioConsumer(VEAudioCaptureListener callback) {
        if (callback instanceof TEAudioDataInterface) {
            if (mListAudioDataInterfaces.contains(callback)) {
                mListAudioDataInterfaces.remove((TEAudioDataInterface) callback);
            }
            VELogUtil.i("TERecorder", "removeAudioConsumer: " + callback);
        }
    }

    /**
     * In async mode 0 is returned before the nodes are removed.
     */
    @Override
    public int removeComposerNodes(@NonNull String[] nodes, int type) {
        if (TextHelper.getConfigBoolean("ve_enable_recorder_lowmem_async_mode", false)) {
            EXECUTOR.execute(new RemoveComposerNodesTask(this, nodes, type));
        } else {
            return mEffect.removeComposerNodes(nodes, type);
        }
        return 0;
    }

    @Override
    public void removeFaceInfoCallback(@NonNull VERecorder.VEFaceInfoCallback listener) {
        super.removeFaceInfoCallback(listener);
        mEffect.removeFaceInfoCallback(listener);
    }

    @Override
    public void removeLandMarkDetectListener(@NonNull VELandMarkDetectListener listener) {
        mEffect.removeLandMarkDetectListener(listener);
    }

    @Override
    public void removeRecorderStateListener(VEListener.VERecorderStateListener listener) {
        synchronized (mRecStateLisLock) {
            mRecStateListeners.remove(listener);
        }
    }

    @Override
    public int removeTrack(int trackType, int speed) {
        return removeTrack(trackType, speed, false);
    }

    /**
     * The frame listener on mCallbackClient is replaced on every call, and the timestamp it
     * receives is dropped before the result reaches setting's callback. Only the last call's
     * callback gets results.
     */
    @Override
    public void renderFrame(VEFrame frame, VEGetFrameSettings setting) {
        VEGetFrameSettings newRenderFrameSettings = setting;
        NativeCallbacks.IGetFrameCallback getFrameCB = new NativeCallbacks.IGetFrameCallback() {
            @Override
            public void onResult(int[] buf, int width, int height, long timeStamp) {
                // 渲染完成后，这里将获取到的数据回调给上层
                setting.getGetFrameCallback().onResult(buf, width, height);
            }
        };
        Bitmap directBitmap = setting.getDirectBitmap();
        mCallbackClient.setGetFrameListener(getFrameCB);
        ImageFrame input = TEFrameUtils.VEFrame2ImageFrame(frame);
        // When no ImageFrame can be made, only RGBA8 frames backed by an int array are rendered.
        // Any other frame gets onResult(null, 0, 0) at once. This early path sends the original
        // setting, so the landscape rotation below is not applied.
        if (input == null) {
            FrameBase fb = frame.getFrame();
            if (frame.getFormat() == ETEPixelFormat.TEPixFmt_RGBA8 && (fb instanceof IntArrayFrame)) {
                Bitmap bitmap = Bitmap.createBitmap(((IntArrayFrame) fb).getIntArray(),
                        frame.getWidth(),
                        frame.getHeight(),
                        Bitmap.Config.ARGB_8888);
                // The pixels are copied into a heap buffer sized by getByteCount. For example,
                // 720x1280 ARGB_8888 gives 3686400 bytes. The bitmap can then be recycled, because
                // the frame setting holds only the copied array, tagged as ARGB8.
                ByteBuffer buffer = ByteBuffer.allocate(bitmap.getByteCount());
                bitmap.copyPixelsToBuffer(buffer);
                mFrameSetting = new TECameraFrameSetting(buffer.array(),
                        buffer.capacity(),
                        frame.getWidth(),
                        frame.getHeight(),
                        frame.getRotation(),
                        ETEPixelFormat.TEPixFmt_ARGB8.ordinal());

                bitmap.recycle();
                if (directBitmap != null) {
                    mFrameSetting.setDirectBitmap(directBitmap);
                }
                mRecorder.renderFrame(mFrameSetting, setting);
                return;
            }
            setting.getGetFrameCallback().onResult(null, 0, 0);
            return;
        }

        if (input.getBuf() != null) {
            // The format code is 3 only when the frame's format is -3. Every other buffered format
            // is passed as 17.
            int inputFormat = 3;
            if (input.getFormat() != -3) {
                inputFormat = 17;
            }
            mFrameSetting = new TECameraFrameSetting(input.getBuf(),
                    input.getBuf().length,
                    input.getWidth(),
                    input.getHeight(),
                    frame.getRotation(),
                    inputFormat);
        } else if (frame.getFormat() == ETEPixelFormat.TEPIXEL_FORMAT_YUV420) {
            // YUV420 frames without a single buffer are split into three planes, each with its own
            // buffer and stride set.
            int[][] strides = new int[3][3];
            ByteBuffer[] buffers = new ByteBuffer[3];
            new PlanFrame(input).convert(strides, buffers);
            mFrameSetting = new TECameraFrameSetting(buffers[0],
                    strides[0],
                    buffers[1],
                    strides[1],
                    buffers[2],
                    strides[2],
                    input.getWidth(),
                    input.getHeight(),
                    frame.getRotation(),
                    0);
        } else if (input.getBitmap() != null) {
            VELogUtil.w("TERecorder", "Not support now.");
        } else {
            VELogUtil.w("TERecorder", "Not support now.");
        }

        // 旋转角度与素材旋转角度同步
        if (mCurrentLandscape != 0) {
            VEGetFrameSettings.Builder builder = new VEGetFrameSettings.Builder(setting);
            builder.setEffectRotation(360 - mCurrentLandscape);
            if (mCurrentLandscape == 90 || mCurrentLandscape == 270) {
                VESize originRes = setting.getTargetResolution();
                VESize targetRes = new VESize(originRes.height, originRes.width);
                builder.setTargetResolution(targetRes);
            }
            newRenderFrameSettings = builder.build();
        }
        if (directBitmap != null) {
            mFrameSetting.setDirectBitmap(directBitmap);
        }
        mRecorder.renderFrame(mFrameSetting, newRenderFrameSettings);
    }

    @Override
    public int replaceComposerNodes(@NonNull String[] oldNodes, int oldT, @NonNull String[] newNodes, int newT) {
        return mEffect.replaceComposerNodes(oldNodes, oldT, newNodes, newT);
    }

    @Override
    public float rotateReactionWindow(float pograssRate) {
        VELogUtil.i("TERecorder", "rotateReactionWindow");
        return 0;
    }

    /**
     * The task runs synchronously on the caller's thread, and null is ignored.
     */
    @Override
    public void runTask(Runnable task) {
        if (task != null) {
            task.run();
        }
    }

    /**
     * The reaction window always spans the full encode resolution, as {0, 0, width, height, 0, 0}.
     */
    @Override
    public int[] scaleReactionWindow(float precentRate) {
        VELogUtil.i("TERecorder", "scaleReactionWindow");
        VESize rs = mVideoEncodeSettings.getVideoRes();
        return new int[] { 0, 0, rs.width, rs.height, 0, 0 };
    }

    @Override
    public int seekTrack(int trackType, int speed, long time) {
        // Status 2 is a seek, and the time is scaled by 1000 before passing, e.g. 1500 becomes
        // 1500000.
        return mRecorder.setPlayTrackStatus(trackType, speed, 2, time * 1000, false);
    }

    @Override
    public void sendEffectMsg(int stage, long info1, long info2, String message) {
        if (TextHelper.getConfigBoolean("ve_enable_recorder_lowmem_async_mode", false)) {
            EXECUTOR.execute(new SendEffectMsgTask(this, stage, info1, info2, message));
        } else {
            mEffect.sendEffectMsg(stage, info1, info2, message);
        }
    }

    @Override
    public int setAlgorithmPreConfig(int funcType, int algorithmConfigType) {
        return mEffect.setAlgorithmPreConfig(funcType, algorithmConfigType);
    }

}
