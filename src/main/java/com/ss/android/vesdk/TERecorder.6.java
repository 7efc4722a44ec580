package com.ss.android.vesdk;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.bef.effectsdk.message.MessageCenter;
import com.ss.android.ttve.nativePort.NativeCallbacks;
import com.ss.android.ttve.nativePort.TEAudioDataInterface;
import com.ss.android.ttve.nativePort.TEBundle;
import com.ss.android.ttve.nativePort.TECallbackClient;
import com.ss.android.ttve.nativePort.TERecorderInterface;
import com.ss.android.vesdk.audio.VEAudioCaptureListener;
import com.ss.android.vesdk.audio.VEAudioSample;
import com.ss.android.vesdk.camera.ICameraCapture;
import com.ss.android.vesdk.camera.TECamera;
import com.ss.android.vesdk.filterparam.VEAudioAECFilterParam;
import com.ss.android.vesdk.filterparam.VEBaseFilterParam;
import com.ss.android.vesdk.filterparam.VEBeautyFilterParam;
import com.ss.android.vesdk.filterparam.VEBlurFilterParam;
import com.ss.android.vesdk.filterparam.VEMIMOFilterParam;
import com.ss.android.vesdk.filterparam.VEMakeUpFilterParam;
import com.ss.android.vesdk.listener.VEDisplayParamsListener;
import com.ss.android.vesdk.proxy.TEDuetProxy;
import com.ss.android.vesdk.proxy.TEDuetV2Proxy;
import com.ss.android.vesdk.proxy.TEFuncProxy;
import com.ss.android.vesdk.proxy.TEVideoBGProxy;
import com.ss.android.vesdk.runtime.VERuntime;
import com.ss.android.vesdk.utils.TEArrayUtils;

