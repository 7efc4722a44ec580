/*
 * Answers playback and screen-state queries by forwarding each call to one of two collaborators:
 * player and quality queries go to the controller, while frame capture, context and full- or
 * half-screen queries go to the video context. Either collaborator may be null, and every method
 * then returns a fixed fallback instead of throwing: false, 0, null, an empty quality description,
 * or 1 for the play start type. Both references are set once in the constructor and never
 * reassigned in this class, so each answer reflects whatever state those two objects hold at call
 * time.
 */
package com.ss.android.videoshop.api.stub;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;

import com.ss.android.videoshop.api.IVideoContext;
import com.ss.android.videoshop.api.VideoStateInquirer;
import com.ss.android.videoshop.controller.IVideoController;
import com.ss.android.videoshop.mediaview.VideoFrameCallback;
import com.ss.ttm.player.PlaybackParams;
import com.ss.ttvideoengine.Resolution;
import com.ss.ttvideoengine.TTVideoEngine;
import com.ss.ttvideoengine.VideoEngineInfos;
import com.ss.ttvideoengine.model.VideoInfo;
import com.ss.ttvideoengine.model.VideoModel;

import java.util.List;

public class SimpleVideoStateInquirer implements VideoStateInquirer {
    /**
     * Source of every player, position, volume and quality answer; when null, those methods return
     * their fallbacks.
     */
    private IVideoController videoController;
    /**
     * Serves frame capture, Context and screen-mode queries; getVideoContext hands it out
     * directly.
     */
    private IVideoContext videoContext;

    public SimpleVideoStateInquirer(IVideoController videoController, IVideoContext videoContext) {
        this.videoController = videoController;
        this.videoContext = videoContext;
    }

    public boolean isPlaying() {
        return videoController != null && videoController.isPlaying();
    }

    /**
     * Returns 0 without a controller, the same value as a position at the very start, so callers
     * cannot tell the two apart from this result alone.
     */
    public int getCurrentPosition() {
        return videoController != null ? videoController.getCurrentPosition() : 0;
    }

    public boolean isSystemPlayer() {
        return videoController != null && videoController.isSystemPlayer();
    }

    public boolean isStarted() {
        return videoController != null && videoController.isStarted();
    }

    public boolean isLoading() {
        return videoController != null && videoController.isLoading();
    }

    @Override
    public boolean isDashSource() {
        return videoController != null && videoController.isDashSource();
    }

    public int getEarDurationForLastLoop() {
        return videoController != null ? videoController.getEarDurationForLastLoop() : 0;
    }

    public int getWatchedDurationForLastLoop() {
        return videoController != null ? videoController.getWatchedDurationForLastLoop() : 0;
    }

    /**
     * Falls back to 1 rather than 0 when there is no controller, so callers comparing the type
     * should expect 1 as the no-player value.
     */
    public int getPlayStartType() {
        return videoController != null ? videoController.getPlayStartType() : 1;
    }

    /**
     * Always answers through the callback: either the context delivers the frame, or, with no
     * context, the listener is called at once with null on the calling thread. The listener must
     * therefore be non-null even when there is no context.
     */
    public void getBitmap(VideoFrameCallback listener, int contentWidth, int contentHeight) {
        if (videoContext != null) {
            videoContext.getVideoFrame(listener, contentWidth, contentHeight);
        } else {
            listener.onVideoFrameReceive(null);
        }
    }

    /**
     * Same fallback as the callback form of getBitmap; maxWidth, maxHeight and shouldRecycle are
     * passed unchanged to the context's capped frame call.
     */
    public void getBitmapMax(VideoFrameCallback listener, int maxWidth, int maxHeight, boolean shouldRecycle) {
        if (videoContext != null) {
            videoContext.getVideoFrameMax(listener, maxWidth, maxHeight, shouldRecycle);
        } else {
            listener.onVideoFrameReceive(null);
        }
    }

    @Deprecated
    public Bitmap getBitmap(int contentWidth, int contentHeight) {
        // Synchronous form; returns null when there is no context, so callers must null-check the
        // bitmap.
        return videoContext != null ? videoContext.getVideoFrame(contentWidth, contentHeight) : null;
    }

    @Deprecated
    public Bitmap getBitmapMax(int maxWidth, int maxHeight, boolean shouldRecycle) {
        return videoContext != null ? videoContext.getVideoFrameMax(maxWidth, maxHeight, shouldRecycle) : null;
    }

    /**
     * Returns the controller's option value as an untyped Object, or null with no controller;
     * callers cast it themselves.
     */
    public Object getEngineLongOptionValue(int key) {
        return videoController != null ? videoController.getEngineLongOptionValue(key) : null;
    }

    public Context getContext() {
        return videoContext != null ? videoContext.getContext() : null;
    }

    public boolean isPlayed() {
        return videoController != null && videoController.isPlayed();
    }

