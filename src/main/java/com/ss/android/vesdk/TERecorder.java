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

/**
 * Wraps the native recorder. It builds the Java-side clients on handles taken from mRecorder and
 * turns native callbacks into listener calls. It is also the camera info listener and the render
 * view's surface callback.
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
     */
    private static int FLAG_SURFACE_CHANGED = 1 << 1;
    private boolean mUseMusic;
    /**
     * Java & Native Model
     */

    private TERecorderContext mRecorderContext;
    public TERecorderInterface mRecorder;
    public TECamera mCameraClient;
    public TEVideoDataInterface mVideoDataClient;
    public VEEffect mEffect;

    public TEMessageClient mMessageClient;
    public TECallbackClient mCallbackClient;

    private ICameraCapture mCameraCapture;
    private int mCurrentLandscape;
    private TECameraFrameSetting mFrameSetting;
    private IVERecorderBusiness mRecorderBusiness;
    private TEMemMonitor mTEMemMonitor;

    private VECommonCallback mUserCommonCallback = null;
    private VECommonCallback mErrorMsgListener = null;
    private VECommonCallback mInfoMsgListener = null;

    public VEListener.VECallListener mStartPreviewCallback;
    public VEListener.VECallListener mDeleteLastFragCallback;

    private final Object mStopCallbackLock = new Object();
    public VEListener.VECallListener mStopPreviewCallback;
    public VEListener.VECallListener mStopPrePlayCallback;
    public VEListener.VECallListener mStartRecordCallback;
    public VEListener.VECallListener mStopRecordCallback;
    public VEListener.VECallListener mStartRenderCallback;
    public VEListener.VECallListener mPauseRenderCallback;
    public VEListener.VECallListener mReleaseGPUCallback;
    public VEListener.VECallListener mRestoreCallback;

    private VEPreviewSettings mVEPreviewSettings;
    private VESize mCameraPreviewSize;

    private int mBGMTrackIndex = -1;
    private int mCamTrack = 0;
    private VEFocusSettings mVEFocusSetting;
    public VEAudioCaptureSettings mVEAudioCaptureSettings;
    private TEAudioDataInterface mAudioDataInterface;

    private int mDetectListenerFlag = 0;
    private VEAudioCaptureListener mAudioCaptureListener;
    private VEDisplaySettings mDisplaySettings;

    private Map<Integer, Pair<VEBaseFilterParam, Integer>> mFilterMap = new HashMap<>();

    /**
     * This is a single worker thread, so audio device changes submitted here run one at a time, in
     * the order they arrive.
     */
    private final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private int mCountOfLastFragFrames = 0;
    private int mBlurFilterIndex = -1;
    private int mMicSpeedFilterIndex = -1;
    private int mMimoFilterIndex = -1;
    private final Object mBlurFilterLock = new Object();

    private AtomicBoolean mIsDuringScreenshot = new AtomicBoolean(false);

    private TEFuncProxy mFuncProxy = null;
    private final Object mFuncLock = new Object();

    private ArrayList<VEListener.VERecorderStateListener> mRecStateListeners = new ArrayList<>();
    private final Object mRecStateLisLock = new Object();


    private int mFocusEffFilter = -1;

    private CamWithVideoType mRecorVideoType = CamWithVideoType.CAM_WITH_VIDEO_TYPE_NORMAL;
    private List<TEAudioDataInterface> mListAudioDataInterfaces = new ArrayList<>();
    private Handler mMainHandler = new Handler(Looper.getMainLooper());

    private boolean mStopRecordWhenStopPreviewing = false;
    private Bitmap mFakeBitmap = null;

    private boolean mNeedDelay = false;

    private boolean mNeedTwoFrame = false;
    private List<Integer> mPreviewFakeFrameBlurIndexList = new ArrayList<>();
    private final Object mPreviewFakeFrameBlurLock = new Object();

    private Surface mSurface;
    private int mSilentAudioTrackIndex = -1;

    private IAudioDeviceListener mAudioDeviceListener = null;

    private Lock mCreateCameraLock = new ReentrantLock();
    private Condition mCreateCameraCondition = mCreateCameraLock.newCondition();
    private Lock mOpenCameraLock = new ReentrantLock();
    private Condition mOpenCameraCondition = mOpenCameraLock.newCondition();
    /**
     * mHasOpenCamera is read under mOpenCameraLock and waited on through mOpenCameraCondition. Set
     * it under the same lock and signal, or the wait in the type 1000 callback never returns.
     */
    private boolean mHasOpenCamera = false;
    private Lock mSurfaceLock = new ReentrantLock();
    private Condition mSurfaceCondition = mSurfaceLock.newCondition();
    private Lock mInitDoneLock = new ReentrantLock();
    private Condition mInitDoneCondition = mInitDoneLock.newCondition();
    /**
     * In binding-view mode, mInitDone is set under mInitDoneLock and announced through
     * mInitDoneCondition when the engine reports init.
     */
    private boolean mInitDone = false;
    private boolean mNeedSetFirstFrame = false;

    private int mRadioMode = VEPreviewRadio.RADIO_9_16.ordinal();
    private VESize mSurfaceSize = new VESize(0, 0);
    private int mTranslateYInRatio11OrRound = 0;
    private float mPaddingBottomInRatio34Offset = 0.125F;
    private int mSetPreviewRatioFlag = 0;
    private VESize mRenderSize = new VESize(0, 0);
    private int mMirrorMode = VERecorder.VEMirrorMode.NO_MIRROR.ordinal();
    private int mRoundFilterIndex = -1;
    private VESize mAspectVideoOutputSize = null;

    private HashMap<Integer, Object> callbackMap = new HashMap<>();
    private final Object mCallbackMapLock = new Object();
    private boolean mIsARCoreSupported = false;
    private Cert cachedPrivacyCert = null;
    private ICameraPreview cameraPreview = null;

    public enum CamWithVideoType {
        CAM_WITH_VIDEO_TYPE_NORMAL,
        CAM_WITH_VIDEO_TYPE_DUET,
        CAM_WITH_VIDEO_TYPE_REACTION,
        CAM_WITH_VIDEO_TYPE_VIDEO_BG,
        CAM_WITH_VIDEO_TYPE_KARAOKE,
        CAM_WITH_VIDEO_TYPE_KARAOKE_PURE_AUDIO,
        CAM_WITH_VIDEO_TYPE_VIDEO_GIF_BG
    }

    private boolean mUseFaceDetectFocus = false;
    private int mFocusFaceDetectCount = 3;

    private VERecorder.VEFaceInfoCallback mFocusFaceInfoCallback = null;

    private Map<IStreamClient, List<Pair<VEClipParam, TEStreamPipeline>>> map = new HashMap<>();
    private Map<TEStreamPipeline, IStreamClient> pipelineMap = new HashMap<>();
    private Map<String, Long> streamHandle = new HashMap<>();

    public int mVStreamFilterIndex = -1;

    /**
     * Order matters here. mRecorder must exist before the camera, video data and effect clients,
     * which are built on its handles. setMessageAndCallbackClient runs after every listener is
     * attached.
     */
    public TERecorder(Context context, VERecorderResManager manager, VERenderView renderView) {
        super(context,manager,renderView);

        // A null render view is accepted; surface callbacks are then not registered.
        if (renderView != null) {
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
        mIsEnableVBoost = getEnableVBoost();
        // The VBoost strategy is installed and initialised only when enabled; otherwise the
        // resource manager gets no strategy.
        if (mIsEnableVBoost) {
            TEVBoostStrategy strategy = new TEVBoostStrategy();
            mSystemResManager.setStrategy(strategy);
            mSystemResManager.initStrategy(context);
        }

        mCallbackClient = new TECallbackClient();
        mCallbackClient.setOpenGLListeners(mOpenGLCallback);

        mCallbackClient.setCommonCallback(new TECommonCallback() {
            @Override
            public void onCallback(int type, int value, float value2, String msg) {
                VELogUtil.d(TAG, TextHelper.newBuilder("Callback:: type: 0x").append(Integer.toHexString(type))
                        .append("; msg: ").append(msg).toString());
                // State is dispatched before the type branches below run.
                dispatchStateMsg(type, value, value2, msg);

                if (type == VEInfo.TE_RECORD_INFO_RECORD_STOPPED) {
                    // Posted to the main thread. The callback is cleared after it fires, so each
                    // stop record request is answered at most once.
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mStopRecordCallback != null)
                                mStopRecordCallback.onDone(value);

                            mStopRecordCallback = null;

                            // Set when the stop came from stopping preview; it is reported once as
                            // state 1022 and then reset.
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

                    // Same one-shot rule as the stop callback: it runs on the main thread, then is
                    // cleared.
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mStartRecordCallback != null)
                                mStartRecordCallback.onDone(value);

                            mStartRecordCallback = null;
                        }
                    });
                } else if (type == VEInfo.TE_RECORD_INFO_PREPLAY_STOPPED) {
                    // Unlike the record callbacks, this runs on the callback thread and is not
                    // cleared, so it fires on every pre-play stop.
                    if (mStopPrePlayCallback != null)
                        mStopPrePlayCallback.onDone(value);
                } else if (type == 1051) {
                    // The camera is started only when both a camera client and a preview are
                    // present; otherwise the message is ignored.
                    if (mCameraClient != null && cameraPreview != null) {
                        VETraceUtils.beginSection("TECamera-start");
                        mCameraClient.start(cameraPreview);
                        VETraceUtils.endSection();
                    }
                } else if (type == 1000) {//绑定view模式下，等待相机打开后再启动相机。
                    // Blocks this callback thread until mHasOpenCamera turns true. An interrupt is
                    // only printed and the wait resumes.
                    if (mIsBindingViewMode && mCameraCapture != null) {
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
                    // Only in binding-view mode: waiters are woken first, then the stored display
                    // settings are pushed.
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
                    // Overwrites rather than adds; a start record message resets it to zero first.
                    mCountOfLastFragFrames = value;
                } else if (type == VEInfo.TE_INFO_RECORD_NEED_MIC) {
                    startAudioCaptureIfNeed();
                } else if (type == VEInfo.TE_INFO_PREVIEW_FIRST_FRAME_SCREEN) {
                    //首帧上屏消息此处不做处理
                } else if (type == VEInfo.TE_INFO_PREVIEW_RENDER_FPS) {
                    VELogUtil.d(TAG, "preview render fps = " + value2);
                    previewRenderFps = value2;
                } else if (type == VEInfo.TE_INFO_RECORD_RENDER_FPS) {
                    VELogUtil.d(TAG, "record render fps = " + value2);
                    recordRenderFps = value2;
                } else if (type == VEInfo.TE_INFO_RECORD_WRITE_FPS) {
                    VELogUtil.d(TAG, "record write fps = " + value2);
                    recordWriteFps = value2;
                } else if (type == VEInfo.TE_INFO_PREVIEW_FRAME_SCREEN) {
                    if (mOnFrameAvailableListenerExt != null) {
                        mOnFrameAvailableListenerExt.OnFrameAvailable(null);
                    }
                }

                // The user callback sees every type, after the internal handling above for the
                // same message.
                if (mUserCommonCallback != null) {
                    mUserCommonCallback.onCallback(type, value, value2, msg);
                }

                // Fake-frame blur resources are released only after the user callback has seen the
                // first fake frame, and only when the config switch is on.
                if (type == VEInfo.TE_INFO_PREVIEW_FIRST_FAKE_FRAME) {
                    if (TextHelper.getConfigBoolean("ve_camera_enable_preview_fake_frame_gaussian_blur", false)) {
                        releasePreviewFakeFrameResource(true);
                    }
                }

                // Every message reaches monitorData last, whatever its type.
                monitorData(type, value);
            }
        });

        mMessageClient.setErrorListener(new TECommonCallback() {
            @Override
            public void onCallback(int type, int value, float value2, String msg) {
                VELogUtil.e(TAG, TextHelper.newBuilder("Error:: type: 0x").append(Integer.toHexString(type))
                        .append("; msg: ").append(msg).toString());
                if (mErrorMsgListener != null) {
                    mErrorMsgListener.onCallback(type, value, value2, msg);
                }
            }
        });

        mMessageClient.setInfoListener(new TECommonCallback() {
            @Override
            public void onCallback(int type, int value, float value2, String msg) {
                VELogUtil.d(TAG, TextHelper.newBuilder("Info:: type: 0x").append(Integer.toHexString(type))
                        .append("; msg: ").append(msg).toString());
                if (mInfoMsgListener != null) {
                    // A recording timestamp is sent twice: first as a clip timestamp carrying the
                    // native SegmentFrameTime as value2, then as itself. Nothing is sent when no
                    // info listener is set.
                    if (type == VEInfo.TE_RECORD_INFO_RECORDING_TIMESTAMP) {
                        int FrameTime = mRecorder.getInt("SegmentFrameTime");
                        mInfoMsgListener.onCallback(VEInfo.TE_RECORD_INFO_RECORDING_CLIP_TIMESTAMP, value, FrameTime, msg);
                    }
                    mInfoMsgListener.onCallback(type, value, value2, msg);
                }
            }
        });

        mRecorder.setMessageAndCallbackClient(mMessageClient, mCallbackClient);

        mAudioDeviceListener = new IAudioDeviceListener() {
            @Override
            public void onAudioDeviceChanged(VEAudioDeviceType type) {
                // The async switch moves the effect call off this thread onto EXECUTOR. In both
                // paths the flag passed is true only for the DEFAULT device.
                if (TextHelper.getConfigBoolean("ve_enable_recorder_lowmem_async_mode", false)) {
                    EXECUTOR.execute(new SetAudioDeviceTypeTask(this,type));
                } else {
                    mEffect.setAudioDeviceType(type == VEAudioDeviceType.DEFAULT);
                }
            }
        };
    }



    /**
     * Fits targetSize's aspect ratio inside baseSize, keeping one side of baseSize. Example: base
     * 1080x1920 with target 720x720 gives ratio 1.0 > 0.5625, so width stays 1080 and height
     * becomes 1080. A null or invalid size gives 0x0.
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
            // Example: base 1080x1920 with target 1080x2400 gives ratio 0.45 < 0.5625, so height
            // stays 1920 and width becomes 1080 / 2400 * 1920 = 864.
            outputRenderSize.height = screenH;
            outputRenderSize.width = (int) (destW * 1f / targetSize.height * screenH);
        }
        return outputRenderSize;
    }

    private VESize calculateCaptureRenderSize(int outputWidth, int outputHeight) {
        // The picture size is built transposed, as (height, width), before the render size is
        // fitted into it.
        VESize originPicSize = new VESize(outputHeight, outputWidth);
        // Expects mDisplaySettings to be set.
        VESize renderSize = mDisplaySettings.getRenderSize();
        VESize actualRenderSize = aspectRenderSizeToAnotherSize(originPicSize, renderSize);
        // A zero side means the fit could not be made because an input was null or invalid.
        if (actualRenderSize.width == 0 || actualRenderSize.height == 0) {
            // 无法按渲染尺寸计算时，根据预览比例和View尺寸推算
            VELogUtil.e(TAG, "originPicSize: " + originPicSize + ", renderSize: " + renderSize + ", pictureSize: " + actualRenderSize
                    + ", surfaceSize: " + mSurfaceSize + ", ratio: " + mRadioMode + ", mRenderSize: " + mRenderSize);
            // Without a render view, the 0x0 result is returned as is.
            if (mRenderView == null) {
                return actualRenderSize;
            }
            VESize textPicSize = new VESize(outputWidth, outputHeight);
            if (mRadioMode == VEPreviewRadio.RADIO_1_1.ordinal() || mRadioMode == VEPreviewRadio.RADIO_ROUND.ordinal()) {

                // 1:1 and round modes make the picture square on its height.
                textPicSize.width = textPicSize.height;
            } else {
                VESize surfaceSize = new VESize(mRenderView.getWidth(), mRenderView.getHeight());
                int surfaceWidth = surfaceSize.width;
                // Zero view sides skip the crop, leaving the output size unchanged.
                if (surfaceWidth != 0) {
                    int surfaceHeight = surfaceSize.height;
                    if (surfaceHeight != 0) {
                        // Compares by cross-multiplying instead of dividing, and crops one side to
                        // follow the view's shape. Example: a 1080x1920 output on a 1080x1920 view
                        // gives 1080*1080 < 1920*1920, so height becomes 1080*1080/1920 = 607.
                        if (textPicSize.width * surfaceWidth < textPicSize.height * surfaceHeight) {
                            textPicSize.height = (int) (textPicSize.width * surfaceWidth * 1f / surfaceHeight);
                        } else if (textPicSize.width * surfaceWidth > textPicSize.height * surfaceHeight) {
                            textPicSize.width = (int) (textPicSize.height * surfaceHeight * 1f / surfaceWidth);
                        }
                    }
                }
            }
            // Swapped back, giving the same transposed orientation as the fitted path.
            actualRenderSize.width = textPicSize.height;
            actualRenderSize.height = textPicSize.width;
        }
        return actualRenderSize;
    }



    private NativeCallbacks.IOpenGLCallback mOpenGLCallback = new NativeCallbacks.IOpenGLCallback() {
        @Override
        public int onOpenGLCreate(int retCode) {
            TextHelper.logWithValue("onOpenGLCreate...ret:", retCode, TAG);
            // The OES texture is created here, inside the EGL context, so camera preview data can
            // be delivered when preview runs independent of a bound view.
            if (cameraPreview != null && cameraPreview.getCameraSettings().isCameraPreviewIndependent()) {
                //在EGL上下文中创建mOESTexture，为了外接模式(非绑定view模式)的相机预览数据回调
                mCameraClient.createFrameOESTextureIfNeed();
            }
            // The video data client learns of the GL environment before the camera starts.
            mVideoDataClient.onGLEnvInited();
            if (mCameraCapture != null) {
                // When a capture is set, the camera start result becomes this callback's return
                // value, and no 1000 message is sent.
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
            TextHelper.logWithValue("onOpenGLDestroy...ret:", retCode, TAG);
            // The camera and video data are released before 1001 is reported, so listeners hear of
            // the destroy only after both are gone.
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
            TextHelper.logWithValue("onPreviewSurface: ret = ", retCode, TAG);
            return 0;
        }
    };

    public int aecFilterIndex = -1;
}