import app.util.text.TextHelper;
import app.effect.task.SetDetectIntervalTask;
import app.effect.task.SetCameraFirstFrameOptimizeTask;
import app.effect.task.SetExternalFaceMakeupOpacityTask;
import app.effect.task.SetDLEEnableTask;
import app.effect.task.SetBgmMuteTask;
import app.effect.task.SetEffectBgmEnableTask;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TERecorder extends TERecorderBase implements TECamera.OnCameraInfoListener,
        com.ss.android.vesdk.render.VESurfaceCallback {

    public TERecorderInterface mRecorder;
    public VEEffect mEffect;
    private VEAudioCaptureListener mAudioCaptureListener;
    private TEAudioDataInterface mAudioDataInterface;
    private ICameraCapture mCameraCapture;
    private VEDisplaySettings mDisplaySettings;
    private VECommonCallback mUserCommonCallback = null;
    public TECallbackClient mCallbackClient;
    private int mBGMTrackIndex = -1;
    private TEFuncProxy mFuncProxy = null;
    private final Object mFuncLock = new Object();
    private int mCamTrack = 0;
    private int mDetectListenerFlag = 0;
    /**
     * Keys 12 (beauty) and 26 (makeup) map to the live param object and its track filter handle. A
     * negative handle means the filter is not attached.
     */
    private Map<Integer, Pair<VEBaseFilterParam, Integer>> mFilterMap = new HashMap<>();
    /**
     * Single worker thread, so tasks queued in low-memory async mode reach the effect in the order
     * the setters were called.
     */
    private final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private int mBlurFilterIndex = -1;
    private int mMimoFilterIndex = -1;
    private final Object mBlurFilterLock = new Object();

    public enum CamWithVideoType {
        CAM_WITH_VIDEO_TYPE_NORMAL,
        CAM_WITH_VIDEO_TYPE_DUET,
        CAM_WITH_VIDEO_TYPE_REACTION,
        CAM_WITH_VIDEO_TYPE_VIDEO_BG,
        CAM_WITH_VIDEO_TYPE_KARAOKE,
        CAM_WITH_VIDEO_TYPE_KARAOKE_PURE_AUDIO,
        CAM_WITH_VIDEO_TYPE_VIDEO_GIF_BG,
    }
    private CamWithVideoType mRecorVideoType = CamWithVideoType.CAM_WITH_VIDEO_TYPE_NORMAL;
    private int mMirrorMode = VERecorder.VEMirrorMode.NO_MIRROR.ordinal();
    public int aecFilterIndex = -1;

    @Override
    public void setAudioCaptureListener(final VEAudioCaptureListener listener) {
        // When audio capture runs in Java, the listener is registered on mVEAudioCapture.
        // Registration only changes when switching between null and non-null.
        if (VERuntime.getInstance().isEnableAudioCapture()) {
            if (listener == null && mAudioCaptureListener != null) {
                mVEAudioCapture.removeCaptureListener(mAudioCaptureListener);
            } else if (mAudioCaptureListener == null && listener != null) {
                mVEAudioCapture.addCaptureListener(listener);
            }
            mAudioCaptureListener = listener;
        } else {
            // Otherwise audio comes through the native callback, and each buffer is wrapped using
            // its full capacity as the sample size. A null listener still installs a callback, and
            // that callback drops every buffer.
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
        // Only TEAudioDataInterface implementations are accepted. For anything else the failure is
        // logged and the previous consumer is kept.
        if (listener instanceof  TEAudioDataInterface) {
            mAudioDataInterface = (TEAudioDataInterface) listener;
            VELogUtil.i("TERecorder", "setAudioConsumer: " + mAudioDataInterface);
        } else {
            VELogUtil.i("TERecorder", "setAudioConsumer failed");
        }
    }

    public int setAudioStreamInfo(List<String> paths, List<Integer> trimIns, List<Integer> trimOuts,
            List<Double> speeds, boolean loop) {
        // Paths, trims and speeds are parallel lists, one entry per clip. The track index returned
        // by setBundle is sent back on the next call, so the first call carries -1 and later calls
        // reuse the returned track. Always returns 0.
        TEBundle audioStreamInfo = TEBundle.obtain();
        audioStreamInfo.setInt("TrackIndex", mBGMTrackIndex);
        audioStreamInfo.setInt("TrackType", 1);
        audioStreamInfo.setStringArray("Paths", TEArrayUtils.toStringArray(paths));
        audioStreamInfo.setIntArray("TrimIns", TEArrayUtils.toIntArray(trimIns));
        audioStreamInfo.setIntArray("TrimOuts", TEArrayUtils.toIntArray(trimOuts));
        audioStreamInfo.setDoubleArray("Speeds", TEArrayUtils.toDoubleArray(speeds));
        audioStreamInfo.setBool("Loop", loop);
        mBGMTrackIndex = mRecorder.setBundle("AudioStreamInfo", audioStreamInfo);
        return 0;
    }

    @Override
    public void setBackground(int nR, int nG, int nB, int nA) {
        // Channels in 0..255 are scaled to 0..1, for example 128 becomes about 0.502.
        mRecorder.setBackground(nR / 255.0f, nG / 255.0f, nB / 255.0f, nA / 255.0f);
    }

    @Override
    public int setBeautyFace(int beautytype, String resPath) {
        // key 12 holds the beauty filter and its track filter handle
        Pair<VEBaseFilterParam, Integer> filterPair = mFilterMap.get(12);
        // The stored param object is reused, so intensities set through setBeautyFaceIntensity
        // survive a change of beauty type.
        VEBeautyFilterParam filter = filterPair != null ? (VEBeautyFilterParam) filterPair.first : new VEBeautyFilterParam();
        int handler = filterPair != null ? filterPair.second : -1;

        // Type 0 detaches the filter only if one is attached. With none attached, 0 falls through
        // and attaches a filter of type 0.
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
            // Attached to the camera track mCamTrack, with the same -1, -1 range as the makeup
            // filter.
            handler = mEffect.addTrackFilter(0, mCamTrack, filter, -1, -1);
        }

        // An existing pair already points at the same mutated param object, so a new pair is
        // needed only on first attach.
        if (filterPair == null) {
            filterPair = new Pair<>(filter, handler);
        }

        mFilterMap.put(12, filterPair);
        return 0;
    }

    @Override
    public int setBeautyFaceIntensity(final float fSmooth, final float fWhiten) {
        Pair<VEBaseFilterParam, Integer> filterPair = mFilterMap.get(12);
        // -105 means no beauty filter has been attached through setBeautyFace.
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
        // In low-memory async mode this returns before the effect sees the value. Work is queued
        // on EXECUTOR so it stays ordered with the other async setters.
        if (TextHelper.getBoolConfig("ve_enable_recorder_lowmem_async_mode", false)) {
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
        if (TextHelper.getBoolConfig("ve_enable_recorder_lowmem_async_mode", false)) {
            EXECUTOR.execute(new SetCameraFirstFrameOptimizeTask(this, enable));
        } else {
            mEffect.setCameraFirstFrameOptimize(enable);
        }
    }

    @Override
    public void setCameraStateListener(VEListener.VECameraStateExtListener cameraCallback) {
        super.setCameraStateListener(cameraCallback);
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
            // Only one function proxy exists at a time. A proxy of another kind, such as duet, is
            // destroyed before the video background proxy takes its place.
            if (mFuncProxy != null && !(mFuncProxy instanceof TEVideoBGProxy)) {
                mFuncProxy.onDestroy();
                mFuncProxy = null;
            }

            if (null == mFuncProxy) {
                mFuncProxy = new TEVideoBGProxy(this, url, cutoutVideo, alphaVideo);
                mFuncProxy.onCreate();
            }
            ((TEVideoBGProxy) mFuncProxy).changeVideo(url, cutoutVideo, alphaVideo);
            // Both the cutout and the alpha video are needed. Otherwise the recorder goes back to
            // normal mode and the proxy just created or changed is torn down.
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
        if (TextHelper.getBoolConfig("ve_enable_recorder_lowmem_async_mode", false)) {
            EXECUTOR.execute(new SetDLEEnableTask(this, enable));
        } else {
            mEffect.setDLEEnable(enable);
        }
    }

    @Override
    public void setDetectInterval(int interval) {
        if (TextHelper.getBoolConfig("ve_enable_recorder_lowmem_async_mode", false)) {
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

            // The lock keeps concurrent calls from attaching two blur filters. Effects other than
            // GAUSSIAN_BLUR and NONE leave the blur filter as it is.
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

        // The MIMO filter stays attached only while the layout and camera output sizes are both
        // present and valid. Otherwise it is removed.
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
        // Effect rotation goes straight to the effect as well as into the bundle.
        mEffect.setEffectRotation(displaySettings.getEffectRotation());
        bundle.setInt("DisplayRotation", displaySettings.getDisplayRotation());
        bundle.setBool("AdaptSurfaceSize", displaySettings.isForceAdaptSurfaceSize());
        VEDisplaySettings.Builder builder = new VEDisplaySettings.Builder(displaySettings);
        bundle.setFloat("DisplayRatio", displaySettings.getDisplayRatio());
        // Render size falls back to the one stored by an earlier call, so some earlier call must
        // have supplied settings with a render size.
        if (displaySettings.getRenderSize() != null) {
            bundle.setInt("RenderWidth", displaySettings.getRenderSize().width);
            bundle.setInt("RenderHeight", displaySettings.getRenderSize().height);
        } else {
            bundle.setInt("RenderWidth", mDisplaySettings.getRenderSize().width);
            bundle.setInt("RenderHeight", mDisplaySettings.getRenderSize().height);
            builder.setRenderSize(mDisplaySettings.getRenderSize());
        }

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
        mDisplaySettings = displaySettings;
        // The bundle is handed to the native recorder before setDisplaySettings is called, so that
        // call applies the values just set.
        return mRecorder.setDisplaySettings();
    }

    @Override
    public void setDuetVideoCompleteCallback(Runnable runnable) {
        synchronized (mFuncLock) {
            // Only a duet proxy, V1 or V2, receives the callback. Otherwise the call is ignored.
            if (mFuncProxy != null && mFuncProxy instanceof TEDuetProxy) {
                ((TEDuetProxy)mFuncProxy).setDuetVideoCompleteCallback(runnable);
            }
        }
    }

    @Override
    public void setEffectBgmEnable(boolean enable) {
        if (TextHelper.getBoolConfig("ve_enable_recorder_lowmem_async_mode", false)) {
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
        // Both native flags are set before the filter changes. The result is -1 if either flag
        // fails, and the filter calls do not affect it.
        int ret1 = mRecorder.setBool("AEC", enable);
        int ret2 = mRecorder.setString("AecModelPath", modelPath);
        if (enable) {
            // Re-enabling replaces the existing AEC filter, so a new model path takes effect. The
            // filter goes on track type 1 over the range 0 to Integer.MAX_VALUE.
            if (aecFilterIndex >= 0) {
                mEffect.removeTrackFilter(aecFilterIndex);
            }

            final VEAudioAECFilterParam filterParam = new VEAudioAECFilterParam(modelPath);
            aecFilterIndex = mEffect.addTrackFilter(1, 0, filterParam, 0, Integer.MAX_VALUE);
        } else {
            mEffect.removeTrackFilter(aecFilterIndex);
            aecFilterIndex = -1;
        }
        return ret1 == 0 && ret2 == 0
                ? 0 : -1;
    }

    @Override
    public void setEnableDuetV2(boolean useTextureV2) {
        // Nothing is done when there are no duet settings or when the flag already has the
        // requested value.
        if (null == mVEDuetSettings || useTextureV2 == mVEDuetSettings.getEnableV2()) {
            VELogUtil.w("TERecorder", "setEnableDuetV2 fail.");
            return;
        }
        mVEDuetSettings.setEnableV2(useTextureV2);
        synchronized (mFuncLock) {
            // Without encode settings, only the V2 flag changes and the proxy is left as it is.
            if (mVideoEncodeSettings != null) {
                // Switching a V1 duet proxy to V2 moves its state across with moveFrom rather than
                // rebuilding it, and leaves mRecorVideoType unchanged. Every other case destroys
                // the current proxy and creates a new one in duet mode.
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
        // The sample rate is sent as AudioLoudness only when enabling. Always returns 0.
        mRecorder.setBool("EnableLoudness", enable);
        if (enable) {
            mRecorder.setInt("AudioLoudness", nSampleRate);
        }
        return 0;
    }

    @Override
    public void setExposureCompensation(int value) {
        // Ignored when no camera capture is attached.
        if (null == mCameraCapture) {
            return;
        }

        mCameraCapture.setExposureCompensation(value);
    }

    @Override
    public void setExternalFaceMakeupOpacity(String label, float smoothIntensity,
            float whiteningIntensity) {
        if (TextHelper.getBoolConfig("ve_enable_recorder_lowmem_async_mode", false)) {
            EXECUTOR.execute(new SetExternalFaceMakeupOpacityTask(this, label, smoothIntensity, whiteningIntensity));
        } else {
            mEffect.setExternalFaceMakeupOpacity(label, smoothIntensity, whiteningIntensity);
        }
    }

    @Override
    public int setFaceMakeUp(String path, float fLipStick, float fBlush) {
        // key 26 holds the makeup filter and its track filter handle
        Pair<VEBaseFilterParam, Integer> filterPair = mFilterMap.get(26);
        // As with beauty, the stored param object is reused. Lipstick and blush intensities are
        // overwritten on every call, and this method has no detach path.
        VEMakeUpFilterParam filter = filterPair != null ? (VEMakeUpFilterParam) filterPair.first : new VEMakeUpFilterParam();
        int handler = filterPair != null ? filterPair.second : -1;

        // A null path is stored as an empty string.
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

}
