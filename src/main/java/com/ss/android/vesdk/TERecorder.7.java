package com.ss.android.vesdk;
import android.util.Pair;
import androidx.annotation.Nullable;
import com.ss.android.ttve.model.VEFrame;
import com.ss.android.ttve.nativePort.NativeCallbacks;
import com.ss.android.ttve.nativePort.TEBundle;
import com.ss.android.ttve.nativePort.TECallbackClient;
import com.ss.android.ttve.nativePort.TERecorderInterface;
import com.ss.android.vesdk.camera.TECamera;
import com.ss.android.vesdk.faceinfo.VEFaceAttributeInfo;
import com.ss.android.vesdk.faceinfo.VEFaceDetectInfo;
import com.ss.android.vesdk.filterparam.VEBaseFilterParam;
import com.ss.android.vesdk.filterparam.VEColorFilterParam;
import com.ss.android.vesdk.filterparam.VEExposureFilterParam;
import com.ss.android.vesdk.filterparam.VEMakeUpFilterParam;
import com.ss.android.vesdk.filterparam.VEReshapeFilterParam;
import com.ss.android.vesdk.lens.VEAdaptiveSharpenParams;
import com.ss.android.vesdk.lens.VEBaseRecorderLensParams;
import com.ss.android.vesdk.lens.VELumaDetectParams;
import com.ss.android.vesdk.lens.VEOneKeyProcessParams;
import com.ss.android.vesdk.lens.VERhythmicMotionParam;
import com.ss.android.vesdk.lens.VETaintSceneDetectParams;
import com.ss.android.vesdk.util.TEBundleFactory;

import app.util.text.TextHelper;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 负责录制合成相关操作.
 */

