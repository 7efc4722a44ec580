package com.ss.android.vesdk;
import android.graphics.Bitmap;
import android.view.Surface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import app.effect.task.GestureForwardTask;
import app.effect.task.GestureHandleTask;
import app.effect.task.GestureSubmitTask;
import app.effect.task.ProcessGestureEventTask;
import app.effect.task.ProcessGestureTask;
import app.effect.task.SlamTextParagraphTask;
import app.util.text.TextHelper;
import com.bytedance.bpea.basics.Cert;
import com.ss.android.medialib.common.ImageUtils;
import com.ss.android.ttve.monitor.TEMonitor;
import com.ss.android.ttve.nativePort.TEBundle;
import com.ss.android.ttve.nativePort.TERecorderInterface;
import com.ss.android.ttvecamera.systemresmanager.TESystemResManager;
import com.ss.android.vesdk.camera.ICameraCapture;
import com.ss.android.vesdk.camera.ICameraPreview;
import com.ss.android.vesdk.camera.TECamera;
import com.ss.android.vesdk.filterparam.VEBlurFilterParam;
import com.ss.android.vesdk.gesture.VEGesture;
import com.ss.android.vesdk.model.VEPrePlayParams;
import com.ss.android.vesdk.model.VEPrePlayStopParams;
import com.ss.android.vesdk.proxy.TEDuetProxy;
import com.ss.android.vesdk.proxy.TEDuetV2Proxy;
import com.ss.android.vesdk.proxy.TEFuncProxy;
import com.ss.android.vesdk.proxy.TEReactProxy;
import com.ss.android.vesdk.render.VESurfaceCallback;
import com.ss.android.vesdk.util.TEBundleFactory;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Recorder front end that forwards calls to the native recorder (mRecorder) and the effect engine
 * (mEffect), and also drives camera, audio capture and duet or reaction proxies.
 */
public class TERecorder extends TERecorderBase implements TECamera.OnCameraInfoListener, VESurfaceCallback {

    public TERecorderInterface mRecorder;
    public VEEffect mEffect;

    private TERecorderContext mRecorderContext;

    private ICameraCapture mCameraCapture;

    public VEListener.VECallListener mStartPreviewCallback;
    public VEListener.VECallListener mStartRecordCallback;
    public VEListener.VECallListener mStartRenderCallback;
    public VEListener.VECallListener mStopPreviewCallback;

    /**
     * Single worker thread, so tasks queued in low-memory async mode run one at a time and in the
     * order they were submitted.
     */
    private final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public TECamera mCameraClient;
    /**
     * Set while a screenshot is in flight. Only one screenshot may be pending at a time.
     */
    private AtomicBoolean mIsDuringScreenshot = new AtomicBoolean(false);

    /**
     * Created at most once, by startPreview or startPreviewAsync, and only in DUET or REACTION
     * mode. All reads and writes go through mFuncLock.
     */
    private TEFuncProxy mFuncProxy = null;
    private final Object  mFuncLock = new Object();

    // 合拍录制中录制的视频类别
    public enum CamWithVideoType{
        CAM_WITH_VIDEO_TYPE_NORMAL,
        CAM_WITH_VIDEO_TYPE_DUET,
        CAM_WITH_VIDEO_TYPE_REACTION,
        CAM_WITH_VIDEO_TYPE_VIDEO_BG,
        CAM_WITH_VIDEO_TYPE_KARAOKE,
        CAM_WITH_VIDEO_TYPE_KARAOKE_PURE_AUDIO,
        CAM_WITH_VIDEO_TYPE_VIDEO_GIF_BG
    }
    private CamWithVideoType  mRecorVideoType = CamWithVideoType.CAM_WITH_VIDEO_TYPE_NORMAL;

    //预览帧
    private Bitmap mFakeBitmap = null;
    //默认不需要延时推流
    private boolean mNeedDelay = false;

    //预览的高斯模糊滤镜
    private List<Integer> mPreviewFakeFrameBlurIndexList = new ArrayList<>();
    /**
     * Guards both mFakeBitmap and mPreviewFakeFrameBlurIndexList. The screenshot callback and
     * startPreviewAsync may touch them from different threads.
     */
    private final Object mPreviewFakeFrameBlurLock = new Object();

