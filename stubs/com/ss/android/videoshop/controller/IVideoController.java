// Stand-in for the maker's SDK class com.ss.android.videoshop.controller.IVideoController: plain calls that let the app's code run. @generated-p10
package com.ss.android.videoshop.controller;

import android.util.SparseArray;
import com.ss.android.videoshop.api.IPlayUrlConstructor;
import com.ss.android.videoshop.api.IVideoEngineFactory;
import com.ss.android.videoshop.api.VideoStateInquirer;
import com.ss.android.videoshop.entity.PlayEntity;
import com.ss.android.videoshop.music.MusicPlayer;
import com.ss.ttm.player.PlaybackParams;
import com.ss.ttvideoengine.Resolution;
import com.ss.ttvideoengine.TTVideoEngine;
import com.ss.ttvideoengine.VideoEngineInfos;
import com.ss.ttvideoengine.model.VideoInfo;
import com.ss.ttvideoengine.model.VideoModel;
import java.util.List;

public class IVideoController {
    private int mStartTime;
    private PlaybackParams mPlaybackParams;
    private boolean mAsyncPosition;
    private IPlayUrlConstructor mPlayUrlConstructor;
    private boolean mRememberVideoPosition;
    private PlayEntity mPlayEntity;
    private MusicPlayer mVideoPlayListener;
    private boolean mLoop;
    private boolean mMute;
    private IVideoEngineFactory mVideoEngineFactory;
    public boolean isPlaying() {
        return false;
    }
    public int getCurrentPosition() {
        return 0;
    }
    public boolean isSystemPlayer() {
        return false;
    }
    public boolean isStarted() {
        return false;
    }
    public boolean isLoading() {
        return false;
    }
    public boolean isDashSource() {
        return false;
    }
    public int getEarDurationForLastLoop() {
        return 0;
    }
    public int getWatchedDurationForLastLoop() {
        return 0;
    }
    public int getPlayStartType() {
        return 0;
    }
    public long getEngineLongOptionValue(int p0) {
        return 0L;
    }
    public boolean isPlayed() {
        return false;
    }
    public Resolution getResolution() {
        return null;
    }
    public Resolution getAutoResolution() {
        return null;
    }
    public Resolution getTargetResolutionByQuality(String p0) {
        return null;
    }
    public PlaybackParams getPlaybackParams() {
        return mPlaybackParams;
    }
    public VideoEngineInfos getVideoEngineInfos(String p0) {
        return null;
    }
    public SparseArray<VideoInfo> getVideoInfos() {
        return null;
    }
    public boolean isVideoPlayCompleted() {
        return false;
    }
    public List<String> supportedQualityInfos() {
        return null;
    }
    public int getResolutionCount() {
        return 0;
    }
    public float getMaxVolume() {
        return 0f;
    }
    public boolean isPrepared() {
        return false;
    }
    public int getDuration() {
        return 0;
    }
    public boolean isRenderStarted() {
        return false;
    }
    public float getVolume() {
        return 0f;
    }
    public boolean isShouldPlay() {
        return false;
    }
    public boolean isPaused() {
        return false;
    }
    public boolean isCurrentAutoQuality() {
        return false;
    }
    public String getCurrentQualityDesc() {
        return null;
    }
    public boolean isError() {
        return false;
    }
    public int getCurrentPosition(boolean p0) {
        return 0;
    }
    public TTVideoEngine getVideoEngine() {
        return null;
    }
    public boolean isReleased() {
        return false;
    }
    public boolean isReleaseEngineEnabled() {
        return false;
    }
    public boolean isUseSurfaceView() {
        return false;
    }
    public boolean isLoop() {
        return mLoop;
    }
    public long getStartPlayPosition() {
        return 0L;
    }
    public boolean isSupportRealAbr() {
        return false;
    }
    public List<VideoInfo> getAllVideoInfoList() {
        return null;
    }
    public VideoModel getVideoModel() {
        return null;
    }
    public boolean isPlayUsedSR() {
        return false;
    }
    public VideoInfo getCurrentVideoInfo() {
        return null;
    }
    public VideoStateInquirer getVideoStateInquirer() {
        return null;
    }
    public void pause() {
    }
    public PlayEntity getPlayEntity() {
        return mPlayEntity;
    }
    public void release() {
    }
    public void setVideoEngineFactory(IVideoEngineFactory p0) {
        mVideoEngineFactory = p0;
    }
    public void setMute(boolean p0) {
        mMute = p0;
    }
    public void setLoop(boolean p0) {
        mLoop = p0;
    }
    public void setVideoPlayListener(MusicPlayer p0) {
        mVideoPlayListener = p0;
    }
    public void setPlayEntity(PlayEntity p0) {
        mPlayEntity = p0;
    }
    public void setRememberVideoPosition(boolean p0) {
        mRememberVideoPosition = p0;
    }
    public void setPlayUrlConstructor(IPlayUrlConstructor p0) {
        mPlayUrlConstructor = p0;
    }
    public void play() {
    }
    public void seekTo(long p0) {
    }
    public void setAsyncPosition(boolean p0) {
        mAsyncPosition = p0;
    }
    public void setPlaybackParams(PlaybackParams p0) {
        mPlaybackParams = p0;
    }
    public void setStartTime(int p0) {
        mStartTime = p0;
    }
    public void setVolume(float p0, float p1) {
    }
}
