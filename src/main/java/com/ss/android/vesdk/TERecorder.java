/*
 * Drives a native recording engine: public calls become setters, bundles or direct calls on
 * mRecorder, track-filter or effect calls on mEffect, or calls on the attached camera capture.
 * Native events return through the callbacks installed in the constructor, which update counters,
 * fire one-shot VECallListener fields and fan out to recorder-state listeners. Effect filters keep
 * one live param object per slot, so the first call adds a track filter and later calls update it
 * by index. Duet, reaction and background modes sit in one swappable mFuncProxy under mFuncLock.
 * In binding-view mode, surface callbacks, camera attachment and engine init meet through
 * lock-and-condition pairs.
 */
package com.ss.android.vesdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;
import android.view.Surface;
import com.bytedance.bpea.basics.Cert;
import com.ss.android.ttve.common.TECommonCallback;
import com.ss.android.ttve.model.VEAudioDeviceType;
import com.ss.android.ttve.monitor.TEMonitor;
import com.ss.android.ttve.nativePort.NativeCallbacks;
import com.ss.android.ttve.nativePort.TEAudioDataInterface;
import com.ss.android.ttve.nativePort.TECallbackClient;
import com.ss.android.ttve.nativePort.TEMessageClient;
import com.ss.android.ttve.nativePort.TERecorderInterface;
import com.ss.android.ttve.nativePort.TEStreamPipeline;
import com.ss.android.ttvecamera.TECameraFrameSetting;
import com.ss.android.ttvecamera.systemresmanager.TESystemResManager;
import com.ss.android.ttvecamera.systemresmanager.TEVBoostStrategy;
import com.ss.android.vesdk.audio.IAudioDeviceListener;
import com.ss.android.vesdk.audio.VEAudioCaptureListener;
import com.ss.android.vesdk.camera.ICameraCapture;
import com.ss.android.vesdk.camera.ICameraPreview;
import com.ss.android.vesdk.camera.TECamera;
import com.ss.android.vesdk.clipparam.VEClipParam;
import com.ss.android.vesdk.filterparam.VEBaseFilterParam;
import com.ss.android.vesdk.proxy.TEFuncProxy;
import com.ss.android.vesdk.render.VERenderView;
import com.ss.android.vesdk.runtime.VERecorderResManager;
import com.ss.android.vesdk.stream.port.IStreamClient;
import com.ss.android.vesdk.video.TEVideoDataInterface;

import app.util.text.TextHelper;
import app.effect.task.SetAudioDeviceTypeTask;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import com.ss.android.medialib.log.VEMonitorUtils;
import com.ss.android.ttve.model.VEFrame;
import com.ss.android.ttve.model.VETrackParams;
import com.ss.android.ttve.nativePort.TEBundle;
import com.ss.android.ttvecamera.TELogUtils;
import com.ss.android.vesdk.filterparam.VEFocusRunEffectFilter;
import com.ss.android.vesdk.proxy.TEVideoBGProxy;
import com.ss.android.vesdk.runtime.VERuntime;
import com.ss.android.vesdk.util.TEUtils;
import android.os.Bundle;
import androidx.annotation.NonNull;
import com.ss.android.ttve.nativePort.TEVideoUtils;
import com.ss.android.ttvecamera.TECameraSettings;
import com.ss.android.ttvecamera.model.BurstRequest;
import com.ss.android.vesdk.filterparam.VEVideoEffectStreamFilterParam;
import com.ss.android.vesdk.lens.VELumaDetectParams;
import com.ss.android.vesdk.proxy.TEDuetProxy;
import com.ss.android.vesdk.proxy.TEDuetV2Proxy;
import com.ss.android.vesdk.proxy.TEReactProxy;
import app.effect.task.AddLandMarkDetectListenerTask;
import java.io.File;
import androidx.annotation.Nullable;
import com.ss.android.medialib.model.EnigmaResult;
import com.ss.android.medialib.presenter.ITEVideoController;
import com.ss.android.ttvecamera.TECameraBase;
import com.ss.android.vesdk.model.VERecordPerformanceData;
import app.effect.task.EnableEffectAmazingTask;
import app.effect.task.EnableFaceExtInfoTask;
import app.effect.task.GestureDispatchTask;
import app.effect.task.PauseEffectAudioTask;
import app.effect.task.RegSkeletonDetectTask;
import app.effect.task.RegSmartBeautyCallbackTask;
import app.effect.task.RemoveComposerNodesTask;
import app.effect.task.SendEffectMsgTask;
import com.ss.android.medialib.PlanFrame;
import com.ss.android.medialib.camera.ImageFrame;
import com.ss.android.ttve.model.VEFrame.ETEPixelFormat;
import com.ss.android.ttve.model.VEFrame.FrameBase;
import com.ss.android.ttve.model.VEFrame.IntArrayFrame;
import com.ss.android.vesdk.algorithm.VEFaceBeautifyDetectExtParam;
import com.ss.android.vesdk.algorithm.VEFaceBeautyDetectExtParam;
import com.ss.android.vesdk.algorithm.VEFaceDetectExtParam;
import com.ss.android.vesdk.algorithm.VEHDRNetDetectExtParam;
import com.ss.android.vesdk.algorithm.VEHandDetectExtParam;
import com.ss.android.vesdk.gesture.VEGesture;
import com.ss.android.vesdk.render.VESurfaceCallback;
import com.ss.android.vesdk.utils.TEFrameUtils;
import java.nio.ByteBuffer;
import android.text.TextUtils;
import com.bef.effectsdk.message.MessageCenter;
import com.ss.android.vesdk.audio.VEAudioSample;
import com.ss.android.vesdk.filterparam.VEAudioAECFilterParam;
import com.ss.android.vesdk.filterparam.VEBeautyFilterParam;
import com.ss.android.vesdk.filterparam.VEBlurFilterParam;
import com.ss.android.vesdk.filterparam.VEMIMOFilterParam;
import com.ss.android.vesdk.filterparam.VEMakeUpFilterParam;
import com.ss.android.vesdk.listener.VEDisplayParamsListener;
import com.ss.android.vesdk.utils.TEArrayUtils;
import app.effect.task.SetDetectIntervalTask;
import app.effect.task.SetCameraFirstFrameOptimizeTask;
import app.effect.task.SetExternalFaceMakeupOpacityTask;
import app.effect.task.SetDLEEnableTask;
import app.effect.task.SetBgmMuteTask;
import app.effect.task.SetEffectBgmEnableTask;
import com.ss.android.vesdk.faceinfo.VEFaceAttributeInfo;
import com.ss.android.vesdk.faceinfo.VEFaceDetectInfo;
import com.ss.android.vesdk.filterparam.VEColorFilterParam;
import com.ss.android.vesdk.filterparam.VEExposureFilterParam;
import com.ss.android.vesdk.filterparam.VEReshapeFilterParam;
import com.ss.android.vesdk.lens.VEAdaptiveSharpenParams;
import com.ss.android.vesdk.lens.VEBaseRecorderLensParams;
import com.ss.android.vesdk.lens.VEOneKeyProcessParams;
import com.ss.android.vesdk.lens.VERhythmicMotionParam;
import com.ss.android.vesdk.lens.VETaintSceneDetectParams;
import com.ss.android.vesdk.util.TEBundleFactory;
import com.ss.android.medialib.presenter.IStickerRequestCallback;
import com.ss.android.vesdk.filterparam.VERoundFilterParam;
import app.effect.task.SetRenderCacheStringTask;
import app.effect.task.SetStickerRequestCallbackTask;
import app.effect.task.SetRenderCacheTextureTask;
import app.effect.task.SetVEEffectParamsTask;
import app.effect.task.GestureForwardTask;
import app.effect.task.GestureHandleTask;
import app.effect.task.GestureSubmitTask;
import app.effect.task.ProcessGestureEventTask;
import app.effect.task.ProcessGestureTask;
import app.effect.task.SlamTextParagraphTask;
import com.ss.android.medialib.common.ImageUtils;
import com.ss.android.vesdk.model.VEPrePlayParams;
import com.ss.android.vesdk.model.VEPrePlayStopParams;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import com.ss.android.vesdk.clipparam.VEClipTimelineParam;
import com.ss.android.vesdk.filterparam.VEEffectFilterParam;
import app.effect.task.UnRegSkeletonDetectTask;
import app.effect.task.UnRegSmartBeautyCallbackTask;
import java.util.Iterator;
import java.util.Set;
import com.ss.android.vesdk.filterparam.VEAudioSpeedFilterParam;
import java.util.LinkedList;
import android.graphics.BitmapFactory;
import com.ss.android.vesdk.proxy.TEVideoGifBgProxy;

/**
 * Wraps the native recorder. It builds the Java-side clients on handles taken from mRecorder and
 * turns native callbacks into listener calls. It is also the camera info listener and the render
 * view's surface callback.
 *
 * Recorder front end over the native TERecorderInterface. mRecorderContext.curRecordStatus is 0
 * before init and 1 after a successful init, and it goes back to 0 on release.
 *
 * 负责录制合成相关操作.
 *
 * Recorder front end that forwards calls to the native recorder (mRecorder) and the effect engine
 * (mEffect), and also drives camera, audio capture and duet or reaction proxies.
 *
 * 录制功能模块
 */
