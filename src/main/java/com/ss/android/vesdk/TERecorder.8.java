package com.ss.android.vesdk;

import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.ss.android.medialib.presenter.IStickerRequestCallback;
import com.ss.android.ttve.nativePort.TEBundle;
import com.ss.android.ttve.nativePort.TERecorderInterface;
import com.ss.android.ttve.nativePort.TEStreamPipeline;
import com.ss.android.vesdk.camera.ICameraCapture;
import com.ss.android.vesdk.camera.TECamera;
import com.ss.android.vesdk.clipparam.VEClipParam;
import com.ss.android.vesdk.filterparam.VEBaseFilterParam;
import com.ss.android.vesdk.filterparam.VEBeautyFilterParam;
import com.ss.android.vesdk.filterparam.VEReshapeFilterParam;
import com.ss.android.vesdk.filterparam.VERoundFilterParam;
import com.ss.android.vesdk.proxy.TEFuncProxy;
import com.ss.android.vesdk.proxy.TEVideoBGProxy;
import com.ss.android.vesdk.stream.port.IStreamClient;

import app.util.text.TextHelper;
import app.effect.task.SetRenderCacheStringTask;
import app.effect.task.SetStickerRequestCallbackTask;
import app.effect.task.SetRenderCacheTextureTask;
import app.effect.task.SetVEEffectParamsTask;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class TERecorder extends TERecorderBase implements TECamera.OnCameraInfoListener,
        com.ss.android.vesdk.render.VESurfaceCallback {
    private TERecorderContext mRecorderContext;
    public TERecorderInterface mRecorder;
    public VEEffect mEffect;

    public enum RecordStatus {
        IDLE,
        INTED,
        RUNNING,
        RECORDING
    }
    private ICameraCapture mCameraCapture;
    /**
     * -1 means no BGM track is attached.
     */
    private int mBGMTrackIndex = -1;
    private int mCamTrack = 0;
    /**
     * Key 12 holds a VEBeautyFilterParam and key 13 a VEReshapeFilterParam, as the casts require.
     * Each value pairs the live param object with its track filter index. Setters mutate that
     * object in place and push it again.
     */
    private Map<Integer, Pair<VEBaseFilterParam, Integer>> mFilterMap = new HashMap<>();
    /**
     * Single thread, so async low-memory-mode tasks run one at a time in submission order.
     */
    private final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private TEFuncProxy mFuncProxy = null;
    /**
     * Guards every read and cast of mFuncProxy.
     */
    private final Object mFuncLock = new Object();
    private Lock mInitDoneLock = new ReentrantLock();
    @Deprecated
    @Override
    public void setPreviewRatio(int ratio, float scaleMax, VESize previewSize, VESize renderSize) {
        mRadioMode = ratio;
        mRenderSize = renderSize;
        boolean isSurfaceChange = false;
        boolean setRatio = ratio == VEPreviewRadio.RADIO_FULL.ordinal()
                || ratio == VEPreviewRadio.RADIO_9_16.ordinal();
        // Leaving round mode drops its filter, so a later switch back to round adds a fresh one.
        if (mRoundFilterIndex != -1 && ratio != VEPreviewRadio.RADIO_ROUND.ordinal()) {
            mEffect.removeTrackFilter(mRoundFilterIndex);
            mRoundFilterIndex = -1;
        }
        mInitDoneLock.lock();
        if (mCameraCapture != null && mInitDone) {
            // A size change is only detected once a camera exists and init is done. Before that
            // the requested size is only stored in mCameraPreviewSize.
            isSurfaceChange = !previewSize.equals(mCameraCapture.getCameraSettings().getPreviewSize());
        }

        if (isSurfaceChange) {
            // Runs only when the preview size really changed. stopRender(true) here is paired with
            // stopRender(false) after the display settings below. The camera gets its new preview
            // size in between, and the display is cleared to opaque black.
            stopRender(true);
            mCameraCapture.changePreviewSize(previewSize);
            clearDisplayColor(0,0,0,255);
        }

        if (setRatio) {
            mSetPreviewRatioFlag = mSetPreviewRatioFlag | FLAG_SET_PREVIEW_RADIO;
            VESize surfaceSize = null;
            // FLAG_SET_PREVIEW_RADIO was just OR-ed into the flag, so (mSetPreviewRatioFlag & 3) >
            // 0 always holds here and the branch taken depends only on mInitDone.
            if ((mSetPreviewRatioFlag & 3) > 0 && mInitDone) {
                // Full and 9:16 fit the render size to the surface aspect and use centre-crop.
                // Every other ratio keeps renderSize as given and uses centre-inside.
                surfaceSize = aspectRenderSizeToAnotherSize(mRenderSize, mSurfaceSize);
                setDisplaySettings(new VEDisplaySettings.Builder()
                        .setRenderSize(surfaceSize)
                        .setFitMode(VEDisplaySettings.VEDisplayFitMode.SCALE_MODE_CENTER_CROP)
                        .build());
                mSetPreviewRatioFlag = 0;
            } else if (!mInitDone && (mSetPreviewRatioFlag & 3) > 0) {
                // Before init nothing is applied. Display and encode settings are only stored for
                // later, and the encode resolution follows the same computed size.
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
            // The output size is pushed only for a computed, valid size.
            if (surfaceSize != null && surfaceSize.isValid()) changeVideoOutputSizeViaInner(surfaceSize.width, surfaceSize.height);
        } else {
            if (ratio == VEPreviewRadio.RADIO_ROUND.ordinal() && mRoundFilterIndex == -1) {
                VERoundFilterParam round = new VERoundFilterParam();
                round.radius = 0.5f;
                mRoundFilterIndex = mEffect.addTrackFilter(0, mCamTrack, round, -1, -1);
            }
            if (ratio == VEPreviewRadio.RADIO_1_1.ordinal() || ratio == VEPreviewRadio.RADIO_ROUND.ordinal()) {
                // Width 0 is still the initial VESize(0,0), i.e. no surface size has been recorded
                // yet.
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
        // Returns -105 while recording, or in DUET mode when the audio graph refactor is enabled.
        if (getRecordStatus() != RecordStatus.RECORDING.ordinal() &&
                (!mRecorderContext.isEnableAudioGraphRefactor() || getCurRecordMode() != VERecordMode.DUET)) {
            super.setRecordBGM(bgmPath, start, end, loopCount);
            if (TextUtils.isEmpty(bgmPath)) {
                TEBundle bundle = TEBundle.obtain();
                if (mBGMTrackIndex >= 0) {
                    bundle.setInt("TrackIndex", mBGMTrackIndex);
                    bundle.setInt("TrackType", 1);
                    ret = mRecorder.setBundle("RemoveTrack", bundle);
                    if (ret == 0) {
                        synchronized (mFuncLock) {
                            if (mFuncProxy != null && mFuncProxy instanceof TEVideoBGProxy) {
                                // Removing BGM in video-background mode focuses audio on a single
                                // track. Adding BGM below turns that off again.
                                mRecorder.setBool("FocusSingleAudioTrack", true);
                                ((TEVideoBGProxy) mFuncProxy).removeRecordBGM(mBGMTrackIndex);
                            }
                        }
                        // The track index is cleared only when removal succeeded. On success,
                        // alignTo below then receives -1.
                        mBGMTrackIndex = -1;
                    }
                    if (mRecorderContext.isEnableAudioGraphRefactor()) alignTo(mBGMTrackIndex, 1, -1, -1);
                    return ret;
                }
            }
            if (isVideoBgMode()) {
                mRecorder.setBool("FocusSingleAudioTrack", false);
            }
            // An empty path with no BGM track (mBGMTrackIndex < 0) also reaches this call. start
            // and end are narrowed to int, so values beyond Integer.MAX_VALUE wrap. The volume is
            // fixed at 1.0, and looping is on only when loopCount == 1.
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
        // Enabled only when the config value is a Boolean true. Otherwise the duration is ignored
        // without error.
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
        // A null listener adds nothing, so the call only detaches the previous
        // mRecorderStateListener.
        if (VERecorderStateListener != null) {
            addRecorderStateListener(VERecorderStateListener);
        }
        removeRecorderStateListener(mRecorderStateListener);
        super.setRecorderStateListener(VERecorderStateListener);
    }

    @Override
    public void setRenderCacheString(String path, String cache) {
        // With ve_enable_recorder_lowmem_async_mode on, the call is queued and returns before the
        // effect sees it.
        if (TextHelper.getConfigBoolean("ve_enable_recorder_lowmem_async_mode", false)) {
            EXECUTOR.execute(new SetRenderCacheStringTask(this, path, cache));
        } else {
            mEffect.setRenderCacheString(path, cache);
        }
    }

    @Override
    public void setRenderCacheTexture(String tag, String texturePath) {
        if (TextHelper.getConfigBoolean("ve_enable_recorder_lowmem_async_mode", false)) {
            EXECUTOR.execute(new SetRenderCacheTextureTask(this, tag, texturePath));
        } else {
            mEffect.setRenderCacheTexture(tag, texturePath);
        }
    }

    @Override
    public int setReshapeIntensity(int key, float value) {
        // Works only after setReshapeResource or setReshapeParam has added the reshape filter.
        // Otherwise it returns -105.
        Pair<VEBaseFilterParam, Integer> pair = mFilterMap.get(13);
        if (pair == null) return -105;
        VEReshapeFilterParam param = (VEReshapeFilterParam) pair.first;
        int index = pair.second;
        if (index < 0) return -105;
        // Key 4 sets eye and key 5 sets cheek intensity. Other keys change nothing, but the param
        // is still pushed.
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
        // A null path is stored as an empty string.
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
            // The first call adds the reshape filter on the camera track. Later calls update it
            // through the stored index.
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

        // Stored as given, null included; unlike the reshape setters there is no substitution.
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
        // setSkinTone must run first; it creates the entry under key 12.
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
        if (TextHelper.getConfigBoolean("ve_enable_recorder_lowmem_async_mode", false)) {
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
        if (TextHelper.getConfigBoolean("ve_enable_recorder_lowmem_async_mode", false)) {
            EXECUTOR.execute(new SetVEEffectParamsTask(this, params));
            // In async mode the real result is not available, so 0 only means the task was queued.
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
        // A non-negative trackIndex sets that track's volume. A negative one sets the global
        // volume.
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

    private static int FLAG_SET_PREVIEW_RADIO = 0x1;
    private VEDisplaySettings mDisplaySettings;
    /**
     * The default is the 9:16 ordinal, matching the ratio list's crop branch.
     */
    private int mRadioMode = VEPreviewRadio.RADIO_9_16.ordinal();
    private boolean mInitDone = false;
    private VESize mSurfaceSize = new VESize(0, 0);
    private int mTranslateYInRatio11OrRound = 0;
    private int mSetPreviewRatioFlag = 0;
    private VESize mRenderSize = new VESize(0, 0);
    private VESize mCameraPreviewSize;
    /**
     * -1 means no round filter is on the camera track.
     */
    private int mRoundFilterIndex = -1;
    private Map<IStreamClient, List<Pair<VEClipParam, TEStreamPipeline>>> map = new HashMap<>();
}