    /**
     * Cert from startAudioRecorder. stopRecord reuses it to stop audio capture, and
     * stopAudioRecorder clears it.
     */
    private Cert cachedPrivacyCert = null;
    private ICameraPreview cameraPreview = null;

    /**
     * A second call while one is pending fails at once, with -1 both returned and sent to the
     * callback. Otherwise the result arrives later through screenCallback: 0 once the file step
     * has finished, or -1 if no frame came back.
     */
    @Override
    public int shotScreen(final String strFileName, int width, int height, boolean bRawPic, boolean bHasFilter, final Bitmap.CompressFormat compressFormat, final VERecorder.IShotScreenCallback screenCallback) {
        if (mIsDuringScreenshot.get()) {
            VELogUtil.w("TERecorder", "Last screenshot not complete");
            screenCallback.onShotScreen(-1);
            return -1;
        }
        mIsDuringScreenshot.set(true);
        VEGetFrameSettings.IGetFrameCallback getFrameCallback = new VEGetFrameSettings.IGetFrameCallback() {
            @Override
            public void onResult(int[] frame, int width, int height) {
                // Cleared first, so a null frame or a failed save still lets the next screenshot
                // start.
                mIsDuringScreenshot.set(false);
                if (frame == null) {
                    screenCallback.onShotScreen(-1);
                    return;
                }
                Bitmap bitmap = Bitmap.createBitmap(frame, width, height, Bitmap.Config.ARGB_8888);
                // The fake preview frame is only refreshed when the pure-colour background is off
                // and the fake frame is on. These are the same conditions startPreviewAsync uses
                // to install it.
                if (!TextHelper.getConfigBoolean("ve_camera_enable_preview_pure_color_background", false) &&
                        TextHelper.getConfigBoolean("ve_camera_enable_preview_fake_frame", false)) {
                    //需要在此时刷新一次预览帧
                    synchronized (mPreviewFakeFrameBlurLock) {
                        if (mFakeBitmap != null && !mFakeBitmap.isRecycled()) {
                            mFakeBitmap.recycle();
                            mFakeBitmap = null;
                        }
                        // A mutable copy is kept because the original bitmap is recycled below.
                        // The previous copy is recycled first so only one is ever held.
                        mFakeBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                    }
                }
                // ".rgba" files get raw pixel bytes with no header. For example, 720x1280
                // ARGB_8888 is 720*1280*4 = 3,686,400 bytes. Write errors are only printed, and
                // the callback still reports 0.
                if (strFileName.endsWith(".rgba")) {
                    ByteBuffer buffer = ByteBuffer.allocate(bitmap.getByteCount());
                    bitmap.copyPixelsToBuffer(buffer);
                    try {
                        FileOutputStream fos = new FileOutputStream(strFileName);
                        fos.write(buffer.array());
                        fos.close();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    ImageUtils.saveBitmapWithPath(bitmap, strFileName, compressFormat);
                }
                // Recycled only after both save paths are done with it. The fake-frame copy above
                // is independent of it.
                bitmap.recycle();
                screenCallback.onShotScreen(0);
            }
        };
        return getPreviewFrame(new VEGetFrameSettings.Builder()
                .setGetFrameType(VEGetFrameSettings.VEGetFrameType.NORMAL_GET_FRAME_MODE)
                .setDrawToScreen(bRawPic)
                .setEffectType(bHasFilter ? VEGetFrameSettings.VEGetFrameEffectType.FULL_EFFECT : VEGetFrameSettings.VEGetFrameEffectType.NO_EFFECT)
                .setFitMode(VEGetFrameSettings.VEGetFrameFitMode.CENTER_CROP)
                .setTargetResolution(new VESize(width, height))
                .setGetFrameCallback(getFrameCallback)
                .setNeedDelay(mNeedDelay)
                .build());
    }

    @Override
    public int slamDeviceConfig(boolean is_yuv_format, boolean is_output_rgb_format, boolean is_yuv_full_range, boolean is_swap_bot_cam) {
        return mEffect.slamDeviceConfig(is_yuv_format, is_output_rgb_format, is_yuv_full_range, is_swap_bot_cam);
    }

    @Override
    public int slamGetTextBitmap(VERecorder.OnARTextBitmapCallback onARTextBitmapCallback) {
        return mEffect.slamGetTextBitmap(onARTextBitmapCallback);
    }

    @Override
    public int slamGetTextLimitCount(VERecorder.OnARTextCallback onARTextCallback) {
        return mEffect.slamGetTextLimitCount(onARTextCallback);
    }

    @Override
    public int slamGetTextParagraphContent(VERecorder.OnARTextCallback onARTextCallback) {
        // In low-memory async mode the work is queued and 0 is returned at once. The real result
        // is not returned to the caller, only passed through the callback.
        if (TextHelper.getConfigBoolean("ve_enable_recorder_lowmem_async_mode", false)) {
            EXECUTOR.execute(new SlamTextParagraphTask(this, onARTextCallback));
            return 0;
        }

        return mEffect.slamGetTextParagraphContent(onARTextCallback);
    }

    @Override
    public int slamNotifyHideKeyBoard(boolean is_hidden) {
        return mEffect.slamNotifyHideKeyBoard(is_hidden);
    }

    @Override
    public int slamProcessDoubleClickEvent(float x, float y) {

        VEGesture veGesture = VEGesture.createTouchWithGestureEvent(VEGesture.EventType.DB_CLICK, VEGesture.GestureType.TAP, x, y);

        // Same async rule as the other gesture methods: queued on EXECUTOR and 0 returned,
        // otherwise the engine's result is returned directly.
        if (TextHelper.getConfigBoolean("ve_enable_recorder_lowmem_async_mode", false)) {
            EXECUTOR.execute(new GestureForwardTask(this, veGesture));
            return 0;
        }

        return mEffect.processGestureEvent(veGesture);
    }

    @Override
    public int slamProcessIngestAcc(double x, double y, double z, double timestamp) {
        return mEffect.slamProcessIngestAcc(x, y, z, timestamp);
    }

    @Override
    public int slamProcessIngestGra(double x, double y, double z, double timestamp) {
        return mEffect.slamProcessIngestGra(x, y, z, timestamp);
    }

    @Override
    public int slamProcessIngestGyr(double x, double y, double z, double timestamp) {
        return mEffect.slamProcessIngestGyr(x, y, z, timestamp);
    }

    @Override
    public int slamProcessIngestOri(double[] ori, double timestamp) {
        return mEffect.slamProcessIngestOri(ori, timestamp);
    }

    @Override
    public int slamProcessPanEvent(float pX, float pY, float deltaX, float deltaY, float speedRate) {
        VEGesture gesture = VEGesture.createPanEvent(pX, pY, deltaX, deltaY, speedRate);

        if (TextHelper.getConfigBoolean("ve_enable_recorder_lowmem_async_mode", false)) {
            EXECUTOR.execute(new GestureSubmitTask(this, gesture));
            return 0;
        }

        return mEffect.processGestureEvent(gesture);
    }

    @Override
    public int slamProcessRotationEvent(float pX, float pY) {
        VEGesture gesture = VEGesture.createRotateEvent(pX, pY);

        if (TextHelper.getConfigBoolean("ve_enable_recorder_lowmem_async_mode", false)) {
            EXECUTOR.execute(new ProcessGestureEventTask(this, gesture));
            return 0;
        }

        return mEffect.processGestureEvent(gesture);
    }

    @Override
    public int slamProcessScaleEvent(float pX, float pY) {
        VEGesture gesture = VEGesture.createScaleEvent(pX, pY);

        if (TextHelper.getConfigBoolean("ve_enable_recorder_lowmem_async_mode", false)) {
            EXECUTOR.execute(new GestureHandleTask(this, gesture));
            return 0;
        }
        return mEffect.processGestureEvent(gesture);
    }

    @Override
    public int slamProcessTouchEventByType(int eventType, float x, float y, int gestureIndex) {
        VEGesture.EventType tmpType;

        // Accepted eventType values are 0 = down, 1 = pan, 2 = up and 3 = long press. Any other
        // value returns -100 without touching the engine.
        switch (eventType) {
            case 0:
                tmpType = VEGesture.EventType.TOUCH_DOWN;
                break;
            case 1:
                tmpType = VEGesture.EventType.PAN;
                break;
            case 2:
                tmpType = VEGesture.EventType.TOUCH_UP;
                break;
            case 3:
                tmpType = VEGesture.EventType.TOUCH_LONG;
                break;  // 长按
            default:
                return -100;
        }

        // gestureIndex is an ordinal of VEGesture.GestureType. A value outside its range throws
        // ArrayIndexOutOfBoundsException.
        VEGesture gesture = VEGesture.createTouchWithGestureEvent(tmpType, VEGesture.GestureType.values()[gestureIndex], x, y);

        if (TextHelper.getConfigBoolean("ve_enable_recorder_lowmem_async_mode", false)) {
            EXECUTOR.execute(new ProcessGestureTask(this, gesture));
            return 0;
        }

        return mEffect.processGestureEvent(gesture);
    }

    @Override
    public int slamSetInputText(String texts, int probs_value, int filePathSize, String filePath) {
        return mEffect.slamSetInputText(texts, probs_value, filePathSize, filePath);
    }

    @Override
    public int slamSetLanguage(String language_abbrev) {
        return mEffect.slamSetLanguage(language_abbrev);
    }

    @Override
    public int startFollowingShotPreview(Surface previewSurface) {
        return mRecorder.startFollowingShotPreview(previewSurface);
    }

    @Override
    public int startPlayTrack(int iTrackType, int iTrackIndex) {
        return mRecorder.setPlayTrackStatus(iTrackType, iTrackIndex, 0, -1L, false);
    }

    @Override
    public int startPrePlay(VEPrePlayParams prePlayParams) {
        // The parameters are passed as a bundle under "PrePlayParams" and must be set before
        // startPrePlay reads them.
        TEBundle sVEPrePlayParamsBundle = TEBundleFactory.from(prePlayParams);
        mRecorder.setBundle("PrePlayParams", sVEPrePlayParamsBundle);
        return mRecorder.startPrePlay();
    }

    @Override
    public void startShaderZoom(float actualZoomRatio) {
        mRecorder.setFloat("setShaderZoom", actualZoomRatio);
    }

    @Override
    public void startAudioRecorder(Cert cert) {
        VELogUtil.i("TERecorder", "start audio Record");
        // The cert is cached before capture starts so a later stopRecord can stop capture with it.
        cachedPrivacyCert = cert;
        enableAudio(true);
        startAudioCaptureIfNeed();
        // The Java context flag and the native flag are kept in step. While set, stopRecord leaves
        // audio capture running.
        mRecorderContext.audioCapturingForSomeScenes = true;
        mRecorder.setBool("AudioCapturingForSomeScenes", true);
    }

    @Override
    public void stopAudioRecorder(Cert cert) {
        // The flag is cleared before capture stops so that both sides agree capture is no longer
        // held for these scenes.
        mRecorderContext.audioCapturingForSomeScenes = false;
        mRecorder.setBool("AudioCapturingForSomeScenes", false);
        if (mVEAudioCapture != null) {
            mVEAudioCapture.stop(cert);
        }
        cachedPrivacyCert = null;
    }

    @Override
    public void stopFollowShowRender(boolean isForever) {
        mRecorder.stopFollowShowRender(isForever);
    }

    @Override
    public int stopPrePlay(VEListener.VECallListener callListener) {
        // The plain variant always stops pre-play asynchronously.
        VEPrePlayStopParams prePlayStopParams = new VEPrePlayStopParams.Builder()
                .setSync(false)
                .build();
        return stopPrePlay(callListener, prePlayStopParams);
    }

    @Override
    public int stopPreviewParallel() {
        return mRecorder.stopPreviewParallel();
    }

    @Override
    public void startPreview(@Nullable Surface previewSurface) {
        // Camera notifications are enabled before the preview surface is attached.
        if (null != mCameraClient) {
            mCameraClient.setEnableCameraNotify(true);
        }
        setSurface(previewSurface);
        TEMonitor.perfLong(0, "te_record_start_preview_ret",
                mRecorder.startPreview(previewSurface));
        notifyRecState(1020,
                0, "You can replace the Res Manager here.");

        // The proxy is created only if encode settings exist and no proxy is present yet, so
        // repeated preview starts reuse it. Duet settings choose between the V2 and the older duet
        // proxy.
        synchronized (mFuncLock) {
            if (mVideoEncodeSettings != null && mFuncProxy == null && mVERecordMode == VERecordMode.DUET) {
                if(mVEDuetSettings.getEnableV2()){
                    mFuncProxy = new TEDuetV2Proxy(this, mVEDuetSettings, mResManager,
                            mVideoEncodeSettings.getVideoRes());
                }else {
                    mFuncProxy = new TEDuetProxy(this, mVEDuetSettings, mResManager,
                            mVideoEncodeSettings.getVideoRes());
                }

                mFuncProxy.onCreate();
                mRecorVideoType = CamWithVideoType.CAM_WITH_VIDEO_TYPE_DUET;

            }else if (mVideoEncodeSettings != null && mFuncProxy == null && mVERecordMode == VERecordMode.REACTION) {
                mFuncProxy = new TEReactProxy(this, mVEReactSettings, mResManager,
                        mVideoEncodeSettings.getVideoRes());
                mFuncProxy.onCreate();
                mRecorVideoType = CamWithVideoType.CAM_WITH_VIDEO_TYPE_REACTION;
            }
        }
    }

    @Override
    public void startPreviewAsync(@Nullable Surface previewSurface, VEListener.VECallListener callListener) {
        if (null != mCameraClient) {
            mCameraClient.setEnableCameraNotify(true);
        }

        VETraceUtils.beginSection("startPreviewAsync");
        int ret;
        this.mStartPreviewCallback = callListener;
        //使用假帧
        if (!TextHelper.getConfigBoolean("ve_camera_enable_preview_pure_color_background", false)) {
            boolean bEnablePreviewFakeFrameGaussianBlur = TextHelper.getConfigBoolean("ve_camera_enable_preview_fake_frame_gaussian_blur", false);
            int blurIndex;
            synchronized (mPreviewFakeFrameBlurLock) {
                //设置预览帧
                if (mFakeBitmap != null) {
                    mRecorder.setPreviewFakeFrame(mFakeBitmap);
                    //是否取高斯模糊
                    if (bEnablePreviewFakeFrameGaussianBlur) {
                        //添加高斯模糊
                        VEBlurFilterParam param = new VEBlurFilterParam();
                        // Blur intensity is set to 1.
                        param.intensity = 1;
                        blurIndex = getEffect().addTrackFilter(0, 0, param, -1, -1);
                        mPreviewFakeFrameBlurIndexList.add(blurIndex);
                        VELogUtil.i("TERecorder", "startPreviewAsync bEnablePreviewFakeFrameGaussianBlur = " + bEnablePreviewFakeFrameGaussianBlur + ", addTrackFilter, blurIndex = " + blurIndex);
                    }
                }
            }
        }
        VETraceUtils.beginSection("startPreview");
        ret = mRecorder.startPreview(previewSurface);
        VETraceUtils.endSection();

        synchronized (mFuncLock) {
            if (mVideoEncodeSettings != null && mFuncProxy == null &&
                    mVERecordMode == VERecordMode.DUET) {
                if(mVEDuetSettings.getEnableV2()){
                    mFuncProxy = new TEDuetV2Proxy(this, mVEDuetSettings, mResManager,
                            mVideoEncodeSettings.getVideoRes());
                }else {
                    mFuncProxy = new TEDuetProxy(this, mVEDuetSettings, mResManager,
                            mVideoEncodeSettings.getVideoRes());
                }

                mFuncProxy.onCreate();
                mRecorVideoType = CamWithVideoType.CAM_WITH_VIDEO_TYPE_DUET;
            }else if (mVideoEncodeSettings != null && mFuncProxy == null &&
                    mVERecordMode == VERecordMode.REACTION) {
                mFuncProxy = new TEReactProxy(this, mVEReactSettings, mResManager,
                        mVideoEncodeSettings.getVideoRes());
                mFuncProxy.onCreate();
                mRecorVideoType = CamWithVideoType.CAM_WITH_VIDEO_TYPE_REACTION;
            }
        }
        TEMonitor.perfLong(0, "te_record_start_preview_ret",
                ret);

        // On failure the callback runs at once and is cleared. On success it stays set for a later
        // completion.
        if (ret != 0) {
            this.mStartPreviewCallback.onDone(ret);
            this.mStartPreviewCallback = null;
        }
        VETraceUtils.endSection();
    }

    @Override
    public void stopPreview() {
        stopPreview(false);
    }

    @Override
    public void stopPreviewAsync(VEListener.VECallListener callListener) {
        // The callback has to be stored before stopPreview(true) runs, so the async stop can find
        // it.
        this.mStopPreviewCallback = callListener;
        stopPreview(true);
    }

    @Override
    public int startRecord(float speed) {
        return startRecord("", "", speed);
    }

    @Override
    public void startRecordAsync(float actualSpeed, VEListener.VECallListener callListener) {
        int ret = startRecord("", "", actualSpeed);
        // The callback is kept for later only on success outside KARAOKE_PURE_AUDIO. Otherwise it
        // gets ret at once, which can be 0 for pure audio.
        if (ret == 0 && mVERecordMode != VERecordMode.KARAOKE_PURE_AUDIO) {
            mStartRecordCallback = callListener;
        } else {
            if (callListener != null)
                callListener.onDone(ret);
        }
    }

    @Override
    public int stopRecord() {
        int ret = -1;
        // The CPU boost, with its timeout, is requested before the native stop and restored right
        // after it.
        if (mIsEnableVBoost) {
            // 设置boost超时
            mSystemResManager.startAction(new TESystemResManager.Action(TESystemResManager.ActionType.BOOST_CPU, getVBoostTimeout()));
            ret = mRecorder.stopRecord();
            // 恢复cpu时钟
            mSystemResManager.startAction(new TESystemResManager.Action(TESystemResManager.ActionType.RESTORE_CPU));
        } else {
            ret = mRecorder.stopRecord();
        }

        // Capture is stopped here only when no scene holds it through startAudioRecorder.
        if (!mRecorderContext.audioCapturingForSomeScenes && mVEAudioCapture != null) {
            mVEAudioCapture.stop(cachedPrivacyCert);
        }
        synchronized (mFuncLock) {
            // The proxy is told to stop only when the native stop succeeded.
            if (ret == 0 && mFuncProxy != null) {
                mFuncProxy.stopRecord();
            }
        }

        // The record mode is reported as its ordinal, so reordering VERecordMode changes the
        // reported values.
        TEMonitor.perfLong(0, "te_record_mode", mVERecordMode.ordinal());
        return ret;

    }

    @Override
    public void stopRecordAsync(VEListener.VECallListener callListener) {
        stopRecord(callListener);
    }

    @Override
    public int startRender() {
        // When this config is false, startRender does nothing and reports 0.
        Boolean releaseGpuResource = (Boolean) VEConfigCenter.getInstance().getValue("ve_titan_release_gpu_resource").getValue();
        if (!releaseGpuResource) {
            return 0;
        }

        return mRecorder.startRender();
    }

    @Override
    public void startRenderAsync(VEListener.VECallListener callListener) {
        Boolean releaseGpuResource = (Boolean) VEConfigCenter.getInstance().getValue("ve_titan_release_gpu_resource").getValue();
        // With the config off the listener still gets 0, so callers always hear back.
        if (!releaseGpuResource) {
            if (callListener != null) {
                callListener.onDone(0);
            }
            return;
        }

        // The callback is stored before the native call so that a later completion can reach it. A
        // nonzero return is reported at once.
        mStartRenderCallback = callListener;
        int ret = mRecorder.startRender();
        if (ret != 0 && callListener != null) {
            callListener.onDone(ret);
        }
    }

    @Override
    public void stopRender(boolean isForever) {
        mRecorder.stopRender(isForever);
    }

    @Override
    public void startZoom(float zoom) {
        // Zoom calls do nothing when there is no camera capture.
        if (mCameraCapture == null) {
            return;
        }
        mCameraCapture.startZoom(zoom);
    }

    @Override
    public void stopZoom() {
        if (mCameraCapture == null) {
            return;
        }
        mCameraCapture.stopZoom();
    }

    @Override
    public void startCameraPreview(@NonNull ICameraPreview cameraPreview) {
        // The preview is kept even when it is handed off elsewhere below.
        this.cameraPreview = cameraPreview;
        // An independent camera preview goes straight to the camera client and is skipped if there
        // is none. Otherwise message 1051 is posted to the render thread.
        if (cameraPreview.getCameraSettings().isCameraPreviewIndependent()) {
            if (mCameraClient != null) {
                mCameraClient.start(cameraPreview);
            }
        } else {
            postOnRenderThread(1051, 0, 0);
        }
    }

    @Override
    public void stopCameraPreview() {
        if (mCameraCapture != null) {
            VELogUtil.i("TERecorder", "stopCameraPreview");
            mCameraCapture.stopPreview();
        } else {
            VELogUtil.w("TERecorder", "No Camera capture to stopCameraPreview");
        }
    }

}
