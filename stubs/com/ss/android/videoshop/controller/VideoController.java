// Stand-in for the video player SDK's controller: plays a PlayEntity on a video engine (from the engine pool, the host's factory or a new one), keeps the play status and reports each step to the play listener.
package com.ss.android.videoshop.controller;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.ss.android.videoshop.api.IPlayUrlConstructor;
import com.ss.android.videoshop.api.IVideoEngineFactory;
import com.ss.android.videoshop.api.IVideoPlayListener;
import com.ss.android.videoshop.api.VideoStateInquirer;
import com.ss.android.videoshop.api.stub.SimpleVideoStateInquirer;
import com.ss.android.videoshop.controller.enginePools.EnginePoolItem;
import com.ss.android.videoshop.controller.enginePools.EnginePoolsHelper;
import com.ss.android.videoshop.controller.query.VideoPlayStatusQuery;
import com.ss.android.videoshop.entity.LocalVideoSource;
import com.ss.android.videoshop.entity.PlayEntity;
import com.ss.android.videoshop.event.ExternalSubtitlesInfoEvent;
import com.ss.android.videoshop.event.ExternalSubtitlesPathInfoEvent;
import com.ss.android.videoshop.event.ExternalSubtitlesSwitchCompleteEvent;
import com.ss.android.videoshop.event.IVideoLayerEvent;
import com.ss.android.videoshop.pref.VideoPref;
import com.ss.android.videoshop.settings.PlaySettings;
import com.ss.ttm.player.PlaybackParams;
import com.ss.ttvideoengine.Resolution;
import com.ss.ttvideoengine.TTVideoEngine;
import com.ss.ttvideoengine.VideoEngineInfos;
import com.ss.ttvideoengine.model.VideoInfo;
import com.ss.ttvideoengine.model.VideoModel;
import com.ss.ttvideoengine.utils.Error;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class VideoController implements IVideoController, TTVideoEngine.Listener {
    private final VideoPlayStatusQuery mStatus = new VideoPlayStatusQuery();
    private final VideoStateInquirer mInquirer = new SimpleVideoStateInquirer(this, null);
    private final Context mContext;
    private TTVideoEngine mEngine;
    private boolean mPooledEngine;
    private PlayEntity mPlayEntity;
    private IVideoPlayListener mListener;
    private IVideoEngineFactory mEngineFactory;
    private IPlayUrlConstructor mPlayUrlConstructor;
    private PlaybackParams mPlaybackParams;
    private boolean mMute;
    private boolean mLoop;
    private boolean mRememberPosition;
    private boolean mAsyncPosition;
    private int mStartTime;
    private long mStartPlayPosition;
    private float mLeftVolume = 1f;
    private float mRightVolume = 1f;
    private int mWatchedDurationForLastLoop;
    private IVideoLayerEvent mLastSubtitleEvent;

    public VideoController() {
        this(null);
    }

    public VideoController(Context context) {
        mContext = context;
    }

    @Override
    public void play() {
        if (mPlayEntity == null) {
            return;
        }
        mStatus.updatePlayStatus(VideoPlayStatusQuery.STATUS_PLAY_CALLED);
        if (mEngine != null && mStatus.isPrepared()) {
            mEngine.play();
            notifyPlay(mStatus.getPlayStartType() == 3);
            return;
        }
        mEngine = createEngine();
        mStatus.bindVideoEngine(mEngine);
        mEngine.setListener(this);
        if (mListener != null) {
            mListener.onEngineInitPlay(mInquirer, mPlayEntity);
        }
        LocalVideoSource local = mPlayEntity.getLocalVideoSource();
        if (local != null) {
            mEngine.setDataSource(local.getFileDescriptor(), local.getStartOffset(), local.getLength());
        } else if (!TextUtils.isEmpty(mPlayEntity.getLocalUrl())) {
            mEngine.setLocalURL(mPlayEntity.getLocalUrl());
        } else if (!TextUtils.isEmpty(mPlayEntity.getDirectUrlUseDataLoader())) {
            mEngine.setDirectURL(mPlayEntity.getDirectUrlUseDataLoader());
        } else {
            mEngine.setDirectURL(mPlayEntity.getVideoUrl());
        }
        PlaySettings settings = mPlayEntity.getPlaySettings();
        mEngine.setLooping(mLoop || (settings != null && settings.isLoop()));
        mEngine.setIsMute(mMute || (settings != null && settings.isMute()));
        mEngine.setVolume(mLeftVolume, mRightVolume);
        mEngine.setPlaybackParams(mPlaybackParams);
        mStartPlayPosition = startPosition();
        mEngine.setStartTime((int) mStartPlayPosition);
        mStatus.updatePlayStatus(VideoPlayStatusQuery.STATUS_PREPARE_CALLED);
        if (mListener != null) {
            mListener.onPrepare(mInquirer, mPlayEntity);
        }
        mEngine.play();
    }

    private TTVideoEngine createEngine() {
        mPooledEngine = false;
        if (mEngineFactory != null) {
            TTVideoEngine engine = mEngineFactory.newVideoEngine(mContext, TTVideoEngine.PLAYER_TYPE_OS, mPlayEntity, null);
            if (engine != null) {
                return engine;
            }
        }
        EnginePoolItem item = EnginePoolsHelper.createEngine(mContext, TTVideoEngine.PLAYER_TYPE_OS, new HashMap<>(), 0, mInquirer, mPlayEntity);
        if (item != null && item.tTVideoEngine != null) {
            mPooledEngine = true;
            return item.tTVideoEngine;
        }
        return new TTVideoEngine(mContext, TTVideoEngine.PLAYER_TYPE_OS, new HashMap<>());
    }

    /** The remembered position of this video when positions are kept, else the entity's own start position. */
    private long startPosition() {
        if (mStartTime > 0) {
            return mStartTime;
        }
        if (mRememberPosition && !TextUtils.isEmpty(mPlayEntity.getVideoId())) {
            Long kept = VideoPref.tryGetVideoProgress(mPlayEntity.getVideoId());
            if (kept != null && kept > 0) {
                return kept;
            }
        }
        return Math.max(0, mPlayEntity.getStartPosition());
    }

    @Override
    public void pause() {
        if (mEngine != null && mStatus.isPlaying()) {
            mEngine.pause();
            keepPosition();
            if (mListener != null) {
                mListener.onVideoPause(mInquirer, mPlayEntity);
            }
        }
    }

    @Override
    public void seekTo(long positionMs) {
        if (mEngine == null) {
            return;
        }
        if (mListener != null) {
            mListener.onVideoSeekStart(mInquirer, mPlayEntity, positionMs);
        }
        mEngine.seekTo((int) positionMs, success -> {
            if (mListener != null) {
                mListener.onVideoSeekComplete(mInquirer, mPlayEntity, success);
            }
        });
    }

    @Override
    public void release() {
        if (mEngine == null) {
            return;
        }
        mStatus.updatePlayStatus(VideoPlayStatusQuery.STATUS_PRE_RELEASE);
        if (mListener != null) {
            mListener.onVideoPreRelease(mInquirer, mPlayEntity);
        }
        keepPosition();
        TTVideoEngine engine = mEngine;
        mEngine = null;
        engine.setListener(null);
        if (!mPooledEngine || !EnginePoolsHelper.releaseEngine(engine, 0, mInquirer, mPlayEntity, true)) {
            engine.release();
        }
        mStatus.reset();
        if (mListener != null) {
            mListener.onVideoReleased(mInquirer, mPlayEntity);
        }
    }

    private void keepPosition() {
        if (mRememberPosition && mEngine != null && mPlayEntity != null && !TextUtils.isEmpty(mPlayEntity.getVideoId())) {
            VideoPref.pushVideoProgress(mPlayEntity.getVideoId(), mEngine.getCurrentPlaybackTime());
        }
    }

    private void notifyPlay(boolean replay) {
        if (mListener != null) {
            if (replay) {
                mListener.onVideoReplay(mInquirer, mPlayEntity);
            } else {
                mListener.onVideoPlay(mInquirer, mPlayEntity);
            }
        }
    }

    // ---- engine events

    @Override
    public void onPrepared(TTVideoEngine engine) {
        mStatus.updatePlayStatus(VideoPlayStatusQuery.STATUS_PREPARED);
        if (mListener != null) {
            mListener.onPrepared(mInquirer, mPlayEntity);
        }
    }

    @Override
    public void onRenderStart(TTVideoEngine engine) {
        mStatus.updatePlayStatus(VideoPlayStatusQuery.STATUS_RENDER_STARTED);
        if (mListener != null) {
            mListener.onRenderStart(mInquirer, mPlayEntity);
            mListener.onVideoPlay(mInquirer, mPlayEntity);
        }
    }

    @Override
    public void onPlaybackStateChanged(TTVideoEngine engine, int playbackState) {
        if (mListener != null) {
            mListener.onPlaybackStateChanged(mInquirer, mPlayEntity, playbackState);
        }
    }

    @Override
    public void onLoadStateChanged(TTVideoEngine engine, int loadState) {
        if (mListener != null) {
            mListener.onLoadStateChanged(mInquirer, mPlayEntity, loadState);
            if (loadState == TTVideoEngine.LOAD_STATE_STALLED) {
                mListener.onBufferStart(mInquirer, mPlayEntity);
            }
        }
    }

    @Override
    public void onCompletion(TTVideoEngine engine) {
        mWatchedDurationForLastLoop = engine.getDuration();
        if (engine.isLooping()) {
            mStatus.updatePlayStatus(VideoPlayStatusQuery.STATUS_LOOP_START);
        } else {
            mStatus.updatePlayStatus(VideoPlayStatusQuery.STATUS_COMPLETED);
            if (mPlayEntity != null && !TextUtils.isEmpty(mPlayEntity.getVideoId())) {
                VideoPref.popVideoPos(mPlayEntity.getVideoId());
            }
        }
        if (mListener != null) {
            mListener.onVideoCompleted(mInquirer, mPlayEntity);
        }
    }

    @Override
    public void onError(Error error) {
        mStatus.updatePlayStatus(VideoPlayStatusQuery.STATUS_ERROR, error);
        if (mListener != null) {
            mListener.onError(mInquirer, mPlayEntity, error);
        }
    }

    // ---- subtitles, from ExternalSubtitlesHelper

    public void handleSubInfoCallback(int type, int pts, String info) {
        ExternalSubtitlesInfoEvent event = new ExternalSubtitlesInfoEvent();
        event.setEsModel(info);
        event.setEsPts(pts);
        mLastSubtitleEvent = event;
    }

    public void handleSubPathInfo(String pathInfo, Error error) {
        mLastSubtitleEvent = new ExternalSubtitlesPathInfoEvent(pathInfo, error);
    }

    public void handleSubSwitchCompleted(int loadState, int index) {
        mLastSubtitleEvent = new ExternalSubtitlesSwitchCompleteEvent(loadState, index);
    }

    // ---- settings

    @Override
    public void setVideoEngineFactory(IVideoEngineFactory factory) {
        mEngineFactory = factory;
    }

    @Override
    public void setMute(boolean mute) {
        mMute = mute;
        if (mEngine != null) {
            mEngine.setIsMute(mute);
        }
    }

    @Override
    public void setLoop(boolean loop) {
        mLoop = loop;
        if (mEngine != null) {
            mEngine.setLooping(loop);
        }
    }

    @Override
    public void setVideoPlayListener(IVideoPlayListener listener) {
        mListener = listener;
    }

    @Override
    public void setPlayEntity(PlayEntity entity) {
        mPlayEntity = entity;
    }

    @Override
    public void setRememberVideoPosition(boolean remember) {
        mRememberPosition = remember;
    }

    @Override
    public void setPlayUrlConstructor(IPlayUrlConstructor constructor) {
        mPlayUrlConstructor = constructor;
    }

    @Override
    public void setAsyncPosition(boolean async) {
        mAsyncPosition = async;
    }

    @Override
    public void setPlaybackParams(PlaybackParams params) {
        mPlaybackParams = params;
        if (mEngine != null) {
            mEngine.setPlaybackParams(params);
        }
    }

    @Override
    public void setStartTime(int startTime) {
        mStartTime = startTime;
    }

    @Override
    public void setVolume(float left, float right) {
        mLeftVolume = left;
        mRightVolume = right;
        if (mEngine != null) {
            mEngine.setVolume(left, right);
        }
    }

    // ---- state

    @Override
    public boolean isPlaying() {
        return mStatus.isPlaying();
    }

    @Override
    public boolean isPaused() {
        return mStatus.isPaused();
    }

    @Override
    public boolean isStarted() {
        return mStatus.isStarted();
    }

    @Override
    public boolean isLoading() {
        return mStatus.isLoading();
    }

    @Override
    public boolean isPlayed() {
        return mStatus.isPlayed();
    }

    @Override
    public boolean isPrepared() {
        return mStatus.isPrepared();
    }

    @Override
    public boolean isRenderStarted() {
        return mStatus.isRenderStarted();
    }

    @Override
    public boolean isShouldPlay() {
        return mStatus.isShouldPlay();
    }

    @Override
    public boolean isError() {
        return mStatus.isError();
    }

    @Override
    public boolean isReleased() {
        return mStatus.isReleased();
    }

    @Override
    public boolean isVideoPlayCompleted() {
        return mStatus.isVideoPlayCompleted();
    }

    @Override
    public int getPlayStartType() {
        return mStatus.getPlayStartType();
    }

    @Override
    public int getCurrentPosition() {
        return getCurrentPosition(mAsyncPosition);
    }

    @Override
    public int getCurrentPosition(boolean fetchReally) {
        if (mEngine == null) {
            return 0;
        }
        return fetchReally ? mEngine.getCurrentPlaybackTimeAsync() : mEngine.getCurrentPlaybackTime();
    }

    @Override
    public int getDuration() {
        return mEngine == null ? 0 : mEngine.getDuration();
    }

    @Override
    public int getWatchedDurationForLastLoop() {
        return mWatchedDurationForLastLoop;
    }

    @Override
    public int getEarDurationForLastLoop() {
        return mMute ? 0 : mWatchedDurationForLastLoop;
    }

    @Override
    public long getStartPlayPosition() {
        return mStartPlayPosition;
    }

    @Override
    public long getEngineLongOptionValue(int key) {
        return mEngine == null ? 0L : mEngine.getLongOption(key);
    }

    @Override
    public float getVolume() {
        return mEngine == null ? 0f : mEngine.getVolume();
    }

    @Override
    public float getMaxVolume() {
        return mEngine == null ? 0f : mEngine.getMaxVolume();
    }

    @Override
    public boolean isLoop() {
        return mEngine != null ? mEngine.isLooping() : mLoop;
    }

    @Override
    public boolean isSystemPlayer() {
        return mEngine != null && mEngine.isSystemPlayer();
    }

    @Override
    public boolean isDashSource() {
        return mEngine != null && mEngine.isDashSource();
    }

    @Override
    public boolean isPlayUsedSR() {
        return mEngine != null && mEngine.isplaybackUsedSR();
    }

    @Override
    public boolean isReleaseEngineEnabled() {
        return true;
    }

    @Override
    public boolean isUseSurfaceView() {
        return false;
    }

    @Override
    public boolean isSupportRealAbr() {
        return false;
    }

    @Override
    public boolean isCurrentAutoQuality() {
        return getResolution() == Resolution.Auto;
    }

    @Override
    public Resolution getResolution() {
        return mEngine == null ? null : mEngine.getCurrentResolution();
    }

    @Override
    public Resolution getAutoResolution() {
        return null;
    }

    @Override
    public Resolution getTargetResolutionByQuality(String quality) {
        return null;
    }

    @Override
    public String getCurrentQualityDesc() {
        return mEngine == null ? null : mEngine.getCurrentQualityDesc();
    }

    @Override
    public List<String> supportedQualityInfos() {
        if (mEngine == null) {
            return Collections.emptyList();
        }
        List<String> qualities = new ArrayList<>();
        Collections.addAll(qualities, mEngine.supportedQualityInfos());
        return qualities;
    }

    @Override
    public int getResolutionCount() {
        return supportedQualityInfos().size();
    }

    @Override
    public PlaybackParams getPlaybackParams() {
        return mPlaybackParams;
    }

    @Override
    public VideoEngineInfos getVideoEngineInfos(String key) {
        return null;
    }

    @Override
    public SparseArray<VideoInfo> getVideoInfos() {
        return null;
    }

    @Override
    public List<VideoInfo> getAllVideoInfoList() {
        VideoModel model = getVideoModel();
        List<VideoInfo> infos = model == null ? null : model.getVideoInfoList();
        return infos == null ? Collections.emptyList() : infos;
    }

    @Override
    public VideoModel getVideoModel() {
        return mPlayEntity == null ? null : mPlayEntity.getVideoModel();
    }

    @Override
    public VideoInfo getCurrentVideoInfo() {
        return null;
    }

    @Override
    public TTVideoEngine getVideoEngine() {
        return mEngine;
    }

    @Override
    public VideoStateInquirer getVideoStateInquirer() {
        return mInquirer;
    }

    @Override
    public PlayEntity getPlayEntity() {
        return mPlayEntity;
    }
}