public class TERecorder extends TERecorderBase implements
        TECamera.OnCameraInfoListener,
        com.ss.android.vesdk.render.VESurfaceCallback {

    private int mCurrentLandscape;
    private VEDisplaySettings mDisplaySettings;
    private VEPreviewSettings mVEPreviewSettings;

    private int mCamTrack = 0;
    /**
     * Each key is a filter type and maps to its param object and track filter index. The first
     * call adds the filter to the camera track, and later calls change the same param object and
     * update that index.
     */
    private Map<Integer, Pair<VEBaseFilterParam, Integer>> mFilterMap = new HashMap<>();
    /**
     * With the low-memory async flag on, the algorithm switches below run in call order on this
     * single thread. They may still be pending when the setter returns.
     */
    private final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private boolean mInitDone = false;
    private boolean mNeedSetFirstFrame = false;
    private int mRadioMode = VEPreviewRadio.RADIO_9_16.ordinal();
    private VESize mSurfaceSize = new VESize(0, 0);
    private float mPaddingBottomInRatio34Offset = 0.125f;
    private VESize mRenderSize = new VESize(0, 0);

    private HashMap<Integer, Object> callbackMap = new HashMap<>();
    private final Object mCallbackMapLock = new Object();

    public VEEffect mEffect;
    public TERecorderInterface mRecorder;
    public TECallbackClient mCallbackClient;

    @Override
    public int setFaceReshape(String path, float eyeValue, float cheekValue) {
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

        // The map entry is written only when a new track filter was added.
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
        // This shares key 7 with setFilter, so both methods edit one color filter. This one also
        // resets the right-side fields and turns on useFilterV3, which setFilter leaves as last
        // set.
        boolean isEmpty = mFilterMap.get(7) == null;

        VEColorFilterParam param = isEmpty ? new VEColorFilterParam() : (VEColorFilterParam) mFilterMap.get(7).first;

        int mid = isEmpty ? -1 : mFilterMap.get(7).second;

        param.leftFilterPath = leftFilterResPath == null ? "" : leftFilterResPath;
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
        // Without a render view the size is passed as 0x0.
        int width = mRenderView != null ? mRenderView.getWidth() : 0;
        int height = mRenderView != null ? mRenderView.getHeight() : 0;
        setFocus(x, y, width, height);
    }

    @Override
    public void setFocusWithFaceDetect() {
        // An array lets the anonymous callback count down. The first three face results are
        // ignored before focusing, and focus happens once before the callback removes itself.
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
                    // Only the first detected face is used.
                    x = faceDetectInfo.getInfo()[0].getRect().centerX();
                    y = faceDetectInfo.getInfo()[0].getRect().centerY();
                    // Face coordinates are in render pixels and are scaled to the view. Example:
                    // centre x 360 in a 720-wide render on a 1080-wide view gives 540.
                    float faceX = (float) (x * 1.0 / mRenderSize.width) * getRenderView().getWidth();
                    float faceY = (float) (y * 1.0 / mRenderSize.height) * getRenderView().getHeight();

                    int renderWidth = mRenderView != null ? mRenderView.getWidth() : 0;
                    int renderHeight = mRenderView != null ? mRenderView.getHeight() : 0;

                    VEFocusSettings focusSettings = new VEFocusSettings.Builder((int) faceX, (int) faceY,
                            renderWidth, renderHeight, mContext.getResources().getDisplayMetrics().density).build();

                    focusSettings.setFromUser(false);
                    setFocus(focusSettings);
                } else {
                    // With no face info, focus falls back to the view centre.
                    setFocus(getRenderView().getWidth() / 2f, getRenderView().getHeight() / 2f);
                }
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
        // Channels go from 0–255 to 0–1, so 128 becomes about 0.502.
        mRecorder.setFollowingShotWindowsBackground(r / 255.0f, g / 255.0f, b / 255.0f, a / 255.0f);
    }

    @Override
    public void setForceAlgorithmEnableCount(int count){
        mEffect.setForceAlgorithmEnableCount(count);
    }

    @Override
    public void setForceAlgorithmExecuteCount(int count) {
        if (TextHelper.getConfigBoolean("ve_enable_recorder_lowmem_async_mode", false)) {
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
        if (TextHelper.getConfigBoolean("ve_enable_recorder_lowmem_async_mode", false)) {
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
        if (mCurrentLandscape == relativeLandscape) {
            return 0;
        }

        int landscapeDiff = Math.abs(mCurrentLandscape - relativeLandscape);
        VESize renderSize;
        // A quarter turn swaps the render width and height, for example 720x1280 becomes 1280x720.
        // A half turn keeps the size.
        if (landscapeDiff == 90 || landscapeDiff == 270) {
            // 0 <-> 90 / 180 <-> 90 比如 （宽 720 高 1280）(高 720 宽 1280)
            renderSize = new VESize(mDisplaySettings.getRenderSize().height, mDisplaySettings.getRenderSize().width);
        } else {
            // 180 <-> 0
            renderSize = mDisplaySettings.getRenderSize();
        }
        // The effect and encoder rotation run the other way from the device: landscape 90 gives
        // 270, and landscape 0 gives 360 rather than 0.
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
        // The follow-shot degree gets the raw landscape value, not previewRotation.
        bundle.setInt("FollowShotDegree", landscape);
        mRecorder.setBundle("SetFollowShotDegree", bundle);

        // This is updated last, so a repeat call with the same value returns early above.
        mCurrentLandscape = landscape;
        return 0;
    }

    @Override
    public void setLargeMattingModelEnable(boolean enable) {
        if (TextHelper.getConfigBoolean("ve_enable_recorder_lowmem_async_mode", false)) {
            EXECUTOR.execute(() -> mEffect.setLargeMattingModelEnable(enable));
        } else {
            mEffect.setLargeMattingModelEnable(enable);
        }
    }

    /**
     * 设置Lens参数
     */
    @Override
    public void setLensParams(VEBaseRecorderLensParams params, final VERecorder.VERecorderLensCallback recorderLensCallback) {

        synchronized (mCallbackMapLock) {
            // There is one lens callback per algorithm flag, and a later call for the same flag
            // replaces it.
            callbackMap.put(params.algorithmFlag, recorderLensCallback);
        }
        // Native results are routed by type through callbackMap, so replacing the client's lens
        // callback here keeps earlier flags working.
        NativeCallbacks.ILensCallback lensCallback =new NativeCallbacks.ILensCallback() {
            @Override
            public void onSuccess(int type, float value, int others) {
                VERecorder.VERecorderLensCallback callback = (VERecorder.VERecorderLensCallback) callbackMap.get(type);
                if (callback != null) {
                    callback.onSuccess(type, value,others);
                }
            }

            @Override
            public void onError(int type, int error, String msg) {
                VERecorder.VERecorderLensCallback callback = (VERecorder.VERecorderLensCallback) callbackMap.get(type);
                if (callback != null) {
                    callback.onError(type, error, msg);
                }
            }

            @Override
            public void onInfo(int type, int infoType, int extra, String msg) {
                VERecorder.VERecorderLensCallback callback = (VERecorder.VERecorderLensCallback) callbackMap.get(type);
                if (callback != null) {
                    callback.onInfo(type, infoType, extra, msg);
                }
            }
        };
        mCallbackClient.setLensCallback(lensCallback);
        switch (params.algorithmFlag) {
            // Flags 15 and 27 both send luma detect params.
            case 15:
            case 27:
                TEBundle bundle = TEBundleFactory.from((VELumaDetectParams) params);
                mRecorder.setBundle("lumaDetect", bundle);
                break;
            case 21:
                bundle = TEBundleFactory.from((VETaintSceneDetectParams) params);
                mRecorder.setBundle("taintSceneDetect", bundle);
                // Taint scene detection also needs lens processing turned on.
                enableLensProcess(21, true);
                break;
            case 28:
                bundle = TEBundleFactory.from((VEOneKeyProcessParams) params);
                // IsFirstFrame is sent at most once per set of mNeedSetFirstFrame.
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
            // An unknown flag still registers its callback but sends no bundle.
            default:
                break;
        }
    }

    @Override
    public int setMaleMakeupState(boolean isMale) {
        // When effects pass through with no effect filter, this is a no-op that still returns 0.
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

    private VECommonCallback mErrorMsgListener = null;
    private VECommonCallback mInfoMsgListener = null;


    @Override
    public void setOnFrameAvailableListenerExt(final VERecorder.OnFrameAvailableListenerExt listener) {
        super.setOnFrameAvailableListenerExt(listener);
        TEBundle bundle = TEBundle.obtain();
        if (listener != null) {
            VERecorder.OnFrameAvailableListenerExt.Config config = listener.config();
            // A listener with a null config still sends an empty bundle.
            if (config != null) {
                // Only YUV420P frames come through the buffered native callback. Any other format
                // just turns on frame screen info.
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
            // Clearing the listener also stops the native frame callback and screen info.
            mCallbackClient.setBufferedFrameListener(null);
            bundle.setBool("EnableFrameScreenInfo", false);
        }
        mRecorder.setBundle("OnFrameAvailable", bundle);
    }

    @Override
    public void setOnInfoListener(VECommonCallback listener) {
        VELogUtil.i("TERecorder", "setOnInfoListener=" + listener);
        this.mInfoMsgListener = listener;
        // Timestamp callbacks stay on only while an info listener is set.
        enableTimestampCallback(mInfoMsgListener != null);
    }


    @Override
    public void setPaddingBottomInRatio34(final float paddingBottomInRatio34) {
        VELogUtil.i("TERecorder", "setPaddingBottomInRatio34 from " + mViewportPaddingBottomInRadio34 + " to " + paddingBottomInRatio34);
        // The base call must come first: the log above reads the old padding, and the shift below
        // reads the new one.
        super.setPaddingBottomInRatio34(paddingBottomInRatio34);
        if (mRadioMode == VEPreviewRadio.RADIO_1_1.ordinal() || mRadioMode == VEPreviewRadio.RADIO_ROUND.ordinal()) {
            // Only 1:1 and round preview move the picture; other ratios just keep the base-class
            // value. The shift is measured against a 3:4 frame of the surface width, less a fixed
            // 0.125 offset. Example: width 720 gives height 960, and padding 0.2 gives (0.2 -
            // 0.125) * 960 = 72.
            int translateY = (int)((mViewportPaddingBottomInRadio34 - mPaddingBottomInRatio34Offset) * (mSurfaceSize.width * 4.0f / 3));
            VEDisplaySettings previewSettings = new VEDisplaySettings.Builder()
                    .setRenderSize(mRenderSize)
                    .setTranslateY(translateY)
                    .setFitMode(VEDisplaySettings.VEDisplayFitMode.SCALE_MODE_CENTER_INSIDE)
                    .build();
            // Before init the settings are only kept in mDisplaySettings, to be applied later.
            if (mInitDone) {
                setDisplaySettings(previewSettings);
            } else {
                // not initialized yet: keep the settings for later
                mDisplaySettings = previewSettings;
            }
        }
    }

}