public class TERecorder extends TERecorderBase
        implements TECamera.OnCameraInfoListener, com.ss.android.vesdk.render.VESurfaceCallback {

    private static final String TAG = "TERecorder";
    /**
     * 属性列表
     */
    private static int FLAG_SET_PREVIEW_RADIO = 1;
    /**
     * These are bit flags, so each must stay a distinct power of two to be combined without
     * clashing.
     * This is bit 1 of mSetPreviewRatioFlag. surfaceChanged tests the low two bits with the mask
     * 3.
     */
    private static int FLAG_SURFACE_CHANGED = 1 << 1;
    /**
     * Set only by useMusic. concat passes mUseMusic to VERecordData.create only when the mic
     * config is not ENABLE, so with the mic enabled the concat never treats the segments as
     * music-backed, whatever this flag holds.
     */
    private boolean mUseMusic;
    /**
     * Java & Native Model
     */

    /////////////////////////////////////////////
    private TERecorderContext mRecorderContext;
    /**
     * Created before every other client in the constructor, because the camera, video-data and
     * effect clients are all built on handles it hands out. Nearly every public method forwards to
     * it, so it must outlive them all.
     */
    public TERecorderInterface mRecorder;
    /**
     * Registers this recorder as its camera-info listener. It is started from native event 1051,
     * from event 1000 in binding-view mode, from onOpenGLCreate when a capture is attached, or
     * directly by startCameraPreview. It is released when the GL environment is destroyed.
     */
    public TECamera mCameraClient;
    /**
     * Told when the GL environment comes up and destroyed when it goes down, both from
     * mOpenGLCallback; addDataSource hands it the capture pipeline of a VEVideoDataSource.
     */
    public TEVideoDataInterface mVideoDataClient;
    /**
     * Effect engine built on the recorder's effect interface. Every addTrackFilter,
     * updateTrackFilterParam and removeTrackFilter call in this class goes through it, and so do
     * most effect setters, directly or through queued tasks.
     */
    public VEEffect mEffect;

    /**
     * Carries only the error and info listeners set in the constructor; those forward to
     * mErrorMsgListener and mInfoMsgListener when they are non-null.
     */
    public TEMessageClient mMessageClient;
    /**
     * Holds the common callback, the OpenGL listener and per-request listeners.
     * setGetFrameListener replaces the previous frame listener, so only the most recent frame
     * request's callback is live at any time.
     */
    public TECallbackClient mCallbackClient;

    /**
     * External camera. When it is null, camera methods take one of three paths depending on the
     * method: they log a warning, return early with a default such as -1 or false, or throw
     * IllegalStateException, as capture and getCameraFacing do.
     */
    private ICameraCapture mCameraCapture;
    /**
     * Rotation in degrees, written only by setLandscape. A value of 90 or 270 makes
     * changeRenderSize and renderFrame swap width and height, and any nonzero value makes
     * renderFrame set an effect rotation of 360 minus it.
     */
    private int mCurrentLandscape;
    /**
     * Overwritten by every renderFrame overload just before the frame is handed to
     * mRecorder.renderFrame; it holds no state between calls.
     */
    private TECameraFrameSetting mFrameSetting;
    private IVERecorderBusiness mRecorderBusiness;
    /**
     * Created in initEngineMonitorReport and registered as the native performance-monitor callback
     * client, so each successful init replaces it.
     */
    private TEMemMonitor mTEMemMonitor;

    /**
     * Receives every common callback after the internal handling for that event has run, and also
     * the 1000, 1001, 1004 and 1005 notices raised from mOpenGLCallback. Cleared in onDestroy.
     */
    private VECommonCallback mUserCommonCallback = null;
    /**
     * Receives native error events forwarded by the message client's error listener; it is null
     * until setOnErrorListener and again after onDestroy.
     */
    private VECommonCallback mErrorMsgListener = null;
    /**
     * Receives native info events. setOnInfoListener turns native timestamp callbacks on or off
     * depending on whether this is null.
     */
    private VECommonCallback mInfoMsgListener = null;

    /**
     * One-shot. dispatchStateMsg fires it with 0 on ENGINE_START and clears it; startPreviewAsync
     * fires and clears it at once when the native start returns nonzero.
     */
    public VEListener.VECallListener mStartPreviewCallback;
    /**
     * Fired with arg1 on the delete-last-frag done event without being cleared there, so it stays
     * set until replaced. deleteLastFrag(listener) clears it only on an immediate failure.
     */
    public VEListener.VECallListener mDeleteLastFragCallback;

    private final Object mStopCallbackLock = new Object();
    /**
     * Fired with 0 on ENGINE_STOP and then cleared. stopPreviewAsync(listener) stores it always;
     * the two-argument overload stores it only when isAsync is true.
     */
    public VEListener.VECallListener mStopPreviewCallback;
    /**
     * Called inline on the native callback thread when pre-play stops, and never cleared there, so
     * the same listener would see any later stop event too.
     */
    public VEListener.VECallListener mStopPrePlayCallback;
    /**
     * Set by startRecordAsync only after a successful start outside KARAOKE_PURE_AUDIO. Fired on
     * the main thread when native reports the start, then cleared.
     */
    public VEListener.VECallListener mStartRecordCallback;
    /**
     * Set by stopRecord(listener) before the stop runs, so the asynchronous stopped event can find
     * it. Fired on the main thread and then cleared; onDestroy also clears it.
     */
    public VEListener.VECallListener mStopRecordCallback;
    /**
     * Used only when the ve_titan_release_gpu_resource config is true; otherwise startRenderAsync
     * answers 0 immediately and never stores it.
     */
    public VEListener.VECallListener mStartRenderCallback;
    /**
     * Fired with 0 on the pause-render event and cleared; pauseRenderAsync also fires it directly
     * when the native pause fails.
     */
    public VEListener.VECallListener mPauseRenderCallback;
    /**
     * Fired with 0 on the GPU-resource-release event and cleared; releaseGPUResourcesAsync calls
     * it directly with the code when the native call fails.
     */
    public VEListener.VECallListener mReleaseGPUCallback;
    /**
     * Run on the executor thread after tryRestore finishes, then cleared; tryRestoreAsync writes
     * it before queuing the restore.
     */
    public VEListener.VECallListener mRestoreCallback;

    /**
     * Set in init. setMaleMakeupState, stopPreview, renderPictureFrameWrapper and the shot-screen
     * methods read it without a null check, so those calls need a prior init.
     */
    private VEPreviewSettings mVEPreviewSettings;
    /**
     * Camera preview size recorded by setPreviewRatio before engine init. surfaceCreated applies
     * it with changePreviewSize after starting the preview and then clears it, so it is applied at
     * most once.
     */
    private VESize mCameraPreviewSize;

    /**
     * Index of the BGM audio track, -1 when none. setAudioStreamInfo stores whatever
     * setBundle("AudioStreamInfo") returns, and setRecordBGM resets it to -1 after a successful
     * removal.
     */
    private int mBGMTrackIndex = -1;
    /**
     * Track index used for beauty, makeup, reshape, color, exposure, round and effect filters. It
     * stays 0 in this class, so those filters go on the first video track.
     */
    private int mCamTrack = 0;
    private VEFocusSettings mVEFocusSetting;
    /**
     * Rebuilt on each initAudioCaptureInNeed and on each getSuggestionSettingsForKaraoke.
     * startRecord pushes it as the native CaptureSettings bundle only in karaoke modes.
     */
    public VEAudioCaptureSettings mVEAudioCaptureSettings;
    /**
     * Audio data bridge whose native handle goes to mRecorder. It is created lazily by
     * createAudioCaptureIfNeed, initInternalRecorder (when audio comes from elsewhere) or
     * getAudioConsumer, and replaced by setAudioConsumer.
     */
    private TEAudioDataInterface mAudioDataInterface;

    private int mDetectListenerFlag = 0;
    /**
     * The one user listener registered with the Java audio capture. setAudioCaptureListener adds
     * or removes it only when it changes between null and non-null.
     */
    private VEAudioCaptureListener mAudioCaptureListener;
    /**
     * Last display settings. In binding-view mode, setPreviewRatio, surfaceChanged and
     * setPaddingBottomInRatio34 store it before engine init, and the ENGINE_INIT handler then
     * pushes it to native.
     */
    private VEDisplaySettings mDisplaySettings;

    /**
     * Keys 12 (beauty) and 26 (makeup) map to the live param object and its track filter handle. A
     * negative handle means the filter is not attached.
     * Each key is a filter type and maps to its param object and track filter index. The first
     * call adds the filter to the camera track, and later calls change the same param object and
     * update that index.
     * Key 12 holds a VEBeautyFilterParam and key 13 a VEReshapeFilterParam, as the casts require.
     * Each value pairs the live param object with its track filter index. Setters mutate that
     * object in place and push it again.
     * The map key selects a filter slot, and the value pairs the last param with its effect track
     * index.
     * Filter type key mapped to the param object and the track filter index returned by
     * addTrackFilter.
     */
    private Map<Integer, Pair<VEBaseFilterParam, Integer>> mFilterMap = new HashMap<>();

    /**
     * This is a single worker thread, so audio device changes submitted here run one at a time, in
     * the order they arrive.
     * A single-thread executor runs async concats and deferred landmark-listener adds one at a
     * time, in submission order.
     * One worker thread, so queued effect tasks run one at a time, in the order they were
     * submitted.
     * A single thread runs the tasks queued in low-memory async mode, one at a time in submission
     * order. Methods that queue work return 0 before the effect has run it, so the effect's own
     * result is lost.
     * Single worker thread, so tasks queued in low-memory async mode reach the effect in the order
     * the setters were called.
     * With the low-memory async flag on, the algorithm switches below run in call order on this
     * single thread. They may still be pending when the setter returns.
     * Single thread, so async low-memory-mode tasks run one at a time in submission order.
     * Single worker thread, so tasks queued in low-memory async mode run one at a time and in the
     * order they were submitted.
     * A single worker thread keeps the async restore and unregister tasks in submission order.
     */
    private final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    // 上次采集的视频片段的帧数
    private int mCountOfLastFragFrames = 0;
    /**
     * Track-filter index of the display gaussian blur, -1 when not attached. setDisplaySettings
     * reads and writes it only under mBlurFilterLock.
     */
    private int mBlurFilterIndex = -1;
    /**
     * Index of the audio speed filter on the audio track. It is added by the first startRecord
     * with the audio graph refactor enabled, and later records update its speed in place.
     */
    private int mMicSpeedFilterIndex = -1;
    /**
     * Index of the MIMO layout filter. setDisplaySettings adds or updates it while both layout and
     * camera-out sizes are valid, and removes it once they are not.
     */
    private int mMimoFilterIndex = -1;
    private final Object mBlurFilterLock = new Object();

    /**
     * Lets only one screenshot be in flight. Each shotScreen sets it before requesting a frame and
     * clears it in the frame callback, and a second request meanwhile fails with -1.
     */
    private AtomicBoolean mIsDuringScreenshot = new AtomicBoolean(false);

    /**
     * At most one mode proxy lives at a time. Every method that swaps it first calls onDestroy on
     * the old one and then onCreate on the new one, all under mFuncLock.
     */
    private TEFuncProxy mFuncProxy = null;
    /**
     * mFuncLock guards both reading and replacing mFuncProxy.
     * Guards every read and cast of mFuncProxy.
     */
    private final Object mFuncLock = new Object();

    /**
     * 录制状态的监听器
     * Guarded by mRecStateLisLock.
     */
    private ArrayList<VEListener.VERecorderStateListener> mRecStateListeners = new ArrayList<>();
    private final Object mRecStateLisLock = new Object();


    /**
     * Index of the pass-through focus-run effect filter. initInternalRecorder adds it when
     * pass-effect-when-no-effect is off; later calls only update it.
     */
    private int mFocusEffFilter = -1;

    /**
     * Its ordinal is reported as te_record_type at each startRecord. Proxy setup sets it to DUET,
     * REACTION, VIDEO_BG or VIDEO_GIF_BG, and a background proxy torn down for empty paths sets it
     * back to NORMAL.
     */
    private CamWithVideoType mRecorVideoType = CamWithVideoType.CAM_WITH_VIDEO_TYPE_NORMAL;
    /**
     * Extra audio consumers, each at most once. startRecord sends every non-zero handle to native
     * as AddAudioDataInterface, after first sending -1.
     */
    private List<TEAudioDataInterface> mListAudioDataInterfaces = new ArrayList<>();
    /**
     * Bound to the main looper. Start-record and stop-record results from native are posted
     * through it, so those listeners always run on the main thread.
     */
    private Handler mMainHandler = new Handler(Looper.getMainLooper());

    /**
     * Set when stopPreview stops an active recording successfully. The stopped-event handler then
     * emits state 1022 and clears it, and stopRecord(listener) skips its direct failure callback
     * while it is set.
     */
    private boolean mStopRecordWhenStopPreviewing = false;
    //预览帧
    private Bitmap mFakeBitmap = null;

    //默认不需要延时推流
    private boolean mNeedDelay = false;

    /**
     * Copied from VEShotScreenSettings. In the HD shot path it selects the normal frame type
     * instead of HD and suppresses the origin-picture callback.
     */
    private boolean mNeedTwoFrame = false;
    /**
     * Guarded by mPreviewFakeFrameBlurLock, together with mFakeBitmap.
     */
    //预览的高斯模糊滤镜
    private List<Integer> mPreviewFakeFrameBlurIndexList = new ArrayList<>();
    private final Object mPreviewFakeFrameBlurLock = new Object();

    /**
     * Last surface passed to setSurface. In binding-view mode it is written under mSurfaceLock and
     * waiters on mSurfaceCondition are woken.
     */
    private Surface mSurface;
    /**
     * Index of the silent audio track added by checkMockAudioTrack, -1 when none exists.
     */
    private int mSilentAudioTrackIndex = -1;

    private IAudioDeviceListener mAudioDeviceListener = null;

    /**
     * Guards the attached camera capture.
     * For {@link #mIsBindingViewMode} true.
     */
    private Lock mCreateCameraLock = new ReentrantLock();
    /**
     * For {@link #mIsBindingViewMode} true.
     */
    private Condition mCreateCameraCondition = mCreateCameraLock.newCondition();
    /**
     * Pairs with mOpenCameraCondition and mHasOpenCamera. surfaceCreated opens the camera under
     * it, and the native event-1000 handler waits on it before starting the camera.
     */
    private Lock mOpenCameraLock = new ReentrantLock();
    private Condition mOpenCameraCondition = mOpenCameraLock.newCondition();
    /**
     * Set by openCamera and never reset here, so after the first open the event-1000 handler stops
     * waiting.
     */
    private boolean mHasOpenCamera = false;
    // 需求锁保证线程安全
    private Lock mSurfaceLock = new ReentrantLock();
    private Condition mSurfaceCondition = mSurfaceLock.newCondition();
    /**
     * Guards mInitDone. surfaceCreated waits on mInitDoneCondition until the ENGINE_INIT event
     * sets the flag, and setPreviewRatio and surfaceChanged hold this lock while choosing between
     * pushing and storing display settings.
     */
    private Lock mInitDoneLock = new ReentrantLock();
    private Condition mInitDoneCondition = mInitDoneLock.newCondition();
    /**
     * True once the native engine reports ENGINE_INIT in binding-view mode. It decides whether
     * display settings are pushed now or kept in mDisplaySettings for later.
     */
    private boolean mInitDone = false;
    private boolean mNeedSetFirstFrame = false;

    /**
     * Ordinal of VEPreviewRadio, set by setPreviewRatio. 9:16 and FULL use surface-fitted
     * center-crop, while 1:1 and ROUND use center-inside with a vertical translate.
     */
    private int mRadioMode = VEPreviewRadio.RADIO_9_16.ordinal();
    /**
     * Mutated in place by surfaceChanged. A 0x0 size fails isValid, so fitting helpers return 0x0
     * and the callers skip or defer their work.
     */
    private VESize mSurfaceSize = new VESize(0, 0);
    /**
     * Set to -1 when a 1:1 or round ratio is chosen before the surface width is known; the next
     * surfaceChanged computes the translate, pushes it and resets this to 0.
     */
    private int mTranslateYInRatio11OrRound = 0;
    /**
     * Subtracted from the padding ratio before scaling by the 4:3 height. For example, padding 0.2
     * on a 1080-wide surface gives (0.2 - 0.125) * 1440 = 108 pixels.
     */
    private float mPaddingBottomInRatio34Offset = 0.125F;
    /**
     * Bit 0 is set by setPreviewRatio and bit 1 by surfaceChanged. Either one lets the 9:16 or
     * FULL path apply surface-fitted settings, and both paths reset it to 0 afterwards.
     */
    private int mSetPreviewRatioFlag = 0;
    private VESize mRenderSize = new VESize(0, 0);
    // 翻转模式
    private int mMirrorMode = VERecorder.VEMirrorMode.NO_MIRROR.ordinal();
    /**
     * Index of the round mask filter. It is added when ROUND is chosen and removed when
     * setPreviewRatio switches to any other ratio.
     */
    private int mRoundFilterIndex = -1;
    /**
     * The requested output size, kept only in binding-view 9:16 or FULL mode so that
     * surfaceChanged can refit it to the new surface when no surface-fitted output was computed.
     */
    private VESize mAspectVideoOutputSize = null;

    /**
     * Lens callbacks keyed by algorithmFlag. Registering a new algorithm keeps earlier ones, and
     * registering the same flag again replaces its callback. It is guarded by mCallbackMapLock.
     */
    private HashMap<Integer, Object> callbackMap = new HashMap<>();
    private final Object mCallbackMapLock = new Object();
    private boolean mIsARCoreSupported = false;
    /**
     * Cert cached by startAudioRecorder and reused by startAudioCaptureIfNeed, stopRecord and
     * stopPreview. stopAudioRecorder clears it to null.
     */
    private Cert cachedPrivacyCert = null;
    /**
     * Camera preview set by startCameraPreview. onOpenGLCreate, native event 1051 and luma
     * detection all read it, and each checks it for null first.
     */
    private ICameraPreview cameraPreview = null;

    // 合拍录制中录制的视频类别
    public enum CamWithVideoType{
        /**
         * The ordinal of the active value is sent as te_record_type at every startRecord, so
         * reordering these constants changes the reported numbers.
         */
        CAM_WITH_VIDEO_TYPE_NORMAL,
        CAM_WITH_VIDEO_TYPE_DUET,
        CAM_WITH_VIDEO_TYPE_REACTION,
        CAM_WITH_VIDEO_TYPE_VIDEO_BG,
        CAM_WITH_VIDEO_TYPE_KARAOKE,
        CAM_WITH_VIDEO_TYPE_KARAOKE_PURE_AUDIO,
        CAM_WITH_VIDEO_TYPE_VIDEO_GIF_BG
    }

    /**
     * Arms the one-shot face-detect focus. The focus callback clears it after focusing once, and
     * setFocusWithFaceDetect(settings) sets it again.
     */
    private boolean mUseFaceDetectFocus = false;
    /**
     * Face results still to be skipped before focusing. It is reset to 3 on each
     * setFocusWithFaceDetect(settings) call, and the callback counts it down to 0.
     */
    private int mFocusFaceDetectCount = 3;

    /**
     * Created once and kept registered. Later arming only resets the flags above, and onDestroy
     * unregisters it.
     */
    private VERecorder.VEFaceInfoCallback mFocusFaceInfoCallback = null;

    private Map<IStreamClient, List<Pair<VEClipParam, TEStreamPipeline>>> map = new HashMap<>();
    /**
     * Each pipeline opened by bindStreamToClip mapped to its client. unBindStreamFromClip scans
     * this map to find and close the client's pipelines.
     */
    private Map<TEStreamPipeline, IStreamClient> pipelineMap = new HashMap<>();
    /**
     * Holds the latest pipeline handle under BYTE_STREAM_VIDEO or BYTE_STREAM_AUDIO. The video
     * handle is re-sent to native when a stream reader is added.
     */
    private Map<String, Long> streamHandle = new HashMap<>();

    /**
     * One shared video-stream effect filter. A second video binding updates it instead of adding
     * another, and unbinding any video stream removes it.
     */
    public int mVStreamFilterIndex = -1;

    /**
     * Builds the Java side in dependency order: the native interface, then the camera, video-data
     * and effect clients on its handles, then the callback and message clients with their
     * listeners, which are finally handed to native. No recording state exists until init.
     */
    public TERecorder(Context context, VERecorderResManager manager, VERenderView renderView) {
        super(context,manager,renderView);

        if (renderView != null) {
            // Registers for surface events so that, in binding-view mode, surfaceCreated,
            // surfaceChanged and surfaceDestroyed can drive the camera and preview.
            renderView.addSurfaceCallback(this);
        }


        /**
         * Java & Native Model
         */

        mRecorderContext = new TERecorderContext();
        mRecorder = new TERecorderInterface();
        mCameraClient = new TECamera(mRecorder.getCameraHandler());
        mCameraClient.setOnCameraInfoListener(this);

        mVideoDataClient = new TEVideoDataInterface(mRecorder.getVideoDataClientHandler());
        mEffect = new VEEffectImp(mRecorder.getEffectInterface());
        mMessageClient = new TEMessageClient();

        mSystemResManager = new TESystemResManager();
        // The VBoost strategy is set up only when enabled; stopRecord boosts and restores the CPU
        // around the native stop only in that case.
        mIsEnableVBoost = getEnableVBoost();
        if (mIsEnableVBoost) {
            TEVBoostStrategy strategy = new TEVBoostStrategy();
            mSystemResManager.setStrategy(strategy);
            mSystemResManager.initStrategy(context);
        }

        mCallbackClient = new TECallbackClient();
        // Must be installed before the message and callback clients go to native, since
        // onOpenGLCreate can start the camera as soon as the GL context exists.
        mCallbackClient.setOpenGLListeners(mOpenGLCallback);

        // For each event, in order: log it, run dispatchStateMsg, run the type-specific branch
        // below, call the user callback, clean up fake-frame blur, then report metrics. A user
        // callback therefore sees state already updated.
        mCallbackClient.setCommonCallback(new TECommonCallback() {
            @Override
            public void onCallback(int type, int value, float value2, String msg) {
                VELogUtil.d(TAG, TextHelper.newBuilderWithString("Callback:: type: 0x").append(Integer.toHexString(type))
                        .append("; msg: ").append(msg).toString());
                dispatchStateMsg(type, value, value2, msg);

                // The stop result is posted to the main thread. The callback is cleared after one
                // use, and a stop begun inside stopPreview additionally becomes state 1022 for the
                // state listeners before its flag is reset.
                if (type == VEInfo.TE_RECORD_INFO_RECORD_STOPPED) {
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mStopRecordCallback != null)
                                mStopRecordCallback.onDone(value);

                            mStopRecordCallback = null;

                            if (mStopRecordWhenStopPreviewing) {
                                notifyRecState(1022, value, "stopRecord in stopPreview!!");
                                mStopRecordWhenStopPreviewing = false;
                            }
                        }
                    });
                    TEMonitor.reportWithType(0);
                } else if (type == VEInfo.TE_RECORD_INFO_START_RECORD) {
                    // 开始录制时，需对上次录制的frag frames进行置0操作
                    mCountOfLastFragFrames = 0;

                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mStartRecordCallback != null)
                                mStartRecordCallback.onDone(value);

                            mStartRecordCallback = null;
                        }
                    });
                } else if (type == VEInfo.TE_RECORD_INFO_PREPLAY_STOPPED) {
                    // Called inline on the native callback thread and left set, unlike the start
                    // and stop record callbacks.
                    if (mStopPrePlayCallback != null)
                        mStopPrePlayCallback.onDone(value);
                } else if (type == 1051) {
                    // Event 1051 is what startCameraPreview posts through postOnRenderThread for
                    // non-independent previews, so the camera starts on the render thread here.
                    if (mCameraClient != null && cameraPreview != null) {
                        VETraceUtils.beginSection("TECamera-start");
                        mCameraClient.start(cameraPreview);
                        VETraceUtils.endSection();
                    }
                } else if (type == 1000) {//绑定view模式下，等待相机打开后再启动相机。
                    if (mIsBindingViewMode && mCameraCapture != null) {
                        // Blocks this callback thread until surfaceCreated has opened the camera
                        // and signalled. An interrupt only prints its stack trace and the loop
                        // waits again.
                        mOpenCameraLock.lock();
                        while (!mHasOpenCamera) {
                            try {
                                mOpenCameraCondition.await();
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                        mOpenCameraLock.unlock();
                        mCameraClient.start(mCameraCapture);
                    }
                }else if (type == VEInfo.TE_RECORD_INFO_ENGINE_INIT) {
                    // In binding-view mode this releases surfaceCreated, which waits on
                    // mInitDoneCondition, and then pushes any display settings stored before init.
                    if (mIsBindingViewMode) {
                        mInitDoneLock.lock();
                        mInitDone = true;
                        mInitDoneCondition.signalAll();
                        mInitDoneLock.unlock();
                        if (mDisplaySettings != null) {
                            // 同步到Native Recorder
                            setDisplaySettings(mDisplaySettings);
                        }
                    }

                } else if (type == VEInfo.TE_INFO_COUNT_OF_LAST_FRAG_FRAMES) {
                    // The native frame count of the last fragment; getLastRecordFrameNum returns
                    // it, and a record start resets it to 0.
                    mCountOfLastFragFrames = value;
                } else if (type == VEInfo.TE_INFO_RECORD_NEED_MIC) {
                    // The engine asks for the microphone: the Java capture is initialised and
                    // started with the cached cert, and failures are only logged.
                    startAudioCaptureIfNeed();
                } else if (type == VEInfo.TE_INFO_PREVIEW_FIRST_FRAME_SCREEN) {
                    //首帧上屏消息此处不做处理
                } else if (type == VEInfo.TE_INFO_PREVIEW_RENDER_FPS) {
                    VELogUtil.d(TAG, "preview render fps = " + value2);
                    // These fps fields and the lag counters set in dispatchStateMsg are inherited
                    // fields that the callbacks overwrite with each report.
                    previewRenderFps = value2;
                } else if (type == VEInfo.TE_INFO_RECORD_RENDER_FPS) {
                    VELogUtil.d(TAG, "record render fps = " + value2);
                    recordRenderFps = value2;
                } else if (type == VEInfo.TE_INFO_RECORD_WRITE_FPS) {
                    VELogUtil.d(TAG, "record write fps = " + value2);
                    recordWriteFps = value2;
                } else if (type == VEInfo.TE_INFO_PREVIEW_FRAME_SCREEN) {
                    // Passes a null frame, so the listener treats this as a notice that a frame
                    // reached the screen, not as frame data.
                    if (mOnFrameAvailableListenerExt != null) {
                        mOnFrameAvailableListenerExt.OnFrameAvailable(null);
                    }
                }

                if (mUserCommonCallback != null) {
                    mUserCommonCallback.onCallback(type, value, value2, msg);
                }

                // After the first fake frame shows with gaussian blur configured, the blur filters
                // are removed and the fake bitmap is recycled.
                if (type == VEInfo.TE_INFO_PREVIEW_FIRST_FAKE_FRAME) {
                    if (TextHelper.getVeConfigBoolean("ve_camera_enable_preview_fake_frame_gaussian_blur", false)) {
                        releasePreviewFakeFrameResource(true);
                    }
                }

                monitorData(type, value);
            }
        });

        // Error events are only logged and forwarded; nothing inside the recorder changes on them.
        mMessageClient.setErrorListener(new TECommonCallback() {
            @Override
            public void onCallback(int type, int value, float value2, String msg) {
                VELogUtil.e(TAG, TextHelper.newBuilderWithString("Error:: type: 0x").append(Integer.toHexString(type))
                        .append("; msg: ").append(msg).toString());
                if (mErrorMsgListener != null) {
                    mErrorMsgListener.onCallback(type, value, value2, msg);
                }
            }
        });

        mMessageClient.setInfoListener(new TECommonCallback() {
            @Override
            public void onCallback(int type, int value, float value2, String msg) {
                VELogUtil.d(TAG, TextHelper.newBuilderWithString("Info:: type: 0x").append(Integer.toHexString(type))
                        .append("; msg: ").append(msg).toString());
                if (mInfoMsgListener != null) {
                    // A recording timestamp is also sent as a CLIP_TIMESTAMP event before the
                    // original, carrying the native segment frame time as value2.
                    if (type == VEInfo.TE_RECORD_INFO_RECORDING_TIMESTAMP) {
                        int FrameTime = mRecorder.getInt("SegmentFrameTime");
                        mInfoMsgListener.onCallback(VEInfo.TE_RECORD_INFO_RECORDING_CLIP_TIMESTAMP, value, FrameTime, msg);
                    }
                    mInfoMsgListener.onCallback(type, value, value2, msg);
                }
            }
        });

        // Native receives both clients only after all their listeners are set, so no early event
        // finds a listener missing.
        mRecorder.setMessageAndCallbackClient(mMessageClient, mCallbackClient);

        mAudioDeviceListener = new IAudioDeviceListener() {
            @Override
            public void onAudioDeviceChanged(VEAudioDeviceType type) {
                // In low-memory async mode the device change is queued. Either way, the effect
                // receives true only for the DEFAULT device type and false for any other.
                if (TextHelper.getVeConfigBoolean("ve_enable_recorder_lowmem_async_mode", false)) {
                    EXECUTOR.execute(new SetAudioDeviceTypeTask(TERecorder.this,type));
                } else {
                    mEffect.setAudioDeviceType(type == VEAudioDeviceType.DEFAULT);
                }
            }
        };
    }



    /**
     * Fits the target's aspect ratio inside the base size. For example, base 1080x1920 with target
     * 720x720 gives 1080x1080, and base 720x1280 with target 1080x2340 gives 590x1280. If either
     * size is null or invalid, it returns 0x0.
     */
    private VESize aspectRenderSizeToAnotherSize(VESize baseSize, VESize targetSize) {
        VESize outputRenderSize = new VESize(0, 0);
        if (baseSize == null || targetSize == null || !baseSize.isValid() || !targetSize.isValid()) {
            return outputRenderSize;
        }
        int destW = targetSize.width;
        int destH = targetSize.height;
        int screenW = baseSize.width;
        int screenH = baseSize.height;
        float destRadio = destW * 1f / destH;
        float screenRadio = screenW * 1f / screenH;
        if (destRadio > screenRadio) {
            outputRenderSize.width = screenW;
            outputRenderSize.height = (int) (screenW * destH * 1f / targetSize.width);
        } else {
            outputRenderSize.height = screenH;
            outputRenderSize.width = (int) (destW * 1f / targetSize.height * screenH);
        }
        return outputRenderSize;
    }

    private VESize calculateCaptureRenderSize(int outputWidth, int outputHeight) {
        // Width and height are swapped into the base size, so a 1920x1080 output is fitted as a
        // 1080x1920 picture against the display render size.
        VESize originPicSize = new VESize(outputHeight, outputWidth);
        VESize renderSize = mDisplaySettings.getRenderSize();
        VESize actualRenderSize = aspectRenderSizeToAnotherSize(originPicSize, renderSize);
        // 0x0 here means the render size was missing or invalid. The fallback trims the frame to
        // the preview's shape: square for 1:1 and round, otherwise the view's aspect, and then
        // swaps back.
        if (actualRenderSize.width == 0 || actualRenderSize.height == 0) {
            // 无法按渲染尺寸计算时，根据预览比例和View尺寸推算
            VELogUtil.e(TAG, "originPicSize: " + originPicSize + ", renderSize: " + renderSize + ", pictureSize: " + actualRenderSize
                    + ", surfaceSize: " + mSurfaceSize + ", ratio: " + mRadioMode + ", mRenderSize: " + mRenderSize);
            if (mRenderView == null) {
                return actualRenderSize;
            }
            VESize textPicSize = new VESize(outputWidth, outputHeight);
            if (mRadioMode == VEPreviewRadio.RADIO_1_1.ordinal() || mRadioMode == VEPreviewRadio.RADIO_ROUND.ordinal()) {

                textPicSize.width = textPicSize.height;
            } else {
                VESize surfaceSize = new VESize(mRenderView.getWidth(), mRenderView.getHeight());
                int surfaceWidth = surfaceSize.width;
                if (surfaceWidth != 0) {
                    int surfaceHeight = surfaceSize.height;
                    if (surfaceHeight != 0) {
                        // Cross-multiplies to compare aspects without division. A 1920x1080 frame
                        // in a 1080x2340 view gives 2,073,600 < 2,527,200, so the height becomes
                        // 1920*1080/2340 = 886.
                        if (textPicSize.width * surfaceWidth < textPicSize.height * surfaceHeight) {
                            textPicSize.height = (int) (textPicSize.width * surfaceWidth * 1f / surfaceHeight);
                        } else if (textPicSize.width * surfaceWidth > textPicSize.height * surfaceHeight) {
                            textPicSize.width = (int) (textPicSize.height * surfaceHeight * 1f / surfaceWidth);
                        }
                    }
                }
            }
            actualRenderSize.width = textPicSize.height;
            actualRenderSize.height = textPicSize.width;
        }
        return actualRenderSize;
    }



    private NativeCallbacks.IOpenGLCallback mOpenGLCallback = new NativeCallbacks.IOpenGLCallback() {
        @Override
        public int onOpenGLCreate(int retCode) {
            TextHelper.infoConcatVe("onOpenGLCreate...ret:", retCode, TAG);
            // The OES texture is made here because this runs inside the new EGL context, which
            // independent camera previews need for frame callbacks.
            if (cameraPreview != null && cameraPreview.getCameraSettings().isCameraPreviewIndependent()) {
                //在EGL上下文中创建mOESTexture，为了外接模式(非绑定view模式)的相机预览数据回调
                mCameraClient.createFrameOESTextureIfNeed();
            }
            mVideoDataClient.onGLEnvInited();
            // With a camera attached, the camera start's code is returned directly. Otherwise 1000
            // is broadcast to state listeners and the user callback as a
            // render-environment-created notice.
            if (mCameraCapture != null) {
                return mCameraClient.start(mCameraCapture);
            } else {
                dispatchStateMsg(1000,
                        0, 0, "Render Env Created.");
                if (mUserCommonCallback != null) {
                    mUserCommonCallback.onCallback(1000,
                            0,
                            0,
                            "Render Env Created."
                    );
                }
            }

            return 0;
        }

        @Override
        public int onOpenGLDestroy(int retCode) {
            TextHelper.infoConcatVe("onOpenGLDestroy...ret:", retCode, TAG);
            // The camera client and video data go down before 1001 is sent, so listeners never see
            // that notice while they are still live.
            mCameraClient.release();
            mVideoDataClient.destroy();
            dispatchStateMsg(1001,
                    0, 0, "Render Env Destroy.");
            if (mUserCommonCallback != null) {
                mUserCommonCallback.onCallback(1001,
                        0,
                        0,
                        "Render Env Destroy."
                );
            }
            return 0;
        }

        @Override
        public int onOpenGLDrawAfter(int retCode, double timeStamp) {
            VELogUtil.v(TAG, "onOpenGLDrawAfter...");
            if (mUserCommonCallback != null) {
                mUserCommonCallback.onCallback(1005,
                        0,
                        0,
                        "Render Draw After，timeStamp: " + timeStamp
                );
            }
            return 0;
        }

        @Override
        public int onOpenGLDrawBefore(int retCode, double timeStamp) {
            VELogUtil.v(TAG, "onOpenGLDrawBefore...");
            if (mUserCommonCallback != null) {
                mUserCommonCallback.onCallback(1004,
                        0,
                        0,
                        "Render Draw Before: " + timeStamp
                );
            }
            return 0;
        }

        @Override
        public int onPreviewSurface(int retCode) {
            TextHelper.infoConcatVe("onPreviewSurface: ret = ", retCode, TAG);
            return 0;
        }
    };

    public int aecFilterIndex = -1;


    /**
     * Returns the init code when init fails, including -1 when there is no capture. The capture is
     * started with the cached cert only after init returns 0.
     */
    private int startAudioCaptureIfNeed() {
        int ret = initAudioCaptureInNeed();
        if (ret == 0 && mVEAudioCapture != null) {
            ret = mVEAudioCapture.start(cachedPrivacyCert);
        }
        return ret;
    }

    private int initAudioCaptureInNeed() {
        boolean enableSysKaraoke = TextHelper.getVeConfigBoolean("ve_enable_sys_karaoke", false);
        if (mVEAudioCapture != null) {
            // Settings are rebuilt on every call: low latency follows the karaoke modes, and
            // system karaoke needs both the config flag and ear-back.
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
            TextHelper.errorConcatVe("audio capture init failed %d", ret, "TERecorder");
        }
        return ret;
    }

    private void createAudioCaptureIfNeed() {
        VELogUtil.e("TERecorder", TextHelper.newBuilderWithString("create audio capture VERecordMode is").append(mVERecordMode).toString());
        // Capture is skipped when audio capture is disabled or audio comes from another source,
        // except in KARAOKE, KARAOKE_PURE_AUDIO and DUET_KARAOKE, which always create one.
        if ((!VERuntime.getInstance().isEnableAudioCapture() || mAttachAudioFromOther)
                && !(mVERecordMode == VERecordMode.KARAOKE || mVERecordMode == VERecordMode.KARAOKE_PURE_AUDIO ||
                mVERecordMode == VERecordMode.DUET_KARAOKE)) {
            return;
        }
        mVEAudioCapture = new VEAudioCapture();
        mAudioDataInterface = new TEAudioDataInterface();
        // The new TEAudioDataInterface is registered as a capture listener, which is how captured
        // audio reaches the native handle set in initInternalRecorder.
        mVEAudioCapture.addCaptureListener(mAudioDataInterface);
        mVEAudioCapture.setAudioDeviceChangeListener(mAudioDeviceListener);
    }


    private void setSurface(Surface surface) {
        // In binding-view mode the write happens under mSurfaceLock and wakes waiters on
        // mSurfaceCondition; otherwise it is a plain field write.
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
        width = TEUtils.getNAlign(width, 16, true);
        height = TEUtils.getNAlign(height, 16, true);
        // Builder(1, current) copies the existing encode settings and changes only the resolution,
        // which native receives at once.
        mVideoEncodeSettings = new VEVideoEncodeSettings.Builder(1,
                mVideoEncodeSettings)
                .setVideoRes(width, height)
                .build();

        mRecorder.changeVideoEncodeSettings(mVideoEncodeSettings);
        TextHelper.appendIntAndLogVeInfo(new StringBuilder().append("changeVideoOutputSizeViaInner: width=").append(width)
                .append(", height="), height, "TERecorder");
    }

    private boolean doNotStopPrePlayVideo(){
        return isVideoBgMode();
    }

    private boolean isKaraokeEnv() {
        return mVERecordMode == VERecordMode.KARAOKE ||
                mVERecordMode == VERecordMode.KARAOKE_PURE_AUDIO ||
                mVERecordMode == VERecordMode.DUET_KARAOKE;
    }

    /**
     * The first call adds a pass-through effect filter on track 0; later calls only update it by
     * its stored index.
     */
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
            // mHasOpenCamera is set after open returns. The event-1000 handler reads it under
            // mOpenCameraLock, which surfaceCreated holds across this call.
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
        // With no silent track, one is added only when there is no audio player. With one present,
        // it stays only when isAdd is true and there is no player; in every other case it is
        // removed and the index reset to -1.
        if (isAdd || (mSilentAudioTrackIndex == -1)) {
            if (mSilentAudioTrackIndex == -1 || !hasAudioPlayer) {
                if (!hasAudioPlayer && mSilentAudioTrackIndex == -1) {
                    VETrackParams.Builder paramsBuilder = new VETrackParams.Builder();
                    // Trim out of Integer.MAX_VALUE makes the silent track cover any recording
                    // length; it is then aligned to audio track 1.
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
        mSilentAudioTrackIndex = -1;
    }

    private int initInternalRecorder() {
        // Valid only from status 0. A second init without release logs the state and returns -105
        // without touching native.
        if (mRecorderContext.curRecordStatus != 0) {
            VELogUtil.e("TERecorder", TextHelper.newBuilderWithString("initInternalRecorder called in a invalid state: ")
                    .append(mRecorderContext.curRecordStatus).append("should be : ")
                    .append(0).toString());
            return -105;
        } else {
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
                // Status becomes 1 only on success, but the focus effect, the ARCore param and the
                // audio interface handle below are applied whatever init returned.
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
            // A handle of 0 tells native there is no audio data interface.
            mRecorder.setLong("AudioDataInterface", mAudioDataInterface != null ? mAudioDataInterface.getHandle() : 0);
            // 引擎性能监控
            initEngineMonitorReport();
            return ret;
        }
    }

    private int initEngineMonitorReport() {
        mTEMemMonitor = new TEMemMonitor(mContext);
        mRecorder.setPerformanceMonitorCallbackClient(mTEMemMonitor);
        return mRecorder.enableEngineMonitorReport(true);
    }

    private void releaseInternalRecorder() {
        if (mRecorderContext.curRecordStatus != 0) {
            // Status drops to 0 before the native release, so repeat calls and onDestroy after a
            // failed init skip the native call.
            mRecorderContext.curRecordStatus = 0;
            int ret = mRecorder.release();
            TextHelper.infoConcatVe("releaseInternalRecorder ret: ", ret, "TERecorder");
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
            // Measures from static timestamps kept in VEMonitorUtils: extra 0 times from camera
            // open, extra 1 from camera switch, and other extras record nothing.
            long current = System.currentTimeMillis();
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
        // The render size comes from the frame's own dimensions, and the callback learns it
        // through onImageRenderPending before rendering begins.
        VESize vesize = calculateCaptureRenderSize(frame.getWidth(), frame.getHeight());

        if (callback != null) {
            callback.onImageRenderPending(vesize.width, vesize.height);
        }

        final boolean isSyncCapture = mVEPreviewSettings.isSyncCapture();
        // Sync capture hands native a preallocated bitmap to fill, instead of receiving an int
        // pixel array back.
        final Bitmap directBitmap = isSyncCapture ? Bitmap.createBitmap(vesize.width, vesize.height, Bitmap.Config.ARGB_8888) : null;

        VEGetFrameSettings.VEMirrorMode mirrorMode = VEGetFrameSettings.VEMirrorMode.NO_MIRROR;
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
                        // With no callback, the only work is restarting the preview when asked.
                        if (callback == null) {
                            if (isContinuePreviewAfterCapture) {
                                mCameraCapture.startPreview();
                            }
                            return;
                        }
                        if (isSyncCapture) {
                            // In sync mode, success is signalled by null data with width and
                            // height both -1, and the pixels are then in directBitmap. Any other
                            // combination is reported as error (1, -2000).
                            if (directBitmap == null || (data != null || width != -1 || height != -1)) {
                                callback.onImageError(1, -2000);
                            } else {
                                callback.onImageRenderSuccess(directBitmap, frame);
                            }
                        } else {
                            if (data == null || data.length == 0) {
                                callback.onImageError(1, -2000);
                            } else {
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
                            mCameraCapture.startPreview();
                        }
                    }
                })
                .setDirectBitmap(directBitmap)
                .build();
        renderFrame(frame, vegetframesettings);
    }

    private boolean isVideoBgMode() {
        synchronized (mFuncLock) {
            if (mFuncProxy != null && mFuncProxy instanceof TEVideoBGProxy) {
                return true;
            }
            return false;
        }
    }


    private void notifyRecState(int stateId, int arg1, String extra) {

        // Listeners are copied under the lock and called outside it, so a listener may add or
        // remove listeners during dispatch without deadlock or concurrent modification.
        ArrayList<VEListener.VERecorderStateListener> currentList = new ArrayList<>();

        synchronized (mRecStateLisLock) {
            if (mRecStateListeners != null && !mRecStateListeners.isEmpty()) {
                currentList.addAll(mRecStateListeners);
            }
        }
        for (int i = 0; i < currentList.size(); i++) {
            VEListener.VERecorderStateListener listener = currentList.get(i);
            // Only VERecorderStateExtListener instances receive anything here; a plain
            // VERecorderStateListener in the list is skipped.
            if (listener instanceof VEListener.VERecorderStateExtListener) {
                VEListener.VERecorderStateExtListener lis = (VEListener.VERecorderStateExtListener) listener;
                // One engine-start event produces three calls in order: onNativeInit, onInfo with
                // the original id, then onInfo with 1002.
                if (VEInfo.TE_RECORD_INFO_ENGINE_START == stateId) {
                    // 录制引擎初始化完成
                    lis.onNativeInit(arg1, extra);
                    lis.onInfo(stateId, arg1, extra);
                    lis.onInfo(1002, arg1, extra);
                } else if (VEInfo.TE_RECORD_INFO_VIDEO_HW_ENCODER_INIT == stateId) {
                    // 硬编初始化结果
                    lis.onHardEncoderInit(arg1 == 0);
                    // The encoder result is turned into 1 for success and -1 for failure and
                    // reported under state 1003.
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


    private void dispatchStateMsg(int what, int arg1, float v, String extra) {
        // Maps native event codes either to recorder-state ids or to one-shot callbacks. Events
        // with no branch fall through silently.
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
            TEMonitor.reportWithType(0);
        } else if (what == VEInfo.TE_INFO_DELETE_LAST_FRAG_DONE_NOTIFY) {
            if (mDeleteLastFragCallback != null) {
                mDeleteLastFragCallback.onDone(arg1);
            }
        } else if (what == VEInfo.TE_INFO_CLEAR_ALL_FRAG_DONE_NOTIFY) {

        } else if (what == VEInfo.TE_INFO_PREVIEW_DISPLAY_CHANGED) {
            // Several native codes are renumbered here: display changed becomes 1053, change
            // surface 1071, first record frame 1080 and max duration 1054.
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
            // For event 1050 the extra string is replaced with the current time in milliseconds.
            notifyRecState(1050, arg1, String.valueOf(System.currentTimeMillis()));
        } else if (what == VEInfo.TE_RECORD_INFO_MIC_AUDIO_DELAY || what == VEInfo.TE_RECORD_INFO_MIC_AUDIO_DELAY_RET) {
            notifyRecState(what, arg1, "");
        } else if (what == VEInfo.TE_INFO_PREVIEW_FIRST_FAKE_FRAME) {
            notifyRecState(VEInfo.TE_INFO_PREVIEW_FIRST_FAKE_FRAME, arg1, extra);
        } else if (what == 1040) {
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
            // Sets recordRenderFps to 1,000,000 divided by arg1; for example, arg1 33333 gives
            // about 30.0.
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
            // When a stream reader is added with arg1 other than 1, the video pipeline handle
            // stored by bindStreamToClip is sent to native. A missing handle or 0 is skipped.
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

    /**
     * Compared by ordinal with the integer from getRecordStatus, so the constant order must match
     * the native status numbering.
     */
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

    // 绑定流媒体作为数据源
    @Override
    public int bindStreamToClip(IStreamClient streamClient, VETrackParams trackParams, VEClipParam clipParam) {
        // The pipeline is registered with the client and with pipelineMap before it is opened, so
        // unBindStreamFromClip can find it.
        TEStreamPipeline pipeline = new TEStreamPipeline();
        pipeline.mediaType = clipParam.clipType;
        streamClient.addStreamPipeline(pipeline);
        pipelineMap.put(pipeline, streamClient);

        int index = -1;
        if (pipeline.mediaType == 1) {
            index = addTrack(0, trackParams, true);
            VEVideoEffectStreamFilterParam filterParam = new VEVideoEffectStreamFilterParam();
            // The combined stream flags equal 6.
            filterParam.streamFlags = 0
                    | 2
                    | 4;
            filterParam.extraString = "BCCustomBackground";
            // All video streams share one filter: the first binding adds it to the new track, and
            // later bindings only update its params.
            if (mVStreamFilterIndex >= 0) {
                mEffect.updateTrackFilterParam(mVStreamFilterIndex, filterParam);
            } else {
                mVStreamFilterIndex = mEffect.addTrackFilter(0,
                        index, filterParam, -1, -1);
            }
            streamHandle.put("BYTE_STREAM_VIDEO", pipeline.getHandle());
        } else if (pipeline.mediaType == 2) {
            index = addTrack(1, trackParams, true);
            streamHandle.put("BYTE_STREAM_AUDIO", pipeline.getHandle());
            // For audio, the pipeline handle goes to native at once; for video it is sent later,
            // when native reports the stream reader was added.
            TEBundle recorderBundle = TEBundle.obtain();
            recorderBundle.setLong("ExtraHandle", pipeline.getHandle());
            mRecorder.setBundle("TEExtStreamAudioHandle", recorderBundle);
        }
        pipeline.open();
        // Returns the new track index, or -1 for media types other than 1 and 2, though the
        // pipeline is still opened in that case.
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
        // Copies the night-enhance config into a burst request. The expected frame count is the
        // number of exposure values.
        BurstRequest request = new BurstRequest();
        request.burstType = config.burstType;
        request.aeExposureValues = config.aeExposureValues;
        request.imageWidth = config.sourceWidth;
        request.imageHeight = config.sourceHeight;
        request.frameInterval = config.frameInterval;
        request.canStopRepeating = config.canStopRepeating;
        final int frameTotal = config.aeExposureValues.size();
        final long timestamp = System.currentTimeMillis();
        mCameraCapture.captureBurst(new TECameraSettings.CaptureBufferFrameCallback() {
            private int mBufferArrivedCount = 0;
            // One slot per exposure value, filled in arrival order.
            private final byte[][] mInput = new byte[frameTotal][];

            @Override
            public void onBufferFrameArrived(int width, int height, int rotation, @NonNull byte[] buffer) {
                mInput[mBufferArrivedCount] = buffer;
                mBufferArrivedCount++;
                byte[] enhanced = null;
                // All burst frames have arrived: merge them into one picture
                if (mBufferArrivedCount == frameTotal) {
                    // Runs once, when the last frame arrives. If merging returns null, the first
                    // frame is used instead, and the result is rendered with preview restart
                    // enabled.
                    enhanced = TEVideoUtils.applyLensNightEnhance(width, height, 6, frameTotal,
                            config.vrsrModelPath, config.skinSegModelPath, mInput);
                    if (enhanced == null) {
                        enhanced = mInput[0];
                        VELogUtil.w("TERecorder", "captureNightEnhance failed, use first buffer");
                    }
                    VESize size = calculateCaptureRenderSize(width, height);
                    if (callback != null) {
                        callback.onImageRenderPending(size.width, size.height);
                    }
                    // directRender passes the NV21 bytes as they are; otherwise they are converted
                    // to JPEG first and tagged with the JPEG format.
                    VEFrame frame = config.directRender
                            ? VEFrame.createByteArrayFrame(enhanced, width, height, rotation,
                            System.currentTimeMillis(), VEFrame.ETEPixelFormat.TEPixFmt_NV21)
                            : VEFrame.createByteArrayFrame(VEImageUtils.convertNv21ToJpeg(enhanced, width, height),
                            width, height, rotation, System.currentTimeMillis(),
                            VEFrame.ETEPixelFormat.TEPIXEL_FORMAT_JPEG);
                    renderPictureFrameWrapper(frame, true, callback);
                }
                // Each raw buffer is dumped with its arrival count in the name, and the merged
                // image is dumped only on the call where merging ran.
                if (config.enableDump) {
                    VEImageUtils.dumpNV21(buffer, width, height,
                            TextHelper.appendIntString(new StringBuilder().append(config.dumpPathDir)
                                    .append("/night_tmp_").append(timestamp).append("_"),
                                    mBufferArrivedCount, ".jpg"));
                    if (enhanced != null) {
                        VEImageUtils.dumpNV21(enhanced, width, height,
                                TextHelper.appendLongString(new StringBuilder().append(config.dumpPathDir)
                                        .append("/night_"), timestamp, "_final.jpg"));
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                if (callback != null) {
                    // UnsupportedOperationException is reported as (0, -3000); every other
                    // exception is reported as (1, -1001).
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
        // Only a TEDuetProxy changes its video; with any other proxy, or none, the call does
        // nothing.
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
        // Repeating the current mode returns at once, so none of the native flags below are
        // re-sent.
        if (mVERecordMode == mode) {
            return;
        }
        VELogUtil.i("TERecorder", "changeRecordMode " + mode);
        mVERecordMode = mode;

        synchronized (mFuncLock) {
            // The proxy is rebuilt only when encode settings exist, the new mode is not karaoke
            // and the engine reports RUNNING. Otherwise the old proxy stays and only the flags
            // below change.
            if (mVideoEncodeSettings != null && !isKaraokeEnv()
                    && getRecordStatus() == RecordStatus.RUNNING.ordinal()) {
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

        // DUET_KARAOKE switches the audio graph refactor on; leaving that mode here does not
        // switch it back off.
        if (mVERecordMode == VERecordMode.DUET_KARAOKE) {
            mRecorderContext.enableAudioGraphRefactor = true;
            mRecorder.setBool("EnableAudioGraphRefactor", true);
        }
        mRecorder.setBool("Karaoke", isKaraokeEnv());
        // Pure audio covers both KARAOKE_PURE_AUDIO and AUDIO, and single-track focus covers both
        // DUET and REACTION.
        mRecorder.setBool("PureAudio",
                mVERecordMode == VERecordMode.KARAOKE_PURE_AUDIO || mVERecordMode == VERecordMode.AUDIO);
        mRecorder.setBool("FocusSingleAudioTrack",
                mVERecordMode == VERecordMode.DUET || mVERecordMode == VERecordMode.REACTION);
        mRecorder.setInt("VERecordMode", mVERecordMode.ordinal());
    }

    @Override
    public int changeRenderSize(VESize renderSize) {
        VESize realRenderSize = renderSize;
        // At 90 or 270 degrees the given size is swapped, so 720x1280 becomes 1280x720, and the
        // translate Y is reset to 0.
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
        int ret;
        // Allowed only before init (status 0) or right after it (status 1); any later status
        // returns -105 before the base manager changes.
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
        // The record directory always ends with the separator, since other code appends file names
        // straight to it.
        if (!resManager.getSegmentDirPath().endsWith(File.separator)) {
            mRecorderContext.recordDirPath = resManager.getSegmentDirPath() + File.separator;
        } else {
            mRecorderContext.recordDirPath = resManager.getSegmentDirPath();
        }
        ret = mRecorder.reset(mRecorderContext);
        if (ret != 0) {
            TextHelper.errorConcatVe("changeResManager failed ret=", ret, "TERecorder");
        }
        return ret;
    }

    @Override
    public int changeSurface(Surface surface) {
        return changeSurface(surface, -1, -1);
    }

    @Override
    public int changeSurfaceSync(Surface surface, int width, int height) {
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
        mAspectVideoOutputSize = null;
        // In binding-view 9:16 or FULL mode, the request is refitted to the surface. For example,
        // 720x1280 on a 1080x2340 surface becomes 590x1280 before 16-alignment. With no valid
        // surface yet, it falls through to the plain resolution below.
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
        // Channels go from 0–255 to 0–1; for example, 128 becomes about 0.502.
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
        // Runs on the single executor, so it queues behind async effect tasks and restores, and
        // the listener is called on that worker thread.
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
        // In low-memory async mode the listener is attached later on the executor, so landmark
        // results may not reach it right after this returns.
        if (TextHelper.getVeConfigBoolean("ve_enable_recorder_lowmem_async_mode", false)) {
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
        // True only when the native bundle call returns 0.
        int ret = mRecorder.setBundle("AddMetaData", bundle);
        return ret == 0;
    }

    @Override
    public void addRecorderStateListener(VEListener.VERecorderStateListener listener) {
        // ArrayList allows duplicates, so a listener added twice receives every state twice until
        // removed twice.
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
        // In binding-view mode this wakes surfaceCreated, which blocks until a capture is
        // attached.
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
        if (cameraPreview == null) return;

        // Runs only when the config value is exactly Boolean true; a missing or non-Boolean value
        // disables it.
        VEConfigCenter.ValuePkt result = VEConfigCenter.getInstance()
                .getValue("ve_enable_luma_detect_ec");
        if (result == null || result.getValue() == null || !(result.getValue() instanceof Boolean)) {
            return;
        }
        boolean enableLumaDetect = (boolean)result.getValue();
        if (!enableLumaDetect) {
            return;
        }

        // Each camera report starts luma detection (flag 15) with the camera's EC step; a
        // successful result is pushed back to the preview as exposure compensation.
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

        ArrayList<String> keys = new ArrayList<>();
        keys.add("iso");
        keys.add("exposuretime");
        cameraPreview.setListenerFromRecorder(keys, recorderCameraListener);
    }

    @Override
    public void addAudioConsumer(VEAudioCaptureListener audioConsumer) {
        // Only TEAudioDataInterface instances are kept, at most once each. Other listener types
        // are silently ignored because native needs their handles.
        if (audioConsumer instanceof TEAudioDataInterface) {
            if (!mListAudioDataInterfaces.contains(audioConsumer)) {
                mListAudioDataInterfaces.add((TEAudioDataInterface) audioConsumer);
            }
            VELogUtil.i("TERecorder", "addAudioConsumer: " + audioConsumer);
        }
    }

    @Override
    public void addDataSource(VEDataSource audioDataSource) {
        // Only video data sources are handled; any other source type is ignored.
        if (audioDataSource instanceof VEVideoDataSource) {
            mVideoDataClient.setCapturePipeline(
                    ((VEVideoDataSource) audioDataSource).getVideoCapture().getCapturePipeline());
        }
    }
    private static final String CONFIG_KEY_ENABLE_LOWMEM_ASYNC_MODE = "ve_enable_recorder_lowmem_async_mode";

    @Override
    public int init(
            @NonNull VECameraSettings cameraSettings,
            @NonNull VEVideoEncodeSettings videoEncodeSettings,
            @Nullable VEAudioEncodeSettings audioEncodeSettings,
            @NonNull String cacheDir,
            @NonNull String resDir) {
        throw new UnsupportedOperationException("Not supported yet in TERecorder");
    }

    @Override
    public void enableAudio(boolean openMic) {
        TERecorderContext.MicConfig config =
                openMic ? TERecorderContext.MicConfig.ENABLE : TERecorderContext.MicConfig.DISABLE;
        // The context is updated as well as native, so the mic state survives into the next
        // concat's music decision.
        mRecorderContext.micConfig = config;
        mRecorder.setInt("RecordMicConfig", config.ordinal());
    }

    @Override
    public void enableAudioRecorder(boolean enable, Cert cert) {
        enableAudio(enable);
        if (mVEAudioCapture != null) {
            // Enabling only re-initialises capture without starting it; disabling releases it with
            // the given cert.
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
        // The base class is told first, then the effect, either now or queued when low-memory
        // async mode is on.
        super.enableEffectAmazing(enable);
        if (TextHelper.getVeConfigBoolean(CONFIG_KEY_ENABLE_LOWMEM_ASYNC_MODE, false)) {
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
        TextHelper.logVeInfoBoolean("enableRecordingMp4... value is ", enable, TAG);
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
        ICameraCapture tmp = mCameraCapture;
        mCameraCapture = null;
        return tmp;
    }

    @Override
    public void disableRender(boolean disable) {
        if (disable) {
            changeSurface(null);
        }
    }

    @Override
    public long getEndFrameTime() {
        // Integer division of the native media time; for example, 1999 gives 1.
        return mRecorder.getInt("CurMediaTime") / 1000;
    }

    @Override
    public int getPreviewFrame(final VEGetFrameSettings settings) {
        // Callers build their settings before calling, so the mNeedDelay they passed is already
        // captured; this reset only affects later requests.
        mNeedDelay = false;
        final long startGetFrameTime = System.currentTimeMillis();
        NativeCallbacks.IGetFrameCallback frameCallback = new NativeCallbacks.IGetFrameCallback() {
            @Override
            public void onResult(int[] data, int width, int height, long pts) {
                // Latency is recorded for every frame type except follow-shot, under the normal or
                // HD metric name.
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
                // The same result is delivered twice, once as an int array and once as a VEFrame
                // whose pts is divided by 1000.
                if (settings.getGetFrameCallback() != null) {
                    VEFrame veFrame = VEFrame.createIntArrayFrame(
                            data, width, height, 0, pts / 1000,
                            VEFrame.ETEPixelFormat.TEPixFmt_Count);
                    settings.getGetFrameCallback().onResult(veFrame, 0);
                }
            }
        };
        // Replaces any earlier frame listener, so an earlier request still pending would be
        // answered by this one's callback.
        mCallbackClient.setGetFrameListener(frameCallback);
        return mRecorder.getPreviewFrame(settings);
    }

    @Override
    public int getPreviewFrameWithOrigin(final VEGetFrameSettings settings) {
        mNeedDelay = false;
        final long startGetFrameTime = System.currentTimeMillis();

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
                    if (data == null) {
                        VELogUtil.d(TAG, "mRenderFrameCallback: data is null");
                        settings.getGetFrameCallback().onResult(null, width, height);
                        // A null frame is reported to both overloads, as null pixels and as a null
                        // frame with -1.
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
        NativeCallbacks.IGetFrameCallback frameCallback = new NativeCallbacks.IGetFrameCallback() {
            @Override
            public void onResult(int[] data, int width, int height, long pts) {
                VELogUtil.d(TAG, "getOriginFrameCallback: width: " + width + ", height: " + height);
                if (settings.getGetOriginFrameCallback() != null) {
                    if (data == null) {
                        VELogUtil.d(TAG, "getOriginFrameCallback: data is null");
                        settings.getGetOriginFrameCallback().onResult(null, -1);
                    } else {
                        VEFrame srcFrame = VEFrame.createIntArrayFrame(
                                data, width, height, 0, pts / 1000, VEFrame.ETEPixelFormat.TEPixFmt_RGBA8);
                        settings.getGetOriginFrameCallback().onResult(srcFrame, 0);
                        // The origin frame is rendered again with full effect into the render
                        // callback. renderFrame installs its own frame listener, replacing the one
                        // set below.
                        TERecorder.this.renderFrame(srcFrame, renderFrameSettings);
                    }
                }
            }
        };
        mCallbackClient.setGetFrameListener(frameCallback);
        // The origin callback only passes data on when getGetOriginFrameCallback is set; without
        // it, the re-render never happens.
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
        // Without a Java capture the base class answers; otherwise the capture's own mic state is
        // returned.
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
        mEffect.enableStickerRecognition(enableStickerRec);
    }

    @Override
    public void enableSkeletonDetect(boolean enableSkeletonDetect) {
        mEffect.enableSkeletonDetect(enableSkeletonDetect);
    }

    @Override
    public void enableFaceExtInfo(int extInfoFlags) {
        if (TextHelper.getVeConfigBoolean(CONFIG_KEY_ENABLE_LOWMEM_ASYNC_MODE, false)) {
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
        // The native clip count is cached in the inherited recordCount field on each call.
        recordCount = mRecorder.getInt("ClipCount");
        return recordCount;
    }

    @Override
    public void deleteLastFrag() {
        int ret = mRecorder.deleteLastFrag(false);
        synchronized (mFuncLock) {
            // The proxy drops its fragment only when native deleted one, which keeps the two in
            // step.
            if (ret == 0 && mFuncProxy != null) {
                mFuncProxy.deleteLastFrag();
            }
        }
    }

    @Override
    public int deleteFrag(int index) {
        TextHelper.infoConcatVe("deleteRecordedFrag... index: ", index, TAG);
        // A negative index returns -100 without reaching native.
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
        TECameraBase.ExposureCompensationInfo ret = null;
        if (mCameraCapture != null) {
            TECameraSettings.ExposureCompensationInfo tmp =
                    mCameraCapture.getCameraECInfo();
            // Copies into the TECameraBase type field by field; returns null when there is no
            // camera or no info.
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
        // The mode comes from the proxy's type, not from mVERecordMode, so duet settings without a
        // running proxy still read as DEFAULT.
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
        synchronized (mFuncLock) {
            if (mFuncProxy != null && mFuncProxy instanceof ITEVideoController) {
                // Wraps the proxy in a new controller each call; any other case gets an empty
                // controller.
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
        VESize v_size = mVideoEncodeSettings.getVideoRes();
        // The region is the full video resolution, starting at the origin.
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
        // Created on first request, so the returned consumer is also the one whose handle init and
        // startRecord send to native.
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
        // Only binding-view mode with a valid surface size has a rect; otherwise it returns null.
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
            // For example, a 1080x2340 surface with padding 0.2 gives height 1080, offset (0.2 -
            // 0.125) * 1440 = 108 and translateY 630 - 108 = 522, so the rect is {0, 522, 1080,
            // 1080}.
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
        // Only valid when audio is attached from another source; otherwise it logs and returns
        // null.
        if (!mAttachAudioFromOther) {
            VELogUtil.e(TAG, "get suggestion settings for karaoke error, current is old audio capture");
            return null;
        }
        VELogUtil.i(TAG, "get suggestion settings for karaoke");
        boolean enableSysKaraoke = VEConfigCenter.getInstance().getValue("ve_enable_sys_karaoke", false);
        // Unlike initAudioCaptureInNeed, low latency is always on here. The built settings are
        // also kept for startRecord to push in karaoke modes.
        mVEAudioCaptureSettings = new VEAudioCaptureSettings.Builder()
                .setAudioDataStore(1)
                .setAudioCaptureLowLatency(true)
                .enableSysKaraoke(enableSysKaraoke && mEnableEarBack)
                .build();
        return mVEAudioCaptureSettings;
    }

    @Override
    public void initDuet(VEDuetSettings settings) {
        this.mVEDuetSettings = settings;
        // The mode changes to DUET only before init; afterwards only the settings and the native
        // flags below change.
        if (mRecorderContext.curRecordStatus == 0) {
            this.mVERecordMode = VERecordMode.DUET;
        }
        // 打开单track audio.
        mRecorder.setBool("waitRenderScreenUntilNotify", true);
        mRecorder.setBool("FocusSingleAudioTrack", true);
        synchronized (mFuncLock) {
            // A non-duet proxy is torn down here, but the duet proxy itself is created later by
            // startPreview, startPreviewAsync or changeRecordMode.
            if (mFuncProxy != null) {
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

    @Override
    public void initReact(VEReactSettings reactSettings) {
        super.initReact(reactSettings);
        setCameraFirstFrameOptimize(false);
    }

    @Override
    public boolean isGestureRegistered(VEGestureEvent veGestureEvent) {
        return mEffect.isGestureRegistered(veGestureEvent);
    }


    @Override
    public boolean isSupportedExposureCompensation() {
        return mCameraCapture != null && mCameraCapture.isSupportedExposureCompensation();
    }

    @Override
    public int loadDraft(VERecordDraft draft) {
        if (!draft.isValid()) {
            VELogUtil.i("TERecorder", "invalid draft.");
            return -100;
        }
        VELogUtil.i("TERecorder", "loadDraft...");

        TEBundle videoBundle = TEBundle.obtain();

        // Each clip gets trim in 0, trim out equal to its duration and speed 1, with arrays sized
        // by the duration count.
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

        // The same bundle is reused for the audio track, with every key rewritten, so the audio
        // fill uses the same trims and speeds as video.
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

        // Width and height are compared crosswise, so a 1280x720 preview with render 1080x1920
        // qualifies, and the render becomes 720 wide and 1920/1080*720 = 1280 high after
        // 4-alignment.
        if (previewWidth < renderH && previewHeight < renderW) {
            int newRenderWidth = TEUtils.getNAlign(previewHeight, 4, true);
            int newRenderHeight = TEUtils.getNAlign((int) (1.0f * renderH / renderW * newRenderWidth), 4, true);
            TELogUtils.d("TERecorder", "[onCameraPreviewSizeChanged], will change render size, newRenderW = " + newRenderWidth + ", newRenderH " + newRenderHeight);
            changeRenderSize(new VESize(newRenderWidth, newRenderHeight));
        }
    }

    @Override
    public void onDestroy() {
        // Teardown order: focus callback, camera client, native recorder, listeners, effect, audio
        // capture, audio data and consumers, then the executor.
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
        // After shutdown, tasks already queued still run but new submissions are rejected, so
        // async setters called after destroy throw RejectedExecutionException.
        EXECUTOR.shutdown();
        super.onDestroy();
        TEMonitor.reportWithType(0);
    }

    @Override
    public void pauseEffectAudio(boolean needPause) {
        if (TextHelper.getVeConfigBoolean("ve_enable_recorder_lowmem_async_mode", false)) {
            // Like every low-memory-async setter, this returns before the effect has applied the
            // value.
            EXECUTOR.execute(new PauseEffectAudioTask(this, needPause));
        } else {
            mEffect.pauseEffectAudio(needPause);
        }
    }

    @Override
    public int pausePlayTrack(int trackType, int speed) {
        // Status 1 matches TrackStatus.PAUSE, and -1 is passed as the time.
        return mRecorder.setPlayTrackStatus(trackType, speed, 1, -1L, false);
    }

    @Override
    public int pausePrePlay() {
        return mRecorder.pausePrePlay();
    }

    @Override
    public int pauseRender() {
        // Pausing render happens only with the release-GPU config; otherwise it reports 0 and does
        // nothing.
        if ((Boolean) VEConfigCenter.getInstance().getValue("ve_titan_release_gpu_resource").getValue()) {
            return mRecorder.pauseRender();
        }
        return 0;
    }

    @Override
    public void pauseRenderAsync(VEListener.VECallListener listener) {
        if ((Boolean) VEConfigCenter.getInstance().getValue("ve_titan_release_gpu_resource").getValue()) {
            mPauseRenderCallback = listener;
            int ret = mRecorder.pauseRender();
            // A native failure is reported at once; on success the listener waits for the
            // pause-render event.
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

    @Override
    public int processTouchEvent(float fromX, float fromY) {
        VEGesture gesture = VEGesture.createTouchEvent(fromX, fromY);
        // In async mode the gesture is queued and 0 is returned, so the effect's own result is
        // lost.
        if (TextHelper.getVeConfigBoolean("ve_enable_recorder_lowmem_async_mode", false)) {
            EXECUTOR.execute(new GestureDispatchTask(this, gesture));
        } else {
            return mEffect.processGestureEvent(gesture);
        }
        return 0;
    }

    @Override
    public float queryShaderStep() {
        return mCameraCapture == null ? 0.0f : mCameraCapture.queryShaderZoomAbility();
    }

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
        super.regFaceInfoCallback(listener);
        mEffect.regFaceInfoCallback(listener);
    }

    @Override
    public void regSkeletonDetectCallback(@NonNull VERecorder.VESkeletonDetectCallback callback) {
        super.regSkeletonDetectCallback(callback);
        if (TextHelper.getVeConfigBoolean("ve_enable_recorder_lowmem_async_mode", false)) {
            EXECUTOR.execute(new RegSkeletonDetectTask(this, callback));
        } else {
            mEffect.regSkeletonDetectCallback(callback);
        }
    }

    @Override
    public void regSmartBeautyCallback(@NonNull VERecorder.VESmartBeautyCallback callback) {
        super.regSmartBeautyCallback(callback);
        if (TextHelper.getVeConfigBoolean("ve_enable_recorder_lowmem_async_mode", false)) {
            EXECUTOR.execute(new RegSmartBeautyCallbackTask(this, callback));
        } else {
            mEffect.regSmartBeautyCallback(callback);
        }
    }

    @Override
    public void releaseGPUResources() {
        mRecorder.releaseGPUResources(false);
    }

    @Override
    public void releaseGPUResourcesAsync(@Nullable VEListener.VECallListener listener) {
        mReleaseGPUCallback = listener;
        // The listener is stored before the call so the release event can find it; an immediate
        // failure is reported directly.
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
            // Indices are removed from the head one at a time; negative entries are dropped
            // without touching the effect.
            while (mPreviewFakeFrameBlurIndexList.size() > 0) {
                int blurIndex = mPreviewFakeFrameBlurIndexList.get(0);
                if (blurIndex > -1) {
                    getEffect().removeTrackFilter(blurIndex);
                    VELogUtil.i("TERecorder", "releasePreviewFakeFrameResource, removeTrackFilter, blurIndex = " + blurIndex);
                }
                mPreviewFakeFrameBlurIndexList.remove(0);
            }

            // The bitmap is recycled only when asked and not already recycled, so stopPreview can
            // keep it for the next fake frame.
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

    @Override
    public void removeAudioConsumer(VEAudioCaptureListener callback) {
        if (callback instanceof TEAudioDataInterface) {
            // The instance check limits removal to the same type addAudioConsumer accepts.
            if (mListAudioDataInterfaces.contains(callback)) {
                mListAudioDataInterfaces.remove((TEAudioDataInterface) callback);
            }
            VELogUtil.i("TERecorder", "removeAudioConsumer: " + callback);
        }
    }

    @Override
    public int removeComposerNodes(@NonNull String[] nodes, int type) {
        if (TextHelper.getVeConfigBoolean("ve_enable_recorder_lowmem_async_mode", false)) {
            // In async mode 0 is returned before the nodes are actually removed.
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

    @Override
    public void renderFrame(VEFrame frame, VEGetFrameSettings setting) {
        VEGetFrameSettings newRenderFrameSettings = setting;
        // Installed as the frame listener, so the render result reaches the settings' callback as
        // an int array.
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
        if (input == null) {
            FrameBase fb = frame.getFrame();
            // RGBA int frames are copied through a bitmap into ARGB8 bytes; for example, 720x1280
            // gives 3,686,400 bytes. This path returns before the landscape adjustment below.
            if (frame.getFormat() == ETEPixelFormat.TEPixFmt_RGBA8 && (fb instanceof IntArrayFrame)) {
                Bitmap bitmap = Bitmap.createBitmap(((IntArrayFrame) fb).getIntArray(),
                        frame.getWidth(),
                        frame.getHeight(),
                        Bitmap.Config.ARGB_8888);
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
            // Any other unconvertible frame is answered at once with null and 0x0.
            setting.getGetFrameCallback().onResult(null, 0, 0);
            return;
        }

        if (input.getBuf() != null) {
            // Byte-buffer images are sent with format code 3 when their format is -3, and 17
            // otherwise.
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
            int[][] strides = new int[3][3];
            ByteBuffer[] buffers = new ByteBuffer[3];
            // YUV420 frames are split into three plane buffers and strides before being wrapped.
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
            setting.getGetFrameCallback().onResult(null, 0, 0);
            return;
        } else {
            VELogUtil.w("TERecorder", "Not support now.");
            setting.getGetFrameCallback().onResult(null, 0, 0);
            return;
        }

        // 旋转角度与素材旋转角度同步
        if (mCurrentLandscape != 0) {
            VEGetFrameSettings.Builder builder = new VEGetFrameSettings.Builder(setting);
            // For example, landscape 90 gives effect rotation 270, and a 720x1280 target becomes
            // 1280x720.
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

    @Override
    public void runTask(Runnable task) {
        // Runs the task on the calling thread, not on the executor.
        if (task != null) {
            task.run();
        }
    }

    @Override
    public int[] scaleReactionWindow(float precentRate) {
        VELogUtil.i("TERecorder", "scaleReactionWindow");
        VESize rs = mVideoEncodeSettings.getVideoRes();
        return new int[] { 0, 0, rs.width, rs.height, 0, 0 };
    }

    @Override
    public int seekTrack(int trackType, int speed, long time) {
        // Milliseconds are turned into the microseconds native expects; for example, 1500 becomes
        // 1,500,000 with status 2, which matches TrackStatus.SEEK.
        return mRecorder.setPlayTrackStatus(trackType, speed, 2, time * 1000, false);
    }

    @Override
    public void sendEffectMsg(int stage, long info1, long info2, String message) {
        if (TextHelper.getVeConfigBoolean("ve_enable_recorder_lowmem_async_mode", false)) {
            EXECUTOR.execute(new SendEffectMsgTask(this, stage, info1, info2, message));
        } else {
            mEffect.sendEffectMsg(stage, info1, info2, message);
        }
    }

    @Override
    public int setAlgorithmPreConfig(int funcType, int algorithmConfigType) {
        return mEffect.setAlgorithmPreConfig(funcType, algorithmConfigType);
    }

    @Override
    public void setAudioCaptureListener(final VEAudioCaptureListener listener) {
        if (VERuntime.getInstance().isEnableAudioCapture()) {
            // The capture listener changes only when moving between null and non-null; replacing
            // one listener with another only updates the field.
            if (listener == null && mAudioCaptureListener != null) {
                mVEAudioCapture.removeCaptureListener(mAudioCaptureListener);
            } else if (mAudioCaptureListener == null && listener != null) {
                mVEAudioCapture.addCaptureListener(listener);
            }
            mAudioCaptureListener = listener;
        } else {
            // Without Java capture, native audio arrives as a ByteBuffer wrapped into a
            // VEAudioSample sized by its capacity.
            NativeCallbacks.IAudioCaptureCallback audioCaptureCallback = new NativeCallbacks.IAudioCaptureCallback() {
                @Override
                public void onReceive(ByteBuffer bytes) {
                    if (listener != null) {
                        listener.onReceive(VEAudioSample.createByteBufferAudioSample(bytes, bytes.capacity()));
                    }
                }
            };
            mCallbackClient.setAudioCaptureListener(audioCaptureCallback);
        }
    }

    @Override
    public void setAudioConsumer(final VEAudioCaptureListener listener) {
        if (listener instanceof  TEAudioDataInterface) {
            // Only a TEAudioDataInterface replaces the current consumer; anything else is logged
            // and ignored.
            mAudioDataInterface = (TEAudioDataInterface) listener;
            VELogUtil.i("TERecorder", "setAudioConsumer: " + mAudioDataInterface);
        } else {
            VELogUtil.i("TERecorder", "setAudioConsumer failed");
        }
    }

    public int setAudioStreamInfo(List<String> paths, List<Integer> trimIns, List<Integer> trimOuts,
            List<Double> speeds, boolean loop) {
        TEBundle audioStreamInfo = TEBundle.obtain();
        audioStreamInfo.setInt("TrackIndex", mBGMTrackIndex);
        audioStreamInfo.setInt("TrackType", 1);
        audioStreamInfo.setStringArray("Paths", TEArrayUtils.toStringArray(paths));
        audioStreamInfo.setIntArray("TrimIns", TEArrayUtils.toIntArray(trimIns));
        audioStreamInfo.setIntArray("TrimOuts", TEArrayUtils.toIntArray(trimOuts));
        audioStreamInfo.setDoubleArray("Speeds", TEArrayUtils.toDoubleArray(speeds));
        audioStreamInfo.setBool("Loop", loop);
        // Native returns the track index, which is stored as the BGM index. The method itself
        // always returns 0.
        mBGMTrackIndex = mRecorder.setBundle("AudioStreamInfo", audioStreamInfo);
        return 0;
    }

    @Override
    public void setBackground(int nR, int nG, int nB, int nA) {
        // Channels are divided by 255, so 255 becomes 1.0.
        mRecorder.setBackground(nR / 255.0f, nG / 255.0f, nB / 255.0f, nA / 255.0f);
    }

    @Override
    public int setBeautyFace(int beautytype, String resPath) {
        // key 12 holds the beauty filter and its track filter handle
        Pair<VEBaseFilterParam, Integer> filterPair = mFilterMap.get(12);
        VEBeautyFilterParam filter = filterPair != null ? (VEBeautyFilterParam) filterPair.first : new VEBeautyFilterParam();
        int handler = filterPair != null ? filterPair.second : -1;

        // Type 0 removes an attached beauty filter; with none attached, type 0 still adds a filter
        // carrying type 0.
        if (beautytype == 0 && handler >= 0) {
            mFilterMap.remove(12);
            mEffect.removeTrackFilter(handler);
            return 0;
        }

        filter.beautyType = beautytype;
        filter.beautyName = resPath == null ? "" : resPath;

        if (handler >= 0) {
            mEffect.updateTrackFilterParam(handler, filter);
        } else {
            handler = mEffect.addTrackFilter(0, mCamTrack, filter, -1, -1);
        }

        // The pair is created only on first use; later calls mutate the same param object the map
        // already holds.
        if (filterPair == null) {
            filterPair = new Pair<>(filter, handler);
        }

        mFilterMap.put(12, filterPair);
        return 0;
    }

    @Override
    public int setBeautyFaceIntensity(final float fSmooth, final float fWhiten) {
        Pair<VEBaseFilterParam, Integer> filterPair = mFilterMap.get(12);
        // Intensities need setBeautyFace to have attached the filter first; otherwise -105 is
        // returned.
        if (null == filterPair) {
            return -105;
        }

        VEBeautyFilterParam filter = (VEBeautyFilterParam) filterPair.first;
        int handler = filterPair.second;
        if (handler < 0) {
            return -105;
        }

        filter.smoothIntensity = fSmooth;
        filter.brightenIntensity = fWhiten;
        return mEffect.updateTrackFilterParam(handler, filter);
    }

    @Override
    public void setBgmMute(final boolean enable) {
        if (TextHelper.getVeConfigBoolean("ve_enable_recorder_lowmem_async_mode", false)) {
            EXECUTOR.execute(new SetBgmMuteTask(this, enable));
        } else {
            mEffect.setBgmMute(enable);
        }
    }

    /**
     * 优化首帧
     */
    @Override
    public void setCameraFirstFrameOptimize(boolean enable) {
        if (TextHelper.getVeConfigBoolean("ve_enable_recorder_lowmem_async_mode", false)) {
            EXECUTOR.execute(new SetCameraFirstFrameOptimizeTask(this, enable));
        } else {
            mEffect.setCameraFirstFrameOptimize(enable);
        }
    }

    @Override
    public void setCameraStateListener(VEListener.VECameraStateExtListener cameraCallback) {
        super.setCameraStateListener(cameraCallback);
        // The capture gets the listener only if already attached; the base class keeps its own
        // copy.
        if (mCameraCapture != null) {
            mCameraCapture.setCameraStateListener(cameraCallback);
        }
    }

    @Override
    public void setCameraZoomListener(@NonNull VERecorder.VECameraZoomListener cameraZoomListener) {
        super.setCameraZoomListener(cameraZoomListener);
        if (mCameraCapture != null) {
            mCameraCapture.setZoomListener(cameraZoomListener);
        }
    }

    @Override
    public void setCaptureMirror(int mirror) {
        mMirrorMode = mirror;
    }

    @Override
    public void setCommonCallback(final VECommonCallback cb) {
        VELogUtil.i("TERecorder", "setCommonCallback...");
        mUserCommonCallback = cb;
    }

    @Override
    public int setComposerMode(int mode, int orientation) {
        return mEffect.setComposerMode(mode, orientation);
    }

    @Override
    public int setComposerNodes(String[] nodes, int len) {
        return mEffect.setComposerNodes(nodes, len);
    }

    @Override
    public int setComposerResourcePath(String path) {
        return mEffect.setComposerResourcePath(path);
    }

    @Override
    public void setCustomVideoBg(String url, String cutoutVideo, String alphaVideo) {
        synchronized (mFuncLock) {
            // Any proxy other than a video-background one is torn down first, so only one mode
            // proxy is ever live.
            if (mFuncProxy != null && !(mFuncProxy instanceof TEVideoBGProxy)) {
                mFuncProxy.onDestroy();
                mFuncProxy = null;
            }

            if (null == mFuncProxy) {
                mFuncProxy = new TEVideoBGProxy(this, url, cutoutVideo, alphaVideo);
                mFuncProxy.onCreate();
            }
            ((TEVideoBGProxy) mFuncProxy).changeVideo(url, cutoutVideo, alphaVideo);
            // Empty cutout or alpha paths tear the proxy down again, which makes this call also
            // the way to clear the background.
            if (!TextUtils.isEmpty(cutoutVideo) && !TextUtils.isEmpty(alphaVideo)) {
                mRecorVideoType = CamWithVideoType.CAM_WITH_VIDEO_TYPE_VIDEO_BG;
            } else {
                mRecorVideoType = CamWithVideoType.CAM_WITH_VIDEO_TYPE_NORMAL;
                mFuncProxy.onDestroy();
                mFuncProxy = null;
            }
        }
    }

    @Override
    public void setDLEEnable(boolean enable) {
        if (TextHelper.getVeConfigBoolean("ve_enable_recorder_lowmem_async_mode", false)) {
            EXECUTOR.execute(new SetDLEEnableTask(this, enable));
        } else {
            mEffect.setDLEEnable(enable);
        }
    }

    @Override
    public void setDetectInterval(int interval) {
        if (TextHelper.getVeConfigBoolean("ve_enable_recorder_lowmem_async_mode", false)) {
            EXECUTOR.execute(new SetDetectIntervalTask(this, interval));
        } else {
            mEffect.setDetectInterval(interval);
        }
    }

    @Override
    public void setDetectListener(VERecorder.DetectListener detectListener, int flag) {
        super.setDetectListener(detectListener, flag);
        if (flag == 0) {
            mDetectListenerFlag |= 0;
        }

        mEffect.setDetectListener(detectListener, flag);
    }

    @Override
    public void setDeviceRotation(float[] direction) {
        setDeviceRotation(direction, -1);
    }

    @Override
    public void setDisplayParamsListener(VEDisplayParamsListener listener) {
        mCallbackClient.setDisplayParamsListener(listener);
    }

    @Override
    public int setDisplaySettings(VEDisplaySettings displaySettings) {
        // gaussian blur display effect
        if (VEDisplaySettings.VEDisPlayEffect.GAUSSIAN_BLUR == displaySettings.getDisplayEffect()) {
            final VEBlurFilterParam blurFilterParam = new VEBlurFilterParam();
            blurFilterParam.intensity = displaySettings.getEffectIntensity();

            // The blur index is read and written only under its lock, because the display settings
            // can be pushed from the native callback thread on engine init.
            synchronized (mBlurFilterLock) {
                if (mBlurFilterIndex < 0) {
                    mBlurFilterIndex = getEffect().addTrackFilter(
                            0, 0,
                            blurFilterParam, -1, -1);
                } else {
                    getEffect().updateTrackFilterParam(
                            mBlurFilterIndex, blurFilterParam);
                }
            }
        } else if (VEDisplaySettings.VEDisPlayEffect.NONE == displaySettings.getDisplayEffect()) {
            synchronized (mBlurFilterLock) {
                if (mBlurFilterIndex >= 0) {
                    getEffect().removeTrackFilter(mBlurFilterIndex);
                    mBlurFilterIndex = -1;
                }
            }
        }

        // The MIMO filter needs both sizes valid; otherwise any existing one is removed.
        if (displaySettings.getLayoutSize() != null
                && displaySettings.getCamOutSize() != null
                && displaySettings.getLayoutSize().isValid()
                && displaySettings.getCamOutSize().isValid()) {
            final VEMIMOFilterParam mimoFilterParam = new VEMIMOFilterParam();
            mimoFilterParam.layoutWidth = displaySettings.getLayoutSize().width;
            mimoFilterParam.layoutHeight = displaySettings.getLayoutSize().height;
            mimoFilterParam.camOutWidth = displaySettings.getCamOutSize().width;
            mimoFilterParam.camOutHeight = displaySettings.getCamOutSize().height;

            if (mMimoFilterIndex < 0) {
                mMimoFilterIndex = getEffect().addTrackFilter(
                        0, 0,
                        mimoFilterParam, -1, -1);
            } else {
                getEffect().updateTrackFilterParam(
                        mMimoFilterIndex, mimoFilterParam);
            }
        } else if (mMimoFilterIndex > -1) {
            getEffect().removeTrackFilter(mMimoFilterIndex);
            mMimoFilterIndex = -1;
        }

        TEBundle bundle = TEBundle.obtain();
        bundle.setInt("TranslateX", displaySettings.getTranslateX());
        bundle.setInt("TranslateY", displaySettings.getTranslateY());
        bundle.setInt("FitMode", displaySettings.getFitMode().ordinal());
        bundle.setInt("Rotation", displaySettings.getRotation());
        bundle.setInt("CameraEffectRotation", displaySettings.getEffectRotation());
        mEffect.setEffectRotation(displaySettings.getEffectRotation());
        bundle.setInt("DisplayRotation", displaySettings.getDisplayRotation());
        bundle.setBool("AdaptSurfaceSize", displaySettings.isForceAdaptSurfaceSize());
        VEDisplaySettings.Builder builder = new VEDisplaySettings.Builder(displaySettings);
        bundle.setFloat("DisplayRatio", displaySettings.getDisplayRatio());
        // A missing render size falls back to the stored one, which is also copied into the
        // settings kept for later.
        if (displaySettings.getRenderSize() != null) {
            bundle.setInt("RenderWidth", displaySettings.getRenderSize().width);
            bundle.setInt("RenderHeight", displaySettings.getRenderSize().height);
        } else {
            bundle.setInt("RenderWidth", mDisplaySettings.getRenderSize().width);
            bundle.setInt("RenderHeight", mDisplaySettings.getRenderSize().height);
            builder.setRenderSize(mDisplaySettings.getRenderSize());
        }

        // The stored settings are replaced before the rest of the bundle is built, and the native
        // apply below returns the method's result.
        mDisplaySettings = builder.build();

        if (displaySettings.getLayoutSize() != null) {
            bundle.setInt("LayoutWidth", displaySettings.getLayoutSize().width);
            bundle.setInt("LayoutHeight", displaySettings.getLayoutSize().height);
        }
        if (displaySettings.getCamOutSize() != null) {
            bundle.setInt("CamOutWidth", displaySettings.getCamOutSize().width);
            bundle.setInt("CamOutHeight", displaySettings.getCamOutSize().height);
        }
        if (displaySettings.getCanvasSize() != null && displaySettings.getCanvasSize().isValid()) {
            bundle.setInt("CanvasWidth", displaySettings.getCanvasSize().width);
            bundle.setInt("CanvasHeight", displaySettings.getCanvasSize().height);
        }
        bundle.setInt("CameraDelayNum", displaySettings.getCameraDelayNum());
        mRecorder.setBundle("DisplaySettings", bundle);
        return mRecorder.setDisplaySettings();
    }

    @Override
    public void setDuetVideoCompleteCallback(Runnable runnable) {
        synchronized (mFuncLock) {
            if (mFuncProxy != null && mFuncProxy instanceof TEDuetProxy) {
                ((TEDuetProxy)mFuncProxy).setDuetVideoCompleteCallback(runnable);
            }
        }
    }

    @Override
    public void setEffectBgmEnable(boolean enable) {
        if (TextHelper.getVeConfigBoolean("ve_enable_recorder_lowmem_async_mode", false)) {
            EXECUTOR.execute(new SetEffectBgmEnableTask(this, enable));
        } else {
            mEffect.setEffectBgmEnable(enable);
        }
    }

    @Override
    public int setEffectMaxMemoryCache(int caseSize) {
        return mEffect.setEffectMaxMemoryCache(caseSize);
    }

    @Override
    public void setEffectMessageListener(MessageCenter.Listener messageListener) {
        mEffect.setEffectMessageListener(messageListener);
    }

    @Override
    public int setEnableAEC(boolean enable, String modelPath) {
        int ret1 = mRecorder.setBool("AEC", enable);
        int ret2 = mRecorder.setString("AecModelPath", modelPath);
        // Each enable replaces the AEC filter on audio track 1, spanning 0 to Integer.MAX_VALUE.
        if (enable) {
            if (aecFilterIndex >= 0) {
                mEffect.removeTrackFilter(aecFilterIndex);
            }

            final VEAudioAECFilterParam filterParam = new VEAudioAECFilterParam(modelPath);
            aecFilterIndex = mEffect.addTrackFilter(1, 0, filterParam, 0, Integer.MAX_VALUE);
        } else {
            mEffect.removeTrackFilter(aecFilterIndex);
            aecFilterIndex = -1;
        }
        // The result reflects only the two native setters; the filter calls do not affect it.
        return ret1 == 0 && ret2 == 0
                ? 0 : -1;
    }

    @Override
    public void setEnableDuetV2(boolean useTextureV2) {
        // Nothing happens without duet settings or when the V2 flag already matches.
        if (null == mVEDuetSettings || useTextureV2 == mVEDuetSettings.getEnableV2()) {
            VELogUtil.w("TERecorder", "setEnableDuetV2 fail.");
            return;
        }
        mVEDuetSettings.setEnableV2(useTextureV2);
        synchronized (mFuncLock) {
            if (mVideoEncodeSettings != null) {
                // Switching a plain duet proxy to V2 moves its state across; every other case
                // destroys the old proxy and builds a fresh one.
                if (mFuncProxy != null && useTextureV2 && mFuncProxy instanceof TEDuetProxy
                        && !(mFuncProxy instanceof TEDuetV2Proxy)) {
                    mFuncProxy = TEDuetV2Proxy.moveFrom((TEDuetProxy)mFuncProxy);
                } else {
                    if (null != mFuncProxy) {
                        mFuncProxy.onDestroy();
                    }
                    if (mVEDuetSettings.getEnableV2()) {
                        mFuncProxy = new TEDuetV2Proxy(this, mVEDuetSettings, mResManager,
                                mVideoEncodeSettings.getVideoRes());
                    } else {
                        mFuncProxy = new TEDuetProxy(this, mVEDuetSettings, mResManager,
                                mVideoEncodeSettings.getVideoRes());
                    }

                    mFuncProxy.onCreate();
                    mRecorVideoType = CamWithVideoType.CAM_WITH_VIDEO_TYPE_DUET;
                }
            }
        }
    }

    @Override
    public int setEnableEarBack(boolean enable) {
        mEnableEarBack = enable;
        return mRecorder.setBool("EarBack", enable);
    }

    @Override
    public int setEnableLoudness(boolean enable, int nSampleRate) {
        mRecorder.setBool("EnableLoudness", enable);
        if (enable) {
            // The sample rate is sent only when enabling; disabling leaves the last value in
            // native.
            mRecorder.setInt("AudioLoudness", nSampleRate);
        }
        return 0;
    }

    @Override
    public void setExposureCompensation(int value) {
        if (null == mCameraCapture) {
            return;
        }

        mCameraCapture.setExposureCompensation(value);
    }

    @Override
    public void setExternalFaceMakeupOpacity(String label, float smoothIntensity,
            float whiteningIntensity) {
        if (TextHelper.getVeConfigBoolean("ve_enable_recorder_lowmem_async_mode", false)) {
            EXECUTOR.execute(new SetExternalFaceMakeupOpacityTask(this, label, smoothIntensity, whiteningIntensity));
        } else {
            mEffect.setExternalFaceMakeupOpacity(label, smoothIntensity, whiteningIntensity);
        }
    }

    @Override
    public int setFaceMakeUp(String path, float fLipStick, float fBlush) {
        // key 26 holds the makeup filter and its track filter handle
        Pair<VEBaseFilterParam, Integer> filterPair = mFilterMap.get(26);
        // Makeup uses slot 26; the first call adds the filter and later calls update the same
        // object.
        VEMakeUpFilterParam filter = filterPair != null ? (VEMakeUpFilterParam) filterPair.first : new VEMakeUpFilterParam();
        int handler = filterPair != null ? filterPair.second : -1;

        filter.resPath = path == null ? "" : path;
        filter.lipIntensity = fLipStick;
        filter.blusherIntensity = fBlush;

        if (handler >= 0) {
            mEffect.updateTrackFilterParam(handler, filter);
        } else {
            handler = mEffect.addTrackFilter(0, mCamTrack, filter, -1, -1);
        }

        if (filterPair == null) {
            filterPair = new Pair<>(filter, handler);
        }

        mFilterMap.put(26, filterPair);
        return 0;
    }

    @Override
    public int setFaceReshape(String path, float eyeValue, float cheekValue) {
        // Reshape uses slot 13, shared with the setReshape methods, which change the same param
        // object.
        boolean isEmpty = mFilterMap.get(13) == null;

        VEReshapeFilterParam param = isEmpty ? new VEReshapeFilterParam() : (VEReshapeFilterParam) mFilterMap.get(13).first;

        int mid = isEmpty ? -1 : mFilterMap.get(13).second;
        param.resPath = path == null ? "" : path;
        param.eyeIntensity = eyeValue;
        param.cheekIntensity = cheekValue;
        if (mid >= 0) {
            mEffect.updateTrackFilterParam(mid, param);
        } else {
            mid = mEffect
                    .addTrackFilter(0, mCamTrack, param, -1, -1);
        }

        if (isEmpty) {
            mFilterMap.put(13, new Pair<VEBaseFilterParam, Integer>(param, mid));
        }
        return 0;
    }

    /**
     * 设置滤镜效果，路径为滤镜资源内都剩文件路径
     */
    @Override
    public int setFilter(String filterPath, float intensity, boolean useFilterResourceIntensity) {
        VEColorFilterParam param;
        // Color uses slot 7, shared with setFilterNew and the other setFilter overloads.
        VEColorFilterParam oldParam = (VEColorFilterParam) (mFilterMap.get(7) != null ? mFilterMap.get(7).first : null);
        if (null != oldParam) {
            param = oldParam;
        } else {
            param = new VEColorFilterParam();
        }

        Pair<VEBaseFilterParam, Integer> colorPair = null;
        int mid = oldParam != null ? mFilterMap.get(7).second : -1;
        param.leftFilterPath = filterPath == null ? "" : filterPath;
        param.intensity = intensity;
        param.useFilterResIntensity = useFilterResourceIntensity;
        if (mid >= 0) {
            mEffect.updateTrackFilterParam(mid, param);
        } else {
            mid = mEffect
                    .addTrackFilter(0, mCamTrack, param, -1, -1);
            colorPair = new Pair(param, mid);
        }

        // The map is written only when the filter was newly added; later calls update the stored
        // object in place.
        if (oldParam == null && colorPair != null) {
            mFilterMap.put(7, colorPair);
        }

        return 0;
    }

    /**
     * 设置滤镜效果给新接口使用
     */
    @Override
    public int setFilterNew(String leftFilterResPath, float leftRatio) {
        boolean isEmpty = mFilterMap.get(7) == null;

        VEColorFilterParam param = isEmpty ? new VEColorFilterParam() : (VEColorFilterParam) mFilterMap.get(7).first;

        int mid = isEmpty ? -1 : mFilterMap.get(7).second;

        param.leftFilterPath = leftFilterResPath == null ? "" : leftFilterResPath;
        // This overload clears the right side, sets position 0 and switches to V3 filters on the
        // shared color param.
        param.rightFilterPath = "";
        param.position = 0.0f;
        param.intensity = leftRatio;
        param.rightIntensity = 0.0f;

        param.useFilterV3 = true;

        if (mid >= 0) {
            mEffect.updateTrackFilterParam(mid, param);
        } else {
            mid = mEffect
                    .addTrackFilter(0, mCamTrack, param, -1, -1);
        }

        if (isEmpty) {
            mFilterMap.put(
                    7,
                    new Pair<VEBaseFilterParam, Integer>(param, mid));
        }
        return 0;
    }

    @Override
    public void setFocus(float x, float y) {
        // A missing render view passes 0x0 as the view size.
        int width = mRenderView != null ? mRenderView.getWidth() : 0;
        int height = mRenderView != null ? mRenderView.getHeight() : 0;
        setFocus(x, y, width, height);
    }

    @Override
    public void setFocusWithFaceDetect() {
        // A one-element array lets the anonymous callback count down the 3 results it skips.
        final int[] skipFrame = {3};
        // 聚焦完成后去除face detect callback
        regFaceInfoCallback(new VERecorder.VEFaceInfoCallback() {
            @Override
            public void onResult(
                    @Nullable VEFaceAttributeInfo faceAttributeInfo,
                    @Nullable VEFaceDetectInfo faceDetectInfo) {
                if (skipFrame[0] != 0) {
                    skipFrame[0] --;
                    return;
                }
                int x, y;
                if (faceDetectInfo != null && faceDetectInfo.getInfo() != null) {
                    x = faceDetectInfo.getInfo()[0].getRect().centerX();
                    y = faceDetectInfo.getInfo()[0].getRect().centerY();
                    // Maps the first face centre from render to view coordinates; for example,
                    // (540, 960) with render 1080x1920 and view 1080x2340 becomes (540, 1170).
                    float faceX = (float) (x * 1.0 / mRenderSize.width) * getRenderView().getWidth();
                    float faceY = (float) (y * 1.0 / mRenderSize.height) * getRenderView().getHeight();

                    int renderWidth = mRenderView != null ? mRenderView.getWidth() : 0;
                    int renderHeight = mRenderView != null ? mRenderView.getHeight() : 0;

                    VEFocusSettings focusSettings = new VEFocusSettings.Builder((int) faceX, (int) faceY,
                            renderWidth, renderHeight, mContext.getResources().getDisplayMetrics().density).build();

                    focusSettings.setFromUser(false);
                    setFocus(focusSettings);
                } else {
                    setFocus(getRenderView().getWidth() / 2f, getRenderView().getHeight() / 2f);
                }
                // The callback removes itself after one focus, so each call focuses once.
                removeFaceInfoCallback(this);
            }
        });
    }

    @Override
    public void setFollowShotDisplayDegree(int countDownValue){
        TEBundle bundle = TEBundle.obtain();
        bundle.setInt("FollowShotDegree", countDownValue);
        mRecorder.setBundle("SetFollowShotDegree", bundle);
    }

    @Override
    public void setFollowingShotWindowsBackground(int r, int g, int b, int a) {
        mRecorder.setFollowingShotWindowsBackground(r / 255.0f, g / 255.0f, b / 255.0f, a / 255.0f);
    }

    @Override
    public void setForceAlgorithmEnableCount(int count){
        mEffect.setForceAlgorithmEnableCount(count);
    }

    @Override
    public void setForceAlgorithmExecuteCount(int count) {
        if (TextHelper.getVeConfigBoolean("ve_enable_recorder_lowmem_async_mode", false)) {
            // The lambda captures count and runs later on the executor.
            EXECUTOR.execute(() -> mEffect.setForceAlgorithmExecuteCount(count));
        } else {
            mEffect.setForceAlgorithmExecuteCount(count);
        }
    }

    @Override
    public void setFrameEffectCallback(final VERecorder.VEFrameEffectCallback frameEffectCallback){
        NativeCallbacks.IFrameEffectCallback callback = new NativeCallbacks.IFrameEffectCallback() {
            @Override
            public void onResult(long maxY) {
                frameEffectCallback.onResult(maxY);
            }
        };
        mCallbackClient.setFrameEffectCallback(callback);
    }

    @Override
    public void setHandDetectLowpowerEnable(boolean enable){
        if (TextHelper.getVeConfigBoolean("ve_enable_recorder_lowmem_async_mode", false)) {
            EXECUTOR.execute(() -> mEffect.setHandDetectLowpowerEnable(enable));
        } else {
            mEffect.setHandDetectLowpowerEnable(enable);
        }
    }

    /**
     * 修改特效曝光度
     */
    @Override
    public void setImageExposure(float exposure) {
        // Exposure uses slot 39 on the camera track.
        boolean isEmpty = mFilterMap.get(39) == null;

        VEExposureFilterParam param = isEmpty ? new VEExposureFilterParam() : (VEExposureFilterParam) mFilterMap.get(39).first;

        int mid = isEmpty ? -1 : mFilterMap.get(39).second;

        param.exposure = exposure;
        if (mid >= 0) {
            mEffect.updateTrackFilterParam(mid, param);
        } else {
            mid = mEffect
                    .addTrackFilter(0, mCamTrack, param, -1, -1);
        }
        if (isEmpty) {
            mFilterMap.put(39, new Pair<VEBaseFilterParam, Integer>(param, mid));
        }
    }

    /**
     * @param landscape Global Rotation
     */
    @Deprecated
    @Override
    public int setLandscape(int landscape, int transX, int transY) {
        int relativeLandscape = landscape;
        // Same rotation returns 0 at once.
        if (mCurrentLandscape == relativeLandscape) {
            return 0;
        }

        int landscapeDiff = Math.abs(mCurrentLandscape - relativeLandscape);
        VESize renderSize;
        // For example, 0 to 90 swaps the render size and sets effect rotation and encode rotate to
        // 270.
        if (landscapeDiff == 90 || landscapeDiff == 270) {
            // 0 <-> 90 / 180 <-> 90 比如 （宽 720 高 1280）(高 720 宽 1280)
            renderSize = new VESize(mDisplaySettings.getRenderSize().height, mDisplaySettings.getRenderSize().width);
        } else {
            // 180 <-> 0
            renderSize = mDisplaySettings.getRenderSize();
        }
        int previewRotation = 360 - relativeLandscape;
        VEDisplaySettings.Builder builder = new VEDisplaySettings.Builder(mDisplaySettings)
                .setRenderSize(renderSize).setEffectRotation(previewRotation)
                .setTranslateX(transX).setTranslateY(transY);
        setDisplaySettings(builder.build());

        VEVideoEncodeSettings.Builder builder1 =
                new VEVideoEncodeSettings.Builder(1, mVideoEncodeSettings);
        builder1.setRotate(previewRotation);
        changeVideoEncodeSettings(builder1.build());

        TEBundle bundle = TEBundle.obtain();
        // The follow-shot degree takes the raw landscape value, not the preview rotation.
        bundle.setInt("FollowShotDegree", landscape);
        mRecorder.setBundle("SetFollowShotDegree", bundle);

        // The field is updated last, so the difference above is measured from the previous
        // rotation.
        mCurrentLandscape = landscape;
        return 0;
    }

    @Override
    public void setLargeMattingModelEnable(boolean enable) {
        if (TextHelper.getVeConfigBoolean("ve_enable_recorder_lowmem_async_mode", false)) {
            EXECUTOR.execute(() -> mEffect.setLargeMattingModelEnable(enable));
        } else {
            mEffect.setLargeMattingModelEnable(enable);
        }
    }

    private VERecorder.VERecorderLensCallback getLensCallback(int type) {
        synchronized (mCallbackMapLock) {
            return (VERecorder.VERecorderLensCallback) callbackMap.get(type);
        }
    }

    /**
     * 设置Lens参数
     */
    @Override
    public void setLensParams(VEBaseRecorderLensParams params, final VERecorder.VERecorderLensCallback recorderLensCallback) {

        // The callback is stored by algorithm flag before native is told, so an early result finds
        // it.
        synchronized (mCallbackMapLock) {
            callbackMap.put(params.algorithmFlag, recorderLensCallback);
        }
        // A fresh native callback is installed on each call, but it looks callbacks up by type, so
        // earlier algorithms still get their results.
        NativeCallbacks.ILensCallback lensCallback =new NativeCallbacks.ILensCallback() {
            @Override
            public void onSuccess(int type, float value, int others) {
                VERecorder.VERecorderLensCallback callback = getLensCallback(type);
                if (callback != null) {
                    callback.onSuccess(type, value,others);
                }
            }

            @Override
            public void onError(int type, int error, String msg) {
                VERecorder.VERecorderLensCallback callback = getLensCallback(type);
                if (callback != null) {
                    callback.onError(type, error, msg);
                }
            }

            @Override
            public void onInfo(int type, int infoType, int extra, String msg) {
                VERecorder.VERecorderLensCallback callback = getLensCallback(type);
                if (callback != null) {
                    callback.onInfo(type, infoType, extra, msg);
                }
            }
        };
        mCallbackClient.setLensCallback(lensCallback);
        switch (params.algorithmFlag) {
            case 15:
            case 27:
                TEBundle bundle = TEBundleFactory.from((VELumaDetectParams) params);
                mRecorder.setBundle("lumaDetect", bundle);
                break;
            case 21:
                bundle = TEBundleFactory.from((VETaintSceneDetectParams) params);
                mRecorder.setBundle("taintSceneDetect", bundle);
                // Flag 21 also switches on lens processing for that algorithm.
                enableLensProcess(21, true);
                break;
            case 28:
                bundle = TEBundleFactory.from((VEOneKeyProcessParams) params);
                // The first-frame marker is sent at most once, then cleared.
                if (mNeedSetFirstFrame) {
                    bundle.setBool("IsFirstFrame", true);
                    mNeedSetFirstFrame = false;
                }
                mRecorder.setBundle("oneKeyProcess", bundle);
                break;
            case 29:
                TEBundle motionbundle = TEBundleFactory.from((VERhythmicMotionParam) params);
                mRecorder.setBundle("RhythmicMotion", motionbundle);
                break;
            case 24:
                TEBundle asfBundle = TEBundleFactory.from((VEAdaptiveSharpenParams) params);
                mRecorder.setBundle("asf", asfBundle);
                break;
            // Unknown flags only register the callback; nothing reaches native.
            default:
                break;
        }
    }

    @Override
    public int setMaleMakeupState(boolean isMale) {
        // In pass-effect-when-no-effect mode, this returns 0 without touching any filter.
        if (mVEPreviewSettings.isEnablePassEffectWhenNoEffectFilter()) {
            return 0;
        }
        boolean isEmpty = mFilterMap.get(26) == null;

        VEMakeUpFilterParam param = isEmpty ? new VEMakeUpFilterParam() : (VEMakeUpFilterParam) mFilterMap.get(26).first;

        int mid = isEmpty ? -1 : mFilterMap.get(26).second;

        param.maleMakeupState = isMale;
        if (mid >= 0) {
            mEffect.updateTrackFilterParam(mid, param);
        } else {
            mid = mEffect
                    .addTrackFilter(0, mCamTrack, param, -1, -1);
        }
        if (isEmpty) {
            mFilterMap.put(26, new Pair<VEBaseFilterParam, Integer>(param, mid));
        }
        return 0;
    }

    @Override
    public void setMusicNodes(String p) {
        mEffect.setMusicNodes(p);
    }

    @Override
    public void setOnErrorListener(VECommonCallback listener) {
        VELogUtil.i("TERecorder", "setOnErrorListener...");
        mErrorMsgListener = listener;
    }


    @Override
    public void setOnFrameAvailableListenerExt(final VERecorder.OnFrameAvailableListenerExt listener) {
        super.setOnFrameAvailableListenerExt(listener);
        TEBundle bundle = TEBundle.obtain();
        if (listener != null) {
            VERecorder.OnFrameAvailableListenerExt.Config config = listener.config();
            if (config != null) {
                // YUV420P listeners get buffered frames with pts multiplied by 1000; other formats
                // only enable the screen-info event.
                if (config.format == VEFrame.ETEPixelFormat.TEPixFmt_YUV420P) {
                    mCallbackClient.setBufferedFrameListener(new NativeCallbacks.ICameraFrameCallback() {
                        @Override
                        public void onResult(final ByteBuffer frame, final int width, final int height, final long pts) {
                            VEFrame veFrame = VEFrame.createByteBufferFrame(frame, width, height,
                                    0, (pts * 1000), VEFrame.ETEPixelFormat.TEPixFmt_YUV420P);
                            listener.OnFrameAvailable(veFrame);
                        }
                    });
                    bundle.setBool("NeedYUV420", true);
                } else{
                    bundle.setBool("EnableFrameScreenInfo", true);
                }
            }
        } else {
            // A null listener clears the buffered listener and the screen-info flag.
            mCallbackClient.setBufferedFrameListener(null);
            bundle.setBool("EnableFrameScreenInfo", false);
        }
        mRecorder.setBundle("OnFrameAvailable", bundle);
    }

    @Override
    public void setOnInfoListener(VECommonCallback listener) {
        VELogUtil.i("TERecorder", "setOnInfoListener=" + listener);
        this.mInfoMsgListener = listener;
        // Native timestamp callbacks run only while an info listener is set.
        enableTimestampCallback(mInfoMsgListener != null);
    }


    @Override
    public void setPaddingBottomInRatio34(final float paddingBottomInRatio34) {
        VELogUtil.i("TERecorder", "setPaddingBottomInRatio34 from " + mViewportPaddingBottomInRadio34 + " to " + paddingBottomInRatio34);
        super.setPaddingBottomInRatio34(paddingBottomInRatio34);
        // Only 1:1 and round ratios need a translate; for example, padding 0.2 on a 1080-wide
        // surface gives 108.
        if (mRadioMode == VEPreviewRadio.RADIO_1_1.ordinal() || mRadioMode == VEPreviewRadio.RADIO_ROUND.ordinal()) {
            int translateY = (int)((mViewportPaddingBottomInRadio34 - mPaddingBottomInRatio34Offset) * (mSurfaceSize.width * 4.0f / 3));
            VEDisplaySettings previewSettings = new VEDisplaySettings.Builder()
                    .setRenderSize(mRenderSize)
                    .setTranslateY(translateY)
                    .setFitMode(VEDisplaySettings.VEDisplayFitMode.SCALE_MODE_CENTER_INSIDE)
                    .build();
            // mInitDone is read here without mInitDoneLock.
            if (mInitDone) {
                setDisplaySettings(previewSettings);
            } else {
                // not initialized yet: keep the settings for later
                mDisplaySettings = previewSettings;
            }
        }
    }
    @Deprecated
    @Override
    public void setPreviewRatio(int ratio, float scaleMax, VESize previewSize, VESize renderSize) {
        mRadioMode = ratio;
        mRenderSize = renderSize;
        boolean isSurfaceChange = false;
        boolean setRatio = ratio == VEPreviewRadio.RADIO_FULL.ordinal()
                || ratio == VEPreviewRadio.RADIO_9_16.ordinal();
        // Leaving the round ratio removes the mask filter.
        if (mRoundFilterIndex != -1 && ratio != VEPreviewRadio.RADIO_ROUND.ordinal()) {
            mEffect.removeTrackFilter(mRoundFilterIndex);
            mRoundFilterIndex = -1;
        }
        // Held for the whole method so the engine-init event and surfaceChanged cannot interleave
        // with this update.
        mInitDoneLock.lock();
        if (mCameraCapture != null && mInitDone) {
            isSurfaceChange = !previewSize.equals(mCameraCapture.getCameraSettings().getPreviewSize());
        }

        // A preview size change is bracketed by stopRender(true) now and stopRender(false) at the
        // end of the method.
        if (isSurfaceChange) {
            stopRender(true);
            mCameraCapture.changePreviewSize(previewSize);
            clearDisplayColor(0,0,0,255);
        }

        if (setRatio) {
            mSetPreviewRatioFlag = mSetPreviewRatioFlag | FLAG_SET_PREVIEW_RADIO;
            VESize surfaceSize = null;
            // Bit 0 was just set, so this test always passes and the branch depends only on
            // mInitDone.
            if ((mSetPreviewRatioFlag & 3) > 0 && mInitDone) {
                surfaceSize = aspectRenderSizeToAnotherSize(mRenderSize, mSurfaceSize);
                setDisplaySettings(new VEDisplaySettings.Builder()
                        .setRenderSize(surfaceSize)
                        .setFitMode(VEDisplaySettings.VEDisplayFitMode.SCALE_MODE_CENTER_CROP)
                        .build());
                mSetPreviewRatioFlag = 0;
            } else if (!mInitDone && (mSetPreviewRatioFlag & 3) > 0) {
                surfaceSize = aspectRenderSizeToAnotherSize(mRenderSize, mSurfaceSize);
                mDisplaySettings = new VEDisplaySettings.Builder()
                        .setRenderSize(surfaceSize)
                        .setFitMode(VEDisplaySettings.VEDisplayFitMode.SCALE_MODE_CENTER_CROP)
                        .build();
                mVideoEncodeSettings = new VEVideoEncodeSettings.Builder(1)
                        .setVideoRes(surfaceSize.width, surfaceSize.height)
                        .build();
                mCameraPreviewSize = previewSize;
                mSetPreviewRatioFlag = 0;
            }
            // An invalid fitted size (no surface yet) skips the output change.
            if (surfaceSize != null && surfaceSize.isValid()) changeVideoOutputSizeViaInner(surfaceSize.width, surfaceSize.height);
        } else {
            if (ratio == VEPreviewRadio.RADIO_ROUND.ordinal() && mRoundFilterIndex == -1) {
                VERoundFilterParam round = new VERoundFilterParam();
                round.radius = 0.5f;
                mRoundFilterIndex = mEffect.addTrackFilter(0, mCamTrack, round, -1, -1);
            }
            if (ratio == VEPreviewRadio.RADIO_1_1.ordinal() || ratio == VEPreviewRadio.RADIO_ROUND.ordinal()) {
                // Surface width 0 means the translate must wait for surfaceChanged, which -1
                // marks.
                if (mSurfaceSize.width == 0) {
                    mTranslateYInRatio11OrRound = -1;
                }
            }
            if (mInitDone) {
                setDisplaySettings(new VEDisplaySettings.Builder()
                        .setRenderSize(renderSize)
                        .setFitMode(VEDisplaySettings.VEDisplayFitMode.SCALE_MODE_CENTER_INSIDE)
                        .build());
            } else {
                mDisplaySettings = new VEDisplaySettings.Builder()
                        .setRenderSize(renderSize)
                        .setFitMode(VEDisplaySettings.VEDisplayFitMode.SCALE_MODE_CENTER_INSIDE)
                        .build();
                mVideoEncodeSettings = new VEVideoEncodeSettings.Builder(1)
                        .setVideoRes(renderSize.width, renderSize.height)
                        .build();
                mCameraPreviewSize = previewSize;
            }
            mSetPreviewRatioFlag = 0;
        }

        if (isSurfaceChange) {
            stopRender(false);
        }
        mInitDoneLock.unlock();
    }

    @Override
    public boolean setReactionMaskImagePath(String path, boolean enableMotion) {
        VELogUtil.i("TERecorder", "setReactionMaskImagePath");
        return false;
    }

    @Override
    public int setRecordBGM(String bgmPath, long start, long end, int loopCount) {
        int ret = -105;
        // BGM changes are refused while recording, and in duet when the audio graph refactor is
        // on.
        if (getRecordStatus() != RecordStatus.RECORDING.ordinal() &&
                (!mRecorderContext.isEnableAudioGraphRefactor() || getCurRecordMode() != VERecordMode.DUET)) {
            super.setRecordBGM(bgmPath, start, end, loopCount);
            // An empty path removes an existing track; with no track it falls through and sends
            // the empty path as stream info.
            if (TextUtils.isEmpty(bgmPath)) {
                TEBundle bundle = TEBundle.obtain();
                if (mBGMTrackIndex >= 0) {
                    bundle.setInt("TrackIndex", mBGMTrackIndex);
                    bundle.setInt("TrackType", 1);
                    ret = mRecorder.setBundle("RemoveTrack", bundle);
                    if (ret == 0) {
                        synchronized (mFuncLock) {
                            if (mFuncProxy != null && mFuncProxy instanceof TEVideoBGProxy) {
                                mRecorder.setBool("FocusSingleAudioTrack", true);
                                ((TEVideoBGProxy) mFuncProxy).removeRecordBGM(mBGMTrackIndex);
                            }
                        }
                        mBGMTrackIndex = -1;
                    }
                    if (mRecorderContext.isEnableAudioGraphRefactor()) alignTo(mBGMTrackIndex, 1, -1, -1);
                    return ret;
                }
            }
            if (isVideoBgMode()) {
                mRecorder.setBool("FocusSingleAudioTrack", false);
            }
            // Start and end are cast to int, and looping is on only when loopCount is 1.
            ret = setAudioStreamInfo(
                    TextHelper.singletonList(bgmPath),
                    new ArrayList<Integer>() {{add((int) start);}},
                    new ArrayList<Integer>() {{add((int) end);}},
                    new ArrayList<Double>() {{add(1D);}},
                    loopCount == 1
            );
            if (mRecorderContext.isEnableAudioGraphRefactor() && ret == 0) alignTo(mBGMTrackIndex, 1, 1, 0);
        } else {
            VELogUtil.e("TERecorder", TextHelper.newBuilderWithString("setRecordBGM failed. Current record mode is ").append(getCurRecordMode()).toString());
        }
        return ret;
    }

    @Override
    public void setRecordMaxDuration(long duration) {
        VEConfigCenter.ValuePkt pkt = VEConfigCenter.getInstance().getValue("video_duration_opt");
        // The duration is set only when the config value is Boolean true.
        boolean enableDurationOpt = pkt != null && pkt.getValue() != null && pkt.getValue() instanceof Boolean && (boolean) pkt.getValue();
        if (enableDurationOpt) {
            mRecorder.setLong("RecordMaxDuration", duration);
        }
    }

    @Override
    public int setRecordPrepareTime(long time) {
        return mRecorder.setLong("RecordPrepareTime", time);
    }

    @Override
    public void setRecorderStateListener(VEListener.VERecorderStateListener VERecorderStateListener) {
        if (VERecorderStateListener != null) {
            // The new listener is added before the old one is removed. Passing the current one
            // again leaves a single copy, since remove drops only the first.
            addRecorderStateListener(VERecorderStateListener);
        }
        removeRecorderStateListener(mRecorderStateListener);
        super.setRecorderStateListener(VERecorderStateListener);
    }

    @Override
    public void setRenderCacheString(String path, String cache) {
        if (TextHelper.getVeConfigBoolean("ve_enable_recorder_lowmem_async_mode", false)) {
            EXECUTOR.execute(new SetRenderCacheStringTask(this, path, cache));
        } else {
            mEffect.setRenderCacheString(path, cache);
        }
    }

    @Override
    public void setRenderCacheTexture(String tag, String texturePath) {
        if (TextHelper.getVeConfigBoolean("ve_enable_recorder_lowmem_async_mode", false)) {
            EXECUTOR.execute(new SetRenderCacheTextureTask(this, tag, texturePath));
        } else {
            mEffect.setRenderCacheTexture(tag, texturePath);
        }
    }

    @Override
    public int setReshapeIntensity(int key, float value) {
        Pair<VEBaseFilterParam, Integer> pair = mFilterMap.get(13);
        if (pair == null) return -105;
        VEReshapeFilterParam param = (VEReshapeFilterParam) pair.first;
        int index = pair.second;
        if (index < 0) return -105;
        // Only keys 4 (eye) and 5 (cheek) are used; others are ignored.
        if (key == 4) {
            param.eyeIntensity = value;
        } else if (key == 5) {
            param.cheekIntensity = value;
        }
        return mEffect.updateTrackFilterParam(index, param);
    }

    @Override
    public int setReshapeIntensityDict(Map<Integer, Float> value) {
        Pair<VEBaseFilterParam, Integer> pair = mFilterMap.get(13);
        if (pair == null) return -105;
        VEReshapeFilterParam param = (VEReshapeFilterParam) pair.first;
        int index = pair.second;
        // Needs an attached reshape filter; otherwise -105 is returned.
        if (index < 0) return -105;
        for (Map.Entry<Integer, Float> entry : value.entrySet()) {
            if (entry.getKey() == 4) {
                param.eyeIntensity = entry.getValue();
            } else if (entry.getKey() == 5) {
                param.cheekIntensity = entry.getValue();
            }
        }
        return mEffect.updateTrackFilterParam(index, param);
    }

    @Override
    public int setReshapeParam(String path, Map<Integer, Float> value) {
        Pair<VEBaseFilterParam, Integer> pair = mFilterMap.get(13);
        VEReshapeFilterParam param;
        if (pair != null) {
            param = (VEReshapeFilterParam) pair.first;
        } else {
            param = new VEReshapeFilterParam();
        }
        int index = pair != null ? pair.second : -1;
        param.resPath = path != null ? path : "";
        for (Map.Entry<Integer, Float> entry : value.entrySet()) {
            if (entry.getKey() == 4) {
                param.eyeIntensity = entry.getValue();
            } else if (entry.getKey() == 5) {
                param.cheekIntensity = entry.getValue();
            }
        }
        if (index >= 0) {
            mEffect.updateTrackFilterParam(index, param);
        } else {
            index = mEffect.addTrackFilter(0, mCamTrack, param, -1, -1);
        }
        if (pair == null) {
            pair = new Pair<>(param, index);
        }
        mFilterMap.put(13, pair);
        return 0;
    }

    @Override
    public int setReshapeResource(String path) {
        Pair<VEBaseFilterParam, Integer> pair = mFilterMap.get(13);
        VEReshapeFilterParam param;
        if (pair != null) {
            param = (VEReshapeFilterParam) pair.first;
        } else {
            param = new VEReshapeFilterParam();
        }
        int index = pair != null ? pair.second : -1;
        param.resPath = path != null ? path : "";
        if (index >= 0) {
            mEffect.updateTrackFilterParam(index, param);
        } else {
            index = mEffect.addTrackFilter(0, mCamTrack, param, -1, -1);
        }
        if (pair == null) {
            pair = new Pair<>(param, index);
        }
        mFilterMap.put(13, pair);
        return 0;
    }

    @Override
    public void setSATZoomListener(@NonNull VERecorder.VESATZoomListener VESATZoomListener) {
        super.setSATZoomListener(VESATZoomListener);
        if (mCameraCapture != null) mCameraCapture.setSATZoomListener(VESATZoomListener);
    }

    @Override
    public int setSafeArea(int index, VESafeAreaParams[] params) {
        return mEffect.setSafeArea(index, params);
    }

    @Override
    public void setScanArea(float x, float y, float width, float height) {
        mEffect.setScanArea(x, y, width, height);
    }

    @Override
    public void setShaderZoomListener(@NonNull VERecorder.VEShaderZoomListener VEShaderZoomListener) {
        super.setShaderZoomListener(VEShaderZoomListener);
        if (mCameraCapture != null) mCameraCapture.setShaderZoomListener(VEShaderZoomListener);
    }

    @Override
    public boolean setSharedTextureStatus(boolean status) {
        return mEffect.setSharedTextureStatus(status);
    }

    @Override
    public int setSkinTone(String resPath) {
        Pair<VEBaseFilterParam, Integer> pair = mFilterMap.get(12);
        VEBeautyFilterParam param;
        if (pair != null) {
            param = (VEBeautyFilterParam) pair.first;
        } else {
            param = new VEBeautyFilterParam();
        }
        int index = pair != null ? pair.second : -1;

        // Skin tone shares slot 12 with setBeautyFace, so both change the same param.
        param.skinTonePath = resPath;
        if (index >= 0) {
            mEffect.updateTrackFilterParam(index, param);
        } else {
            index = mEffect.addTrackFilter(0, mCamTrack, param, -1, -1);
        }
        if (pair == null) {
            pair = new Pair<>(param, index);
        }
        mFilterMap.put(12, pair);
        return 0;
    }

    @Override
    public int setSkinToneIntensity(float value) {
        Pair<VEBaseFilterParam, Integer> pair = mFilterMap.get(12);
        // Needs the slot-12 filter first; otherwise it logs and returns -105.
        if (pair == null) {
            VELogUtil.e("TERecorder", "Set skin tone resource first pls.");
            return -105;
        }
        VEBeautyFilterParam param = (VEBeautyFilterParam) pair.first;
        int index = pair.second;

        param.skinToneIntensity = value;
        mEffect.updateTrackFilterParam(index, param);
        mFilterMap.put(12, pair);
        return 0;
    }

    @Override
    public void setStickerRequestCallback(@Nullable IStickerRequestCallback callback) {
        if (TextHelper.getVeConfigBoolean("ve_enable_recorder_lowmem_async_mode", false)) {
            EXECUTOR.execute(new SetStickerRequestCallbackTask(this, callback));
        } else {
            mEffect.setStickerRequestCallback(callback);
        }
    }

    @Override
    public void setSwapReactionRegion(boolean swap) {
        VELogUtil.i("TERecorder", "setSwapReactionRegion");
    }

    @Override
    public int setTrackSpeed(int trackIndex, int trackType, float speed) {
        TEBundle bundle = TEBundle.obtain();
        bundle.setInt("TrackIndex", trackIndex);
        bundle.setInt("TrackType", trackType);
        bundle.setFloat("TrackSpeed", speed);
        return mRecorder.setBundle("TrackSpeed", bundle);
    }

    @Override
    public int setVEEffectParams(VEEffectParams params) {
        if (TextHelper.getVeConfigBoolean("ve_enable_recorder_lowmem_async_mode", false)) {
            // In async mode 0 is returned before the params are applied.
            EXECUTOR.execute(new SetVEEffectParamsTask(this, params));
            return 0;
        } else {
            return mEffect.setVEEffectParams(params);
        }
    }

    @Override
    public void setVideoBgSpeed(double speed) {
        synchronized (mFuncLock) {
            if (mFuncProxy != null && mFuncProxy instanceof TEVideoBGProxy) {
                ((TEVideoBGProxy) mFuncProxy).updateSpeed((float)speed);
            }
        }
    }

    @Override
    public void setVolume(VEVolumeParam param) {
        super.setVolume(param);
        // A non-negative index sets that track's volume; otherwise a global volume is set.
        if (param.trackIndex >= 0) {
            TEBundle bundle = TEBundle.obtain();
            bundle.setFloat("Volume", param.bgmPlayVolume);
            bundle.setInt("TrackIndex", param.trackIndex);
            mRecorder.setBundle("setVolume", bundle);
        } else {
            mRecorder.setFloat("setVolume", param.bgmPlayVolume);
        }
    }

    @Override
    public void setWaterMark(VEWatermarkParam param) {
        super.setWaterMark(param);
        mRecorder.setWaterMarkParam(param);
    }

    /**
     * A second call while one is pending fails at once, with -1 both returned and sent to the
     * callback. Otherwise the result arrives later through screenCallback: 0 once the file step
     * has finished, or -1 if no frame came back or the raw write failed.
     */
    @Override
    public int shotScreen(final String strFileName, int width, int height, boolean bRawPic, boolean bHasFilter, final Bitmap.CompressFormat compressFormat, final VERecorder.IShotScreenCallback screenCallback) {
        if (mIsDuringScreenshot.get()) {
            VELogUtil.w("TERecorder", "Last screenshot not complete");
            screenCallback.onShotScreen(-1);
            return -1;
        }
        // The flag is set before the request, and the callback clears it first, before any return.
        mIsDuringScreenshot.set(true);
        VEGetFrameSettings.IGetFrameCallback getFrameCallback = new VEGetFrameSettings.IGetFrameCallback() {
            @Override
            public void onResult(int[] frame, int width, int height) {
                mIsDuringScreenshot.set(false);
                if (frame == null) {
                    screenCallback.onShotScreen(-1);
                    return;
                }
                Bitmap bitmap = Bitmap.createBitmap(frame, width, height, Bitmap.Config.ARGB_8888);
                // With fake frames on and pure-colour background off, a copy is kept for the next
                // startPreviewAsync.
                if (!TextHelper.getVeConfigBoolean("ve_camera_enable_preview_pure_color_background", false) &&
                        TextHelper.getVeConfigBoolean("ve_camera_enable_preview_fake_frame", false)) {
                    //需要在此时刷新一次预览帧
                    synchronized (mPreviewFakeFrameBlurLock) {
                        if (mFakeBitmap != null && !mFakeBitmap.isRecycled()) {
                            mFakeBitmap.recycle();
                            mFakeBitmap = null;
                        }
                        mFakeBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                    }
                }
                // ".rgba" files get raw pixel bytes with no header. For example, 720x1280
                // ARGB_8888 is 720*1280*4 = 3,686,400 bytes. Write errors are printed, and
                // the callback then reports -1.
                int shotRet = 0;
                if (strFileName.endsWith(".rgba")) {
                    ByteBuffer buffer = ByteBuffer.allocate(bitmap.getByteCount());
                    bitmap.copyPixelsToBuffer(buffer);
                    try (FileOutputStream fos = new FileOutputStream(strFileName)) {
                        fos.write(buffer.array());
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        shotRet = -1;
                    } catch (IOException e) {
                        e.printStackTrace();
                        shotRet = -1;
                    }
                } else {
                    // Other extensions go through ImageUtils, whose result is not checked, so
                    // shotRet stays 0.
                    ImageUtils.saveBitmapWithPath(bitmap, strFileName, compressFormat);
                }
                bitmap.recycle();
                screenCallback.onShotScreen(shotRet);
            }
        };
        // Returns getPreviewFrame's code; bRawPic decides whether the frame is also drawn to
        // screen.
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
        if (TextHelper.getVeConfigBoolean("ve_enable_recorder_lowmem_async_mode", false)) {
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

        if (TextHelper.getVeConfigBoolean("ve_enable_recorder_lowmem_async_mode", false)) {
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

        if (TextHelper.getVeConfigBoolean("ve_enable_recorder_lowmem_async_mode", false)) {
            EXECUTOR.execute(new GestureSubmitTask(this, gesture));
            return 0;
        }

        return mEffect.processGestureEvent(gesture);
    }

    @Override
    public int slamProcessRotationEvent(float pX, float pY) {
        VEGesture gesture = VEGesture.createRotateEvent(pX, pY);

        if (TextHelper.getVeConfigBoolean("ve_enable_recorder_lowmem_async_mode", false)) {
            EXECUTOR.execute(new ProcessGestureEventTask(this, gesture));
            return 0;
        }

        return mEffect.processGestureEvent(gesture);
    }

    @Override
    public int slamProcessScaleEvent(float pX, float pY) {
        VEGesture gesture = VEGesture.createScaleEvent(pX, pY);

        if (TextHelper.getVeConfigBoolean("ve_enable_recorder_lowmem_async_mode", false)) {
            EXECUTOR.execute(new GestureHandleTask(this, gesture));
            return 0;
        }
        return mEffect.processGestureEvent(gesture);
    }

    @Override
    public int slamProcessTouchEventByType(int eventType, float x, float y, int gestureIndex) {
        VEGesture.EventType tmpType;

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

        // gestureIndex indexes GestureType.values(); an out-of-range value throws
        // ArrayIndexOutOfBoundsException.
        VEGesture gesture = VEGesture.createTouchWithGestureEvent(tmpType, VEGesture.GestureType.values()[gestureIndex], x, y);

        if (TextHelper.getVeConfigBoolean("ve_enable_recorder_lowmem_async_mode", false)) {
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
        // Status 0 matches TrackStatus.PLAY.
        return mRecorder.setPlayTrackStatus(iTrackType, iTrackIndex, 0, -1L, false);
    }

    @Override
    public int startPrePlay(VEPrePlayParams prePlayParams) {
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
        // The cert is cached first, so startAudioCaptureIfNeed starts with it.
        cachedPrivacyCert = cert;
        enableAudio(true);
        startAudioCaptureIfNeed();
        // While this flag is set, stopRecord leaves the Java capture running.
        mRecorderContext.audioCapturingForSomeScenes = true;
        mRecorder.setBool("AudioCapturingForSomeScenes", true);
    }

    @Override
    public void stopAudioRecorder(Cert cert) {
        // The flag is cleared before the capture stops, and the cached cert is dropped last.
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
        // The plain overload always stops asynchronously.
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
        if (null != mCameraClient) {
            mCameraClient.setEnableCameraNotify(true);
        }
        setSurface(previewSurface);
        TEMonitor.perfLong(0, "te_record_start_preview_ret",
                mRecorder.startPreview(previewSurface));
        // State 1020 is reported after the native start, whatever its result.
        notifyRecState(1020,
                0, "You can replace the Res Manager here.");

        synchronized (mFuncLock) {
            // A duet or reaction proxy is created once, only if none exists and encode settings
            // are set.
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
        if (!TextHelper.getVeConfigBoolean("ve_camera_enable_preview_pure_color_background", false)) {
            boolean bEnablePreviewFakeFrameGaussianBlur = TextHelper.getVeConfigBoolean("ve_camera_enable_preview_fake_frame_gaussian_blur", false);
            int blurIndex;
            synchronized (mPreviewFakeFrameBlurLock) {
                //设置预览帧
                if (mFakeBitmap != null) {
                    mRecorder.setPreviewFakeFrame(mFakeBitmap);
                    //是否取高斯模糊
                    if (bEnablePreviewFakeFrameGaussianBlur) {
                        //添加高斯模糊
                        VEBlurFilterParam param = new VEBlurFilterParam();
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

        // A failed start fires the callback at once; success waits for ENGINE_START.
        if (ret != 0) {
            if (this.mStartPreviewCallback != null) {
                this.mStartPreviewCallback.onDone(ret);
            }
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
        // The callback is stored before stopping, so ENGINE_STOP can fire it.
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
        // The callback waits for the start event only after a successful start outside
        // KARAOKE_PURE_AUDIO; otherwise it is called at once with ret.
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
        // With VBoost, the CPU is boosted for a timeout around the native stop, then restored.
        if (mIsEnableVBoost) {
            // 设置boost超时
            mSystemResManager.startAction(new TESystemResManager.Action(TESystemResManager.ActionType.BOOST_CPU, getVBoostTimeout()));
            ret = mRecorder.stopRecord();
            // 恢复cpu时钟
            mSystemResManager.startAction(new TESystemResManager.Action(TESystemResManager.ActionType.RESTORE_CPU));
        } else {
            ret = mRecorder.stopRecord();
        }

        // The Java capture stops unless startAudioRecorder is keeping it for other scenes.
        if (!mRecorderContext.audioCapturingForSomeScenes && mVEAudioCapture != null) {
            mVEAudioCapture.stop(cachedPrivacyCert);
        }
        synchronized (mFuncLock) {
            // The proxy stops only after a successful native stop.
            if (ret == 0 && mFuncProxy != null) {
                mFuncProxy.stopRecord();
            }
        }

        TEMonitor.perfLong(0, "te_record_mode", mVERecordMode.ordinal());
        return ret;

    }

    @Override
    public void stopRecordAsync(VEListener.VECallListener callListener) {
        stopRecord(callListener);
    }

    @Override
    public int startRender() {
        Boolean releaseGpuResource = (Boolean) VEConfigCenter.getInstance().getValue("ve_titan_release_gpu_resource").getValue();
        // Without the release-GPU config, starting render reports 0 and does nothing.
        if (!releaseGpuResource) {
            return 0;
        }

        return mRecorder.startRender();
    }

    @Override
    public void startRenderAsync(VEListener.VECallListener callListener) {
        Boolean releaseGpuResource = (Boolean) VEConfigCenter.getInstance().getValue("ve_titan_release_gpu_resource").getValue();
        if (!releaseGpuResource) {
            if (callListener != null) {
                callListener.onDone(0);
            }
            return;
        }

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
        this.cameraPreview = cameraPreview;
        // Independent previews start at once on the caller's thread; others are posted as 1051 to
        // the render thread.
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

    @Override
    public void surfaceChanged(Surface surface, int format, int width, int height) {
        if (mIsBindingViewMode) {
            VELogUtil.i("TERecorder", "surfaceChanged... width: " + width + ", height: " + height);
            // Marks bit 1 so the 9:16 or FULL path applies surface-fitted settings even without a
            // fresh setPreviewRatio.
            mSetPreviewRatioFlag |= FLAG_SURFACE_CHANGED;
            mSurfaceSize.width = width;
            mSurfaceSize.height = height;
            VESize outputSize = null;

            mInitDoneLock.lock();

            boolean needSetDisplaySettings = (mRadioMode == VEPreviewRadio.RADIO_9_16.ordinal() || mRadioMode == VEPreviewRadio.RADIO_FULL.ordinal());

            // After init the fitted settings are pushed; before init they are stored, along with a
            // matching encode size.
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
            mInitDoneLock.unlock();
            // Runs after releasing the lock, because the surface change may wait on the render
            // thread.
            changeSurfaceSync(surface, width, height);
            if (outputSize != null) {
                changeVideoOutputSizeViaInner(outputSize.width, outputSize.height);
            } else {
                // With no fitted size, a saved requested output size is refitted to the new
                // surface.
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
            // Order matters: wait for a capture, open it and signal, store the surface, wait for
            // engine init, then start the preview.
            mCreateCameraLock.lock();
            while (mCameraCapture == null) {
                try {
                    mCreateCameraCondition.await();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            mCreateCameraLock.unlock();

            mOpenCameraLock.lock();
            openCamera();
            mOpenCameraCondition.signalAll();
            mOpenCameraLock.unlock();
            setSurface(surface);

            mInitDoneLock.lock();
            while (!mInitDone) {
                try {
                    mInitDoneCondition.await();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            mInitDoneLock.unlock();

            startPreview(surface);

            // The preview size held from before init is applied once and then cleared.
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
            // The camera is closed before the preview stops.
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
        if (mCameraCapture == null) {
            return -1;
        }
        return mCameraCapture.switchCameraMode(mode);
    }

    @Override
    public int switchEffectInternal(VEEffectFilterParam param) {
        // Slot 8 holds the effect filter.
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
        // Audio duration is passed as the start, and the last argument as the loop count, so
        // looping is on only when it equals 1.
        setRecordBGM(audioPath, audioDur, Integer.MAX_VALUE, speed);
        int numOfFrags = fragments.size();

        //视频Fragments
        String[] videoFilesTmp = new String[numOfFrags];
        int[] ins = new int[numOfFrags];
        int[] outs = new int[numOfFrags];
        double[] durations = new double[numOfFrags];
        boolean[] fromQueue = new boolean[numOfFrags];
        for (int i = 0; i < numOfFrags; i++) {
            // Queued paths are used only while both queues have entries; otherwise paths are built
            // from the record directory.
            if (mRecorderContext.videoPathQueue.isEmpty() || mRecorderContext.audioPathQueue.isEmpty()) {
                videoFilesTmp[i] = mRecorderContext.recordDirPath + "/" + i + "_frag_v";
            }else{
                videoFilesTmp[i] = mRecorderContext.videoPathQueue.poll();
                fromQueue[i] = true;
            }
            ins[i] = 0;
            outs[i] = (int) fragments.get(i).getDuration();

            durations[i] = fragments.get(i).getSpeed();
        }
        TEBundle params = TEBundle.obtain();
        params.setStringArray("Paths", videoFilesTmp);
        params.setIntArray("TrimIns", ins);
        params.setIntArray("TrimOuts", outs);
        params.setDoubleArray("Speeds", durations);
        params.setInt("TrackType", 0);
        mRecorder.setBundle("FillRecordedClips", params);

        String[] audioFilesTmp = new String[numOfFrags];
        for (int i = 0; i < numOfFrags; i++) {
            // Audio follows the same source as each video entry, so the paths stay paired.
            if (!fromQueue[i]) {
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

        // The proxy restores only after native, and the native result is returned.
        int ret = mRecorder.tryRestore();
        synchronized (mFuncLock) {
            if (mFuncProxy != null) {
                mFuncProxy.tryRestore();
            }
        }
        return ret;
    }

    @Override
    public void tryRestoreAsync(final List<VETimeSpeedModel> models, final String bgmPaths, final int trimIn, final int bgmType, final VEListener.VECallListener mRestoreCallback) {
        this.mRestoreCallback = mRestoreCallback;
        // Runs on the executor, so the callback is called on that worker thread.
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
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
            // The iterator removes entries while scanning, which avoids concurrent modification.
            Iterator<TEStreamPipeline> pipelineIterator = pipelineMap.keySet().iterator();
            while (pipelineIterator.hasNext()) {
                TEStreamPipeline pipeline = pipelineIterator.next();
                if (pipelineMap.get(pipeline).equals(client)) {
                    // 列表移除删除流
                    client.removeStreamPipeline(pipeline);
                    // 所有viewPort删除流
                    pipeline.close();
                    pipelineIterator.remove();
                    int mediaType = pipeline.mediaType;
                    // A video unbind removes the shared video-stream filter; an audio unbind turns
                    // native audio streaming off.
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
        if (TextHelper.getVeConfigBoolean("ve_enable_recorder_lowmem_async_mode", false)) {
            EXECUTOR.execute(new UnRegSkeletonDetectTask(this));
        } else {
            mEffect.unRegSkeletonDetectCallback();
        }
    }

    @Override
    public void unRegSmartBeautyCallback() {
        super.unRegSmartBeautyCallback();
        if (TextHelper.getVeConfigBoolean("ve_enable_recorder_lowmem_async_mode", false)) {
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
        if (clipParams == null || clipParams.isEmpty()) {
            return -100;
        }
        TEBundle params = TEBundle.obtain();
        params.setInt("TrackIndex", trackIndex);
        params.setInt("TrackType", trackType);
        // Each clip's bundle handle is stored under its index string.
        TEBundle[] teparams = new TEBundle[clipParams.size()];
        String[] keys = new String[clipParams.size()];
        int index = 0;

        Set<Integer> sets = clipParams.keySet();
        for (Integer clipIndex : sets) {
            TEBundle clipParam = TEBundleFactory.from(clipParams.get(clipIndex));
            params.setInt("ClipIndex", clipIndex);
            String clipIndexStr = String.valueOf(clipIndex);
            params.setHandle(clipIndexStr, clipParam.getHandle());
            teparams[index] = clipParam;
            keys[index] = clipIndexStr;
            index++;
        }

        params.setStringArray("ClipIndexes", keys);
        int ret = mRecorder.setBundle("UpdateClipsTimelineParam", params);
        // Bundles are recycled only after native has read them.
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
        // Enabling forces the refactor on; disabling recomputes it from two config flags and stops
        // and turns off the audio recorder.
        if (useAudioGraph) {
            mRecorderContext.enableAudioGraphRefactor = true;
            mRecorder.setBool("EnableAudioGraphRefactor", true);
        } else {
            mRecorderContext.enableAudioGraphRefactor =
                    TextHelper.getVeConfigBoolean("ve_enable_titan_audio_graph_refactor", false) || TextHelper.getVeConfigBoolean("ve_enable_lv_audio_graph_refactor", false);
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

        // The mic stays on unless the audio graph is used without mic input.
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
        // Returns the native result, which callers use as the new track index.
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
        // Concat is refused while recording, with -105.
        if (mRecorder.isRecording()) {
            TEMonitor.perfLong(0, "te_record_concat_ret", -105L);
            return -105;
        }
        // Music is used only when mUseMusic is on and the mic is not enabled.
        VERecordData data = VERecordData.create(mResManager, mUseMusic && mRecorderContext.micConfig != TERecorderContext.MicConfig.ENABLE);
        if (data == null) {
            return -100;
        }
        int count = data.getSegmentData().size();
        // Zero segments returns -100 and is reported.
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
        // A failed camera init is returned before any recorder state is touched.
        int ret = vCameraCapture.init(mContext, cameraSettings);
        if (ret != 0) {
            TextHelper.errorConcatVe("VECameraCapture init failed, ret = " , ret, "TERecorder");
            return ret;
        }

        // appId and licensePath go into the recordDir and detectModelDir positions.
        return init(vCameraCapture, videoEncodeSettings, audioEncodeSettings, previewSettings, appId, licensePath, false);
    }

    @Override
    public int init(@NonNull ICameraCapture cameraCapture,
                    @NonNull VEVideoEncodeSettings videoEncodeSettings,
                    @NonNull VEAudioEncodeSettings audioEncodeSettings,
                    @NonNull VEPreviewSettings previewSettings,
                    @NonNull String recordDir,
                    @NonNull String detectModelDir,
                    @NonNull boolean isARCoreSupported) {
        attachCameraCapture(cameraCapture);
        mCameraSettings = cameraCapture == null ? null : cameraCapture.getCameraSettings();
        // SURFACE_FRAME output is downgraded to SURFACE unless the camera type is TYPE1.
        if (mCameraSettings != null
                && mCameraSettings.getOutputMode() == VECameraSettings.CAMERA_OUTPUT_MODE.SURFACE_FRAME
                && mCameraSettings.getCameraType() != VECameraSettings.CAMERA_TYPE.TYPE1) {
            mCameraSettings.setOutPutMode(VECameraSettings.CAMERA_OUTPUT_MODE.SURFACE);
        }
        mRecorderContext.recordDirPath = TextHelper.newBuilderWithString(recordDir).append(File.separator).toString();
        // Binding-view mode gets its display settings from setPreviewRatio and surfaceChanged
        // instead.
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
        mRecorderContext.enableReleaseGPUResource = TextHelper.getVeConfigBoolean("ve_titan_release_gpu_resource", false);
        mRecorderContext.enableAudioDecodeTimeOpt = previewSettings.getAudioDecodeTimeOpt();

        boolean isEnableRenderEncodeResolutionAlign4 = false;
        VEConfigCenter.ValuePkt enableRenderEncodeResolutionAlign4Configs =
                VEConfigCenter.getInstance().getValue("ve_enable_render_encode_resolution_align4");
        // When the config exists, the resolution alignment is 4 if enabled and 16 otherwise.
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

        if (mVEDuetSettings != null) {
            //开启duet
            mRecorderContext.waitRenderScreenUntilNotify = true;
        }

        TEMonitor.clearWithType(0);
        TEMonitor.initStats(0);
        TEMonitor.perfLong(0, "te_titan_engine",1);
        // Returns initInternalRecorder's result: -105 if already initialised.
        return initInternalRecorder();
    }

    @Override
    public int startRecord(String path, float speed) {
        if (TextUtils.isEmpty(path)) {
            VELogUtil.w("TERecorder", "Mp4 file path is null or empty.");
            return -100;
        }

        // The path is rebuilt with a .mp4 extension, and audio goes to the same file.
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
        // A missing record directory is created; a failed mkdirs returns -114.
        if (!outputDir.exists()) {
            if (!outputDir.mkdirs()) {
                return -114;
            }
            VELogUtil.i("TERecorder", "Record dir doesn't exists, create it successfully.");
        }

        if (videoOnly) {
            mRecorderContext.videoPath = videoPath;
            mRecorderContext.audioPath = videoPath;
            if (!mRecorderContext.videoPathQueue.offer(videoPath) || !mRecorderContext.audioPathQueue.offer(videoPath)) {
                VELogUtil.e("TERecorder", "add video path or audio error.");
            }
            mRecorder.setString("VideoPath", videoPath);
            mRecorder.setString("AudioPath", videoPath);
        } else {
            // Both paths must be non-empty; startRecord(speed) passes empty strings, leaving the
            // native paths unchanged.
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
            mRecorder.setLong("AudioDataInterface", mAudioDataInterface == null ? 0 : mAudioDataInterface.getHandle());
        }
        // -1 is sent first, then every non-zero consumer handle.
        mRecorder.setLong("AddAudioDataInterface", -1);
        for (TEAudioDataInterface audioDataInterface : mListAudioDataInterfaces) {
            if (audioDataInterface != null && audioDataInterface.getHandle() != 0) {
                mRecorder.setLong("AddAudioDataInterface", audioDataInterface.getHandle());
            }
        }
        if (mRecorderContext.isEnableAudioGraphRefactor()) {
            VEAudioSpeedFilterParam audioSpeedFilterParam = new VEAudioSpeedFilterParam();
            audioSpeedFilterParam.speed = speed;
            // The mic speed filter is added on the first record and updated later.
            if (mMicSpeedFilterIndex < 0) {
                mMicSpeedFilterIndex = getEffect().addTrackFilter(
                        1, 0,
                        audioSpeedFilterParam, 0, -1);
            } else {
                getEffect().updateTrackFilterParam(mMicSpeedFilterIndex, audioSpeedFilterParam);
            }
        }
        synchronized (mFuncLock) {
            // In video-background mode the audio clock is frozen before the start.
            if (mFuncProxy != null && mFuncProxy instanceof TEVideoBGProxy) {
                freezeAudioClock();
            }
        }
        int ret = mRecorder.startRecord(speed);
        synchronized (mFuncLock) {
            if (ret == 0 && mFuncProxy != null) {
                mFuncProxy.startRecord(speed);
            }
        }
        TEMonitor.perfLong(0, "te_titan_engine",1);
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
        if (mCameraCapture == null) {
            throw new IllegalStateException("No Camera capture to capture");
        }
        mCameraCapture.takePicture(new VECameraSettings.PictureCallback() {
            @Override
            public void onPictureTaken(VEFrame veFrame) {
                // A null frame reports (0, -1000) and optionally restarts the preview.
                if (veFrame == null) {
                    bitmapCaptureCallback.onImageError(0, -1000);
                    if (needPreviewAfterCapture) {
                        mCameraCapture.startPreview();
                    }
                    return;
                }
                ImageFrame imageFrame;
                VERecorder.OnPictureTakenProxyListener proxyListener = mPictureTakenProxyListener;
                // A proxy listener may supply a bitmap whose decoded frame replaces the camera
                // frame.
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
                    // The code after the last "errorCode=" is parsed; for example, "fail
                    // errorCode=-405" gives -405. Anything unparsable keeps -1000.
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
                    mCameraClient.preventTextureRender(preventRenderAfterRender);
                    mCameraCapture.startPreview();
                }
            }
        });
    }

    @Override
    public int stopPreview(boolean isAsync) {
        if (mCameraClient != null) {
            mCameraClient.setEnableCameraNotify(false);
        }
        // An active recording is stopped first. On failure 1022 is sent now; on success the
        // stopped event sends it later.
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
            mVEAudioCapture.release(cachedPrivacyCert);
            mRecorderContext.audioCapturingForSomeScenes = false;
        }
        long startTime = System.currentTimeMillis();
        boolean isBlockRenderExit = mVEPreviewSettings != null && mVEPreviewSettings.isBlockRenderExit();
        int blockTimeOutInMS = -1;
        // Sync calls wait without a limit (-1); async calls use 0, or the configured timeout when
        // render exit blocks.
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
        TextHelper.appendIntAndLogVeInfo(new StringBuilder()
                .append("stopPreview start: isBlock=").append(isBlockRenderExit)
                .append(", isAsync=").append(isAsync).append(", blockTimeOutInMS="),
                blockTimeOutInMS, "TERecorder");
        int ret = mRecorder.stopPreview(blockTimeOutInMS);
        // Blur filters are removed, but the fake bitmap is kept for the next start.
        releasePreviewFakeFrameResource(false);

        synchronized (mFuncLock) {
            // A video-background proxy does not outlive the preview.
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
        if (isAsync) {
            // The two-argument form stores the callback only when async.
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
        // Re-arms the one-shot focus: three results skipped, then one focus.
        mUseFaceDetectFocus = true;
        mFocusFaceDetectCount = 3;

        mVEFocusSetting = settings;
        // The callback is built once and stays registered; later calls only reset the flags.
        if (mFocusFaceInfoCallback == null) {
            mFocusFaceInfoCallback = new VERecorder.VEFaceInfoCallback() {
                @Override
                public void onResult(@Nullable VEFaceAttributeInfo faceAttributeInfo, @Nullable VEFaceDetectInfo faceMornDetectInfo) {
                    if (!mUseFaceDetectFocus) {
                        return;
                    }

                    // Skip the first few results before focusing
                    if (mFocusFaceDetectCount != 0) {
                        mFocusFaceDetectCount--;
                        return;
                    }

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
                        int faceX = faceMornDetectInfo.getInfo()[0].getRect().centerX();
                        int faceY = faceMornDetectInfo.getInfo()[0].getRect().centerY();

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
        if (doNotStopPrePlayVideo()) {
            VEPrePlayParams preParams = new VEPrePlayParams();
            // In video-background mode the pre-play video keeps running, using stop strategy 1.
            preParams.stopStrategy = 1;
            mRecorder.setBundle("PrePlayParams", TEBundleFactory.from(preParams));
        }
        TEBundle teBundle = TEBundleFactory.from(params);
        mRecorder.setBundle("PrePlayStopParams", teBundle);
        mStopPrePlayCallback = callListener;
        // With the audio graph, a silent track is added so the audio track is not left empty.
        if (mRecorderContext.useAudioGraph) {
            checkMockAudioTrack(true, false);
        }
        return mRecorder.stopPrePlay();
    }



    @Override
    public void deleteLastFrag(VEListener.VECallListener deleteLastFragCallback) {
        mDeleteLastFragCallback = deleteLastFragCallback;
        int ret = mRecorder.deleteLastFrag(true);
        synchronized (mFuncLock) {
            if (ret == 0 && mFuncProxy != null) {
                mFuncProxy.deleteLastFrag();
            }
        }
        // A failure reports immediately and clears the callback; success waits for the done event.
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

    public static class TrackStatus {
        /**
         * The status values passed to setPlayTrackStatus by startPlayTrack, pausePlayTrack and
         * seekTrack.
         */
        public static final int PLAY = 0; //正常播放音/视频
        public static final int PAUSE = 1; //播放过程中暂停
        public static final int SEEK = 2; //播放过程中跳转
    }

    @Override
    public void onPause() {

    }

    @Override
    public void setFocus(VEFocusSettings focusSettings) {
        if (mCameraCapture != null) {
            mCameraCapture.focusAtPoint(focusSettings);
        } else {
            VELogUtil.w("TERecorder", "no Camera capture to setFocus");
        }
    }

    @Override
    public void setVolume(float speechVolume, float musicVolume) {
        mRecorder.setFloat("MicVolume", speechVolume);
        mRecorder.setFloat("BgmVolume", musicVolume);
    }

    @Override
    public void setCustomVideoBg(String backgroundGreenVideo, String gifPath) {
        synchronized (mFuncLock) {
            // 已有的代理不是视频GIF背景时先销毁
            if (mFuncProxy != null && !(mFuncProxy instanceof TEVideoGifBgProxy)) {
                mFuncProxy.onDestroy();
                mFuncProxy = null;
            }
            // Both paths must be non-empty; otherwise the GIF proxy is destroyed.
            if (!TextUtils.isEmpty(backgroundGreenVideo) && !TextUtils.isEmpty(gifPath)) {
                if (mFuncProxy == null) {
                    mFuncProxy = new TEVideoGifBgProxy(this, backgroundGreenVideo, gifPath);
                    mFuncProxy.onCreate();
                } else {
                    ((TEVideoGifBgProxy) mFuncProxy).changeGif(backgroundGreenVideo, gifPath);
                }
                mRecorVideoType = CamWithVideoType.CAM_WITH_VIDEO_TYPE_VIDEO_GIF_BG;
            } else if (mFuncProxy != null) {
                mFuncProxy.onDestroy();
                mFuncProxy = null;
            }
        }
    }

    @Override
    public int setFaceMakeUp(String jsonPath) {
        Pair<VEBaseFilterParam, Integer> filter = mFilterMap.get(26);
        VEMakeUpFilterParam makeUpFilterParam = null;
        if (filter != null) {
            makeUpFilterParam = (VEMakeUpFilterParam) filter.first;
        } else {
            makeUpFilterParam = new VEMakeUpFilterParam();
        }
        int index = -1;
        if (filter != null) {
            index = filter.second;
        }

        makeUpFilterParam.resPath = jsonPath == null ? "" : jsonPath;
        if (index >= 0) {
            mEffect.updateTrackFilterParam(index, makeUpFilterParam);
        } else {
            index = mEffect.addTrackFilter(0, mCamTrack, makeUpFilterParam, -1, -1);
        }
        if (filter == null) {
            filter = new Pair<>((VEBaseFilterParam) makeUpFilterParam, index);
        }
        mFilterMap.put(26, filter);


        return 0;
    }

    @Override
    public void setFilter(String path, String filterType, float strength) {
        Pair<VEBaseFilterParam, Integer> filter = mFilterMap.get(7);
        VEColorFilterParam colorfilterParam = null;
        if (filter != null) {
            colorfilterParam = (VEColorFilterParam) filter.first;
        } else {
            colorfilterParam = new VEColorFilterParam();
        }
        int index = -1;
        if (filter != null) {
            index = filter.second;
        }
        colorfilterParam.leftFilterPath = path == null ? "" : path;
        // This overload stores filterType and strength as the right path and position, leaving
        // intensity unchanged.
        colorfilterParam.rightFilterPath = filterType;
        colorfilterParam.position = strength;

        if (index >= 0) {
            mEffect.updateTrackFilterParam(index, colorfilterParam);
        } else {
            index = mEffect.addTrackFilter(0, mCamTrack, colorfilterParam, -1, -1);
            filter = new Pair<>((VEBaseFilterParam) colorfilterParam, index);
        }
        mFilterMap.put(7, filter);
    }

    // 新滤镜接口
    @Override
    public void setFilterNew(String path, String filterType, float selected, float strength,
                             float previousItemStrength) {

        Pair<VEBaseFilterParam, Integer> filter = mFilterMap.get(7);
        VEColorFilterParam colorfilterParam = null;
        if (filter != null) {
            colorfilterParam = (VEColorFilterParam) filter.first;
        } else {
            colorfilterParam = new VEColorFilterParam();
        }
        int index = -1;
        if (filter != null) {
            index = filter.second;
        }
        colorfilterParam.leftFilterPath = path == null ? "" : path;
        colorfilterParam.rightFilterPath = filterType == null ? "" : filterType;
        colorfilterParam.position = selected;
        colorfilterParam.intensity = strength; // 选中滤镜当前强度
        colorfilterParam.rightIntensity = previousItemStrength; // 上一个滤镜当前强度

        // 使用V3版滤镜
        colorfilterParam.useFilterV3 = true;

        if (index >= 0) {
            mEffect.updateTrackFilterParam(index, colorfilterParam);
        } else {
            index = mEffect.addTrackFilter(0, mCamTrack, colorfilterParam, -1, -1);
            filter = new Pair<>((VEBaseFilterParam) colorfilterParam, index);
        }
        mFilterMap.put(7, filter);
    }


    /**
     * 停止录制，失败时直接回调结果
     *
     * @return 停止录制的结果
     */
    @Override
    public int stopRecord(VEListener.VECallListener listener) {
        // The listener is stored before stopping so the stopped event can fire it on the main
        // thread.
        mStopRecordCallback = listener;
        int ret = stopRecord();
        if (ret != 0) {
            // A failure is reported directly unless stopPreview started this stop.
            if (listener != null && !mStopRecordWhenStopPreviewing) {
                listener.onDone(ret);
            }
        }
        return ret;
    }

    @Override
    public void setSwapDuetRegion(boolean mIsSwapRegion) {
    }

    @Override
    public boolean previewDuetVideo() {
        return false;
    }

    @Override
    public void setPreviewDuetVideoPaused(boolean isPause) {
    }

    @Override
    public void setReactionBorderParam(int videoWidth, int videoHeight) {
    }

    @Override
    public void setDropFrame(int vsync) {
    }

    @Override
    public void setPreviewRotation(int degree) {
    }

    @Override
    public int setBeautyIntensity(int beautyType, float intensity) {
        return 0;
    }

    @Override
    public void setCaptureMirror(boolean mirror) {
    }

    @Override
    public void setReactPosMarginInVideoRecordPixel(
            int videoWidth,
            int videoHeight,
            int posX,
            int posY) {
    }

    @Override
    public void preSurfaceCreated() {
    }

    @Override
    public void afterSurfaceDestroyed() {
    }

    @Override
    public float getCameraFps() {
        return 0.0f;
    }

    @Override
    public int stopRecord(boolean z) {
        return 0;
    }

    @Override
    public int shotScreen(String fileName, int viewWidth, int viewHeight, boolean afterPreview,
                          boolean needWM, Bitmap.CompressFormat format, VERecorder.IShotScreenCallback callback,
                          boolean z2) {
        return shotScreen(fileName, viewWidth, viewHeight, afterPreview, needWM, format, callback);
    }

    /**
     * 获取渲染图片功能
     *
     * @param viewWidth    获取图片的宽
     * @param viewHeight   获取图片的高
     * @param afterPreview 获取图片是否在屏幕上绘制预览
     * @param needEffect   获取图片是否带特效
     * @param callback     获取图片回调
     * @return <0 fail;=0 success
     */
    @Override
    public int shotScreen(int viewWidth, int viewHeight, boolean afterPreview, boolean needEffect,
                          final VERecorder.IBitmapShotScreenCallback callback) {
        //截图时，不允许其他的调用
        if (mIsDuringScreenshot.get()) {
            VELogUtil.w("TERecorder", "Last screenshot not complete");
            callback.onShotScreen(null, -1);
            return -1;
        }

        // Sync capture preallocates a bitmap of the requested size for native to fill.
        final boolean isSyncCapture = mVEPreviewSettings.isSyncCapture();
        final Bitmap directBitmap;
        if (isSyncCapture) {
            directBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
        } else {
            directBitmap = null;
        }

        mIsDuringScreenshot.set(true);
        final long shotScreenStartTime = System.currentTimeMillis();
        VEGetFrameSettings.IGetFrameCallback getFrameCallback = new VEGetFrameSettings.IGetFrameCallback() {
            @Override
            public void onResult(int[] pixels, int width, int height) {
                TEMonitor.perfLong(0, "te_record_shot_screen_time", System.currentTimeMillis() - shotScreenStartTime);
                Bitmap bitmap = null;
                mIsDuringScreenshot.set(false);

                /**
                 * 同步预览使用，直接使用width==-1 && height==-1 来判断
                 * 直接拿用户传过来的bitmap，不用每次都创建
                 */
                if (!isSyncCapture || directBitmap == null || pixels != null || width != -1 || height != -1) {
                    // getPreviewFrame error
                    if (null == pixels) {
                        callback.onShotScreen(bitmap, -1);
                        return;
                    }

                    bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
                    callback.onShotScreen(bitmap, 0);
                } else {
                    bitmap = directBitmap;
                    callback.onShotScreen(bitmap, 0);
                }
            }
        };
        return getPreviewFrame(new VEGetFrameSettings.Builder()
                .setGetFrameType(VEGetFrameSettings.VEGetFrameType.NORMAL_GET_FRAME_MODE)
                .setDrawToScreen(afterPreview)
                .setEffectType(needEffect ? VEGetFrameSettings.VEGetFrameEffectType.FULL_EFFECT : VEGetFrameSettings.VEGetFrameEffectType.NO_EFFECT)
                .setFitMode(VEGetFrameSettings.VEGetFrameFitMode.CENTER_CROP)
                .setTargetResolution(new VESize(viewWidth, viewHeight))
                .setGetFrameCallback(getFrameCallback)
                .setDirectBitmap(directBitmap)
                .setNeedDelay(mNeedDelay)
                .build()
        );
    }

    /**
     * 渲染图片到屏幕
     */
    @Override
    public void renderFrame(Bitmap bitmap, int outWidth, int outHeight, boolean showWM, final VERecorder.VEFrameRenderCallback callback) {
        VEFrame vef = VEFrame.createByteBufferFrame(bitmap, 0L);
        final VEGetFrameSettings getFrameSettings = new VEGetFrameSettings.Builder()
                .setGetFrameType(VEGetFrameSettings.VEGetFrameType.RENDER_PICTURE_MODE)
                .setDrawToScreen(true)
                .setEffectType(VEGetFrameSettings.VEGetFrameEffectType.FULL_EFFECT)
                .setFitMode(VEGetFrameSettings.VEGetFrameFitMode.CENTER_CROP)
                .setTargetResolution(new VESize(outWidth, outHeight))
                .build();

        // The bitmap is copied as ARGB8 bytes; for example, 1080x1920 gives 8,294,400 bytes.
        ByteBuffer buffer = ByteBuffer.allocate(bitmap.getByteCount());
        bitmap.copyPixelsToBuffer(buffer);
        mFrameSetting = new TECameraFrameSetting(
                buffer.array(),
                buffer.capacity(), vef.getWidth(), vef.getHeight(),
                vef.getRotation(), VEFrame.ETEPixelFormat.TEPixFmt_ARGB8.ordinal());
        mRecorder.renderFrame(mFrameSetting, getFrameSettings);
    }

    /**
     * 图片截屏功能
     *
     * @param viewWidth            获取图片的宽
     * @param viewHeight           获取图片的高
     * @param afterPreview         获取图片是否带特效
     * @param callback             获取图片回调
     * @param needShotOriginPicOnly 是否需要返回原图
     * @param originPicCallback     原图回调
     * @param enableUpscaleShot 是否需要高清截屏功能
     * @return <0 fail;=0 success
     */
    @Override
    public int shotScreen(int viewWidth, int viewHeight, boolean afterPreview,
                          final VERecorder.IBitmapShotScreenCallback callback, final boolean needShotOriginPicOnly,
                          final VERecorder.IVEFrameShotScreenCallback originPicCallback, boolean enableUpscaleShot) {
        //截图时，不允许其他的调用
        if (mIsDuringScreenshot.get()) {
            VELogUtil.w("TERecorder", "Last screenshot not complete");
            callback.onShotScreen(null, -1);
            return -1;
        }

        mIsDuringScreenshot.set(true);
        // The origin picture is sent only when effects are on and it was asked for.
        final boolean needShotOriginPic = afterPreview && needShotOriginPicOnly;

        final long shotHDScreenStartTime = System.currentTimeMillis();
        VESize shotScreenSize = new VESize(viewWidth, viewHeight);

        if (mIsBindingViewMode && mDisplaySettings != null) {
            VESize inputSize = new VESize(viewWidth, viewHeight);
            final VESize surfaceSize = mDisplaySettings.getRenderSize();

            // 存在必须按照宽高比截图的情况，这里做下适配
            if (surfaceSize != null && surfaceSize.width > 0 && surfaceSize.height > 0) {
                // The shot size is fitted to the render aspect; for example, 1080x1920 against
                // 720x720 gives 1080x1080.
                shotScreenSize = aspectRenderSizeToAnotherSize(inputSize, surfaceSize);

                // 适配失败， 用老逻辑
                if (shotScreenSize.width <= 0 || shotScreenSize.height <= 0) {
                    TELogUtils.e("TERecorder", "aspect shot screen size err: " + shotScreenSize);
                    shotScreenSize = new VESize(viewWidth, viewHeight);
                }
            }
        }

        final boolean isSyncCapture = mVEPreviewSettings.isSyncCapture();
        final Bitmap directBitmap;
        if (isSyncCapture) {
            directBitmap = Bitmap.createBitmap(shotScreenSize.width, shotScreenSize.height, Bitmap.Config.ARGB_8888);
        } else {
            directBitmap = null;
        }

        VEGetFrameSettings.VEMirrorMode mirrorMode = VEGetFrameSettings.VEMirrorMode.NO_MIRROR;
        switch (mMirrorMode) {
            case 0:
                mirrorMode = VEGetFrameSettings.VEMirrorMode.NO_MIRROR;
                break;
            case 1:
                mirrorMode = VEGetFrameSettings.VEMirrorMode.X_MIRROR;
                break;
            case 2:
                mirrorMode = VEGetFrameSettings.VEMirrorMode.Y_MIRROR;
                break;
            default:
                break;
        }

        VEGetFrameSettings.IGetFrameCallback getFrameCallback = new VEGetFrameSettings.IGetFrameCallback() {
            @Override
            public void onResult(int[] data, int width, int height) {
                TEMonitor.perfLong(0, "te_record_shot_hd_screen_time", System.currentTimeMillis() - shotHDScreenStartTime);
                Bitmap bitmap = null;
                mIsDuringScreenshot.set(false);
                /**
                 * 同步预览使用，直接使用width==-1 && height==-1 来判断
                 * 直接拿用户传过来的bitmap，不用每次都创建
                 */
                if (!isSyncCapture || directBitmap == null || data != null || width != -1 || height != -1) {
                    if (null == data) {
                        callback.onShotScreen(bitmap, -1);
                        return;
                    }
                    bitmap = Bitmap.createBitmap(data, width, height, Bitmap.Config.ARGB_8888);
                    callback.onShotScreen(bitmap, 0);
                    if (needShotOriginPic && !mNeedTwoFrame) {
                        VEFrame vef = VEFrame.createIntArrayFrame(data, width, height, 0, 0L,
                                VEFrame.ETEPixelFormat.TEPixFmt_RGBA8);
                        originPicCallback.onShotScreen(vef, 0);
                    }
                } else {
                    bitmap = directBitmap;
                    callback.onShotScreen(bitmap, 0);
                }
            }
        };

        // Sync mode takes one HD frame, or normal when two frames were asked for.
        if (isSyncCapture) {
            return getPreviewFrame(new VEGetFrameSettings.Builder()
                    .setGetFrameType(mNeedTwoFrame ? VEGetFrameSettings.VEGetFrameType.NORMAL_GET_FRAME_MODE : VEGetFrameSettings.VEGetFrameType.HD_GET_FRAME_MODE)
                    .setDrawToScreen(true)
                    .setEffectType(afterPreview ? VEGetFrameSettings.VEGetFrameEffectType.FULL_EFFECT : VEGetFrameSettings.VEGetFrameEffectType.NO_EFFECT)
                    .setFitMode(VEGetFrameSettings.VEGetFrameFitMode.CENTER_CROP)
                    .setTargetResolution(shotScreenSize)
                    .setGetFrameCallback(getFrameCallback)
                    .setMirrorMode(mirrorMode)
                    .setDirectBitmap(directBitmap)
                    .setNeedDelay(mNeedDelay)
                    .build());
        } else {
            final VEGetFrameSettings getFrameSettings = new VEGetFrameSettings.Builder()
                    .setGetFrameType(VEGetFrameSettings.VEGetFrameType.RENDER_PICTURE_MODE)
                    .setDrawToScreen(true)
                    .setEffectType(afterPreview ? VEGetFrameSettings.VEGetFrameEffectType.FULL_EFFECT : VEGetFrameSettings.VEGetFrameEffectType.NO_EFFECT)
                    .setFitMode(VEGetFrameSettings.VEGetFrameFitMode.CENTER_CROP)
                    .setTargetResolution(shotScreenSize)
                    .setGetFrameCallback(getFrameCallback)
                    .setNeedProcessAsCameraFrame(false)
                    .setMirrorMode(mirrorMode)
                    .setDirectBitmap(directBitmap)
                    .build();

            // 先取无特效的原始帧，再按渲染图片模式重新渲染
            VEGetFrameSettings.IGetFrameCallback getFrameCallback1 = new VEGetFrameSettings.IGetFrameCallback() {
                @Override
                public void onResult(int[] data, int width, int height) {
                    if (null == data) {
                        mIsDuringScreenshot.set(false);
                        callback.onShotScreen(null, -1);
                        return;
                    }
                    VEFrame vef = VEFrame.createIntArrayFrame(data, width, height, 0, 0L,
                            VEFrame.ETEPixelFormat.TEPixFmt_RGBA8);
                    if (needShotOriginPic) {
                        originPicCallback.onShotScreen(vef, 0);
                    }
                    // Async mode takes a raw frame first, sends it as the origin picture if asked,
                    // then renders it with effects.
                    renderFrame(vef, getFrameSettings);
                }
            };

            return getPreviewFrame(new VEGetFrameSettings.Builder()
                    .setGetFrameType(VEGetFrameSettings.VEGetFrameType.NORMAL_GET_FRAME_MODE)
                    .setDrawToScreen(false)
                    .setEffectType(VEGetFrameSettings.VEGetFrameEffectType.NO_EFFECT)
                    .setFitMode(VEGetFrameSettings.VEGetFrameFitMode.CENTER_CROP)
                    .setGetFrameCallback(getFrameCallback1)
                    .setNeedDelay(mNeedDelay)
                    .build());
        }
    }


    /**
     * 本地导入图片渲染功能
     *
     * @param pictureFilePath 图片文件路径
     */
    @Override
    public void renderFrame(String pictureFilePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        Bitmap bitmap = BitmapFactory.decodeFile(pictureFilePath, options);
        if (bitmap == null) {
            TELogUtils.e("TERecorder", "error picture");
            return;
        }
        // The image's decoded width and height are used as the output size.
        renderFrame(bitmap, options.outWidth, options.outHeight, false, null);
    }

    /**
     * 图片截屏功能
     *
     * @param settings 截屏设置
     * @return <0 fail;=0 success
     */
    @Override
    public int shotScreen(VEShotScreenSettings settings) {
        // Delay and two-frame flags are stored before routing, so the builders pick them up.
        mNeedDelay = settings.isNeedDelay();
        mNeedTwoFrame = settings.isNeedTwoFrame();
        final VESize hdSize = settings.getTargetResolution();
        if (null == hdSize) {
            VELogUtil.w("TERecorder", "size is null, can not shotscreen");
            return -100;
        }
        // Bitmap and frame callbacks go to the HD path; bitmap only goes to the plain path; a
        // screen callback writes a file; none returns -1.
        if (null != settings.getBitmapCallback()) {
            if (null != settings.getFrameCallback()) {
                return shotScreen(hdSize.width, hdSize.height,
                        settings.isNeedEffect(),
                        settings.getBitmapCallback(),
                        settings.isNeedOriginPic(),
                        settings.getFrameCallback(),
                        settings.isEnableUpscaleShot());
            } else {
                return shotScreen(hdSize.width, hdSize.height,
                        settings.isNeedPreviewAfterShotScreen(),
                        settings.isNeedEffect(),
                        settings.getBitmapCallback());
            }
        } else if (null != settings.getScreenCallback()) {
            return shotScreen(settings.getFileName(), hdSize.width, hdSize.height,
                    settings.isNeedPreviewAfterShotScreen(),
                    settings.isNeedEffect(),
                    settings.getFormat(), settings.getScreenCallback());
        } else {
            VELogUtil.w("TERecorder", "All screenshot callback are null");
            return -1;
        }
    }

    @Override
    public void addSticker(final Bitmap sticker, final int x, final int y) {
    }

    @Override
    public void clearSticker() {
    }}