    public boolean isFullScreening() {
        return videoContext != null && videoContext.isFullScreening();
    }

    public boolean isEnteringFullScreen() {
        return videoContext != null && videoContext.isEnteringFullScreen();
    }

    public boolean isExitingFullScreen() {
        return videoContext != null && videoContext.isExitingFullScreen();
    }

    public Resolution getResolution() {
        return videoController != null ? videoController.getResolution() : null;
    }

    /**
     * Returns the stored context as it is, with no fallback; null when the inquirer was built
     * without one.
     */
    public IVideoContext getVideoContext() {
        return videoContext;
    }

    public Resolution getAutoResolution() {
        return videoController != null ? videoController.getAutoResolution() : null;
    }

    public Resolution getTargetResolutionByQuality(String qualityDesc) {
        return videoController != null ? videoController.getTargetResolutionByQuality(qualityDesc) : null;
    }

    public PlaybackParams getPlaybackParams() {
        return videoController != null ? videoController.getPlaybackParams() : null;
    }

    public VideoEngineInfos getVideoEngineInfos(String key) {
        return videoController != null ? videoController.getVideoEngineInfos(key) : null;
    }

    public SparseArray<VideoInfo> getVideoInfos() {
        return videoController != null ? videoController.getVideoInfos() : null;
    }

    public boolean isVideoPlayCompleted() {
        return videoController != null && videoController.isVideoPlayCompleted();
    }

    public List<String> supportedQualityInfoList() {
        // supportedQualityInfos is called twice, once for the null test and once for the value; a
        // missing controller and a null list both give null.
        return videoController != null && videoController.supportedQualityInfos() != null ?
                videoController.supportedQualityInfos() : null;
    }

    public int getResolutionCount() {
        return videoController != null ? videoController.getResolutionCount() : 0;
    }

    public float getMaxVolume() {
        return videoController != null ? videoController.getMaxVolume() : 0;
    }

    public boolean isPrepared() {
        return videoController != null && videoController.isPrepared();
    }

    public int getDuration() {
        return videoController != null ? videoController.getDuration() : 0;
    }

    public boolean isRenderStarted() {
        return videoController != null && videoController.isRenderStarted();
    }

    public boolean isFullScreen() {
        return videoContext != null && videoContext.isFullScreen();
    }

    public float getVolume() {
        return videoController != null ? videoController.getVolume() : 0;
    }

    public boolean isHalfScreen() {
        return videoContext != null && videoContext.isHalfScreen();
    }

    public boolean isShouldPlay() {
        return videoController != null && videoController.isShouldPlay();
    }

    public boolean isPaused() {
        return videoController != null && videoController.isPaused();
    }

    public boolean isCurrentAutoQuality() {
        return videoController != null && videoController.isCurrentAutoQuality();
    }

    /**
     * Falls back to an empty string rather than null when no controller is set.
     */
    public String getCurrentQualityDesc() {
        return videoController != null ? videoController.getCurrentQualityDesc() : "";
    }

    public boolean isError() {
        return videoController != null && videoController.isError();
    }

    /**
     * Passes isExactlySeek through; the no-argument getCurrentPosition is a separate controller
     * call, not this one with a default flag.
     */
    public int getCurrentPosition(boolean isExactlySeek) {
        return videoController != null ? videoController.getCurrentPosition(isExactlySeek) : 0;
    }

    /**
     * Exposes the controller's engine object directly; null both when no controller is set and
     * when the controller returns none.
     */
    public TTVideoEngine getVideoEngine() {
        return videoController != null ? videoController.getVideoEngine() : null;
    }

    public boolean isReleased() {
        return videoController != null && videoController.isReleased();
    }

    public boolean isReleaseEngineEnabled() {
        return videoController != null ? videoController.isReleaseEngineEnabled() : false;
    }

    public boolean isUseSurfaceView() {
        return  videoController != null ? videoController.isUseSurfaceView() : false;
    }

    public boolean isLoop() {
        return videoController != null && videoController.isLoop();
    }

    @Override
    public long getStartPlayPosition() {
        return videoController != null ? videoController.getStartPlayPosition() : 0;
    }

    public boolean isSupportRealAbr() {
        return videoController != null && videoController.isSupportRealAbr();
    }

    public List<VideoInfo> getAllVideoInfoList() {
        return videoController != null ? videoController.getAllVideoInfoList() : null;
    }

    public VideoModel getVideoModel() {
        return videoController != null ? videoController.getVideoModel() : null;
    }

    @Override
    public boolean isOpenSR() {
        // Reports the controller's isPlayUsedSR value under the interface name isOpenSR.
        return videoController != null? videoController.isPlayUsedSR() : false;
    }

    public VideoInfo getCurrentVideoInfo() {
        return videoController != null ? videoController.getCurrentVideoInfo() : null;
    }
}
