/*
 * Wraps a single lazily created IVideoController to play one PlayEntity at a time, caching mute,
 * loop, async-position, engine-factory and URL-constructor settings so they can be set before a
 * controller exists and applied on each play(). The player registers itself as the controller's
 * play listener and forwards most callbacks, in registration order, to its own listener list.
 * setPlayEntity must come before play(), which otherwise only logs an error. Before the first
 * play(), the status queries return false, zero or null, except isReleased, which returns true.
 */
package com.ss.android.videoshop.music;

import androidx.annotation.NonNull;

import com.ss.android.videoshop.api.IPlayUrlConstructor;
import com.ss.android.videoshop.api.IVideoContext;
import com.ss.android.videoshop.api.IVideoEngineFactory;
import com.ss.android.videoshop.api.IVideoPlayListener;
import com.ss.android.videoshop.api.VideoStateInquirer;
import com.ss.android.videoshop.command.IVideoLayerCommand;
import com.ss.android.videoshop.controller.IVideoController;
import com.ss.android.videoshop.controller.VideoControllerFactory;
import com.ss.android.videoshop.entity.PlayEntity;
import com.ss.android.videoshop.log.VideoLogger;
import com.ss.android.videoshop.settings.PlaySettings;
import com.ss.ttm.player.PlaybackParams;
import com.ss.ttvideoengine.Resolution;

import java.util.ArrayList;
import java.util.List;

public class MusicPlayer extends IVideoPlayListener.Stub {
    private static final String TAG = "MusicPlayer";

    /**
     * Stays null until the first successful play(); after that the same controller is reused for
     * later entities rather than recreated.
     */
    private IVideoController videoController;
    private VideoControllerFactory videoControllerFactory = new VideoControllerFactory();

    /**
     * The entity the next play() will load; it can differ from the entity the controller currently
     * holds, and play() compares the two to decide whether to release first.
     */
    private PlayEntity playEntity;

    /**
     * Cached so that values set before a controller exists are applied when play() configures it;
     * setMute also pushes changes straight to a live controller.
     */
    private boolean mute;

    private boolean loop;

    private boolean asyncPosition;

    private IVideoEngineFactory videoEngineFactory;

    /**
     * Listeners are kept unique by register and called in insertion order. They must not register
     * or unregister from inside a callback, because each forwarding loop iterates this ArrayList
     * directly and its iterator fails on concurrent modification.
     */
    private List<IVideoPlayListener> videoPlayListeners = new ArrayList<>();
    private IPlayUrlConstructor playUrlConstructor;

    public MusicPlayer() {

    }

    /**
     * Each callback below follows this pattern: the controller notifies this player, which relays
     * the same arguments unchanged to every registered listener.
     */
    @Override
    public void onPlaybackStateChanged(VideoStateInquirer inquirer, PlayEntity entity, int state) {
        for (IVideoPlayListener listener : videoPlayListeners) {
            listener.onPlaybackStateChanged(inquirer, entity, state);
        }
    }

    @Override
    public void onLoadStateChanged(VideoStateInquirer inquirer, PlayEntity entity, int state) {
        for (IVideoPlayListener listener : videoPlayListeners) {
            listener.onLoadStateChanged(inquirer, entity, state);
        }
    }

    @Override
    public void onRenderStart(VideoStateInquirer inquirer, PlayEntity entity) {
        for (IVideoPlayListener listener : videoPlayListeners) {
            listener.onRenderStart(inquirer, entity);
        }
    }

    @Override
    public void onStreamChanged(VideoStateInquirer inquirer, PlayEntity entity, int type) {
        for (IVideoPlayListener listener : videoPlayListeners) {
            listener.onStreamChanged(inquirer, entity, type);
        }
    }

    @Override
    public void onResolutionChanged(VideoStateInquirer inquirer, PlayEntity entity, Resolution resolution, boolean auto) {
        for (IVideoPlayListener listener : videoPlayListeners) {
            listener.onResolutionChanged(inquirer, entity, resolution, auto);
        }
    }

    @Override
    public void onVideoSizeChanged(VideoStateInquirer inquirer, PlayEntity entity, int width, int height) {
        for (IVideoPlayListener listener : videoPlayListeners) {
            listener.onVideoSizeChanged(inquirer, entity, width, height);
        }
    }

    @Override
    public void onBufferingUpdate(VideoStateInquirer inquirer, PlayEntity entity, int percent) {
        for (IVideoPlayListener listener : videoPlayListeners) {
            listener.onBufferingUpdate(inquirer, entity, percent);
        }
    }

    @Override
    public void onEnginePlayStart(VideoStateInquirer inquirer, PlayEntity entity, int vtype) {
        for (IVideoPlayListener listener : videoPlayListeners) {
            listener.onEnginePlayStart(inquirer, entity, vtype);
        }
    }

    @Override
    public void onProgressUpdate(VideoStateInquirer inquirer, PlayEntity entity, int position, int bufferedPosition) {
        for (IVideoPlayListener listener : videoPlayListeners) {
            listener.onProgressUpdate(inquirer, entity, position, bufferedPosition);
        }
    }

    @Override
    public void onBufferStart(VideoStateInquirer inquirer, PlayEntity entity) {
        for (IVideoPlayListener listener : videoPlayListeners) {
            listener.onBufferStart(inquirer, entity);
        }
    }

    @Override
    public void onBufferEnd(VideoStateInquirer inquirer, PlayEntity entity) {
        for (IVideoPlayListener listener : videoPlayListeners) {
            listener.onBufferEnd(inquirer, entity);
        }
    }

    @Override
    public void onVideoStatusException(VideoStateInquirer inquirer, PlayEntity entity, int status) {
        for (IVideoPlayListener listener : videoPlayListeners) {
            listener.onVideoStatusException(inquirer, entity, status);
        }
    }

    @Override
    public void onVideoSeekComplete(VideoStateInquirer inquirer, PlayEntity entity, boolean success) {
        for (IVideoPlayListener listener : videoPlayListeners) {
            listener.onVideoSeekComplete(inquirer, entity, success);
        }
    }

    @Override
    public void onVideoPreRelease(VideoStateInquirer inquirer, PlayEntity entity) {
        for (IVideoPlayListener listener : videoPlayListeners) {
            listener.onVideoPreRelease(inquirer, entity);
        }
    }

    @Override
    public void onVideoReleased(VideoStateInquirer inquirer, PlayEntity entity) {
        for (IVideoPlayListener listener : videoPlayListeners) {
            listener.onVideoReleased(inquirer, entity);
        }
    }

    @Override
    public void onVideoSeekStart(VideoStateInquirer inquirer, PlayEntity entity, long position) {
        for (IVideoPlayListener listener : videoPlayListeners) {
            listener.onVideoSeekStart(inquirer, entity, position);
        }
    }

    @Override
    public void onVideoCompleted(VideoStateInquirer inquirer, PlayEntity entity) {
        for (IVideoPlayListener listener : videoPlayListeners) {
            listener.onVideoCompleted(inquirer, entity);
        }
    }

    @Override
    public void onVideoPreCompleted(VideoStateInquirer inquirer, PlayEntity entity) {
        for (IVideoPlayListener listener : videoPlayListeners) {
            listener.onVideoPreCompleted(inquirer, entity);
        }
    }

    @Override
    public void onPrepare(VideoStateInquirer inquirer, PlayEntity entity) {
        for (IVideoPlayListener listener : videoPlayListeners) {
            listener.onPrepare(inquirer, entity);
        }
    }

    @Override
    public void onError(VideoStateInquirer inquirer, PlayEntity entity, com.ss.ttvideoengine.utils.Error error) {
        for (IVideoPlayListener listener : videoPlayListeners) {
            listener.onError(inquirer, entity, error);
        }
    }

    @Override
    public void onEngineInitPlay(VideoStateInquirer inquirer, PlayEntity entity) {
        for (IVideoPlayListener listener : videoPlayListeners) {
            listener.onEngineInitPlay(inquirer, entity);
        }
    }

    /**
     * Deliberately empty, so listeners never receive this event through this player.
     */
    @Override
    public void onFetchVideoModel(VideoStateInquirer inquirer, PlayEntity entity, boolean success) {

    }

    /**
     * Always reports false and does not offer the command to listeners.
     */
    @Override
    public boolean onExecCommand(VideoStateInquirer inquirer, PlayEntity entity, IVideoLayerCommand command) {
        return false;
    }

    @Override
    public void onFullScreen(VideoStateInquirer inquirer, PlayEntity entity, boolean isFull, int direction, boolean isVertical, boolean fromUser) {
        for (IVideoPlayListener listener : videoPlayListeners) {
            listener.onFullScreen(inquirer, entity, isFull, direction, isVertical, fromUser);
        }
    }

    @Override
    public void onPrepared(VideoStateInquirer inquirer, PlayEntity entity) {
        for (IVideoPlayListener listener : videoPlayListeners) {
            listener.onPrepared(inquirer, entity);
        }
    }

    @Override
    public void onVideoRetry(VideoStateInquirer inquirer, PlayEntity entity) {
        for (IVideoPlayListener listener : videoPlayListeners) {
            listener.onVideoRetry(inquirer, entity);
        }
    }

    @Override
    public void onVideoPlay(VideoStateInquirer inquirer, PlayEntity entity) {
        for (IVideoPlayListener listener : videoPlayListeners) {
            listener.onVideoPlay(inquirer, entity);
        }
    }

    @Override
    public void onVideoPause(VideoStateInquirer inquirer, PlayEntity entity) {
        for (IVideoPlayListener listener : videoPlayListeners) {
            listener.onVideoPause(inquirer, entity);
        }
    }

    @Override
    public void onVideoReplay(VideoStateInquirer inquirer, PlayEntity entity) {
        for (IVideoPlayListener listener : videoPlayListeners) {
            listener.onVideoReplay(inquirer, entity);
        }
    }

    @Override
    public void onPreFullScreen(VideoStateInquirer inquirer, PlayEntity entity, IVideoContext videoContext, boolean isFull, int direction, boolean isVertical, boolean fromUser) {
        for (IVideoPlayListener listener : videoPlayListeners) {
            listener.onPreFullScreen(inquirer, entity, videoContext, isFull, direction, isVertical, fromUser);
        }
    }

    /**
     * Returns null before the first play(), so callers must check the result.
     */
    public VideoStateInquirer getVideoStateInquirer() {
        if (videoController != null) {
            return videoController.getVideoStateInquirer();
        }
        return null;
    }

    public boolean isPlaying() {
        return videoController != null && videoController.isPlaying();
    }

    public boolean isPaused() {
        return videoController != null && videoController.isPaused();
    }

    /**
     * 播放是否结束
     */
    public boolean isPlayCompleted() {
        return videoController != null && videoController.isVideoPlayCompleted();
    }

    public boolean isStarted() {
        return videoController != null && videoController.isStarted();
    }

    /**
     * Defaults the opposite way from the other queries: with no controller yet, the player counts
     * as released.
     */
    public boolean isReleased() {
        return videoController == null || videoController.isReleased();
    }

    public void pause() {
        if (videoController != null) {
            videoController.pause();
        }
    }

    /**
     * Order matters: the entity check comes first, then the controller is created or reused, then
     * every cached setting and this listener are applied before the final play() call.
     */
    public void play() {
        if (playEntity == null) {
            VideoLogger.e(TAG, "playEntity can't be null when play");
            return;
        }

        // On first use a controller is created; on later calls the existing one is kept.
        if (videoController == null) {
            videoController = videoControllerFactory.newVideoController();
        } else {
            PlayEntity currEntity = videoController.getPlayEntity();
            // The comparison is by reference. Calling play() again with the same entity object
            // reapplies the settings and replays without a release; a different entity releases
            // the old one first. If the controller holds no entity, nothing is released.
            if (currEntity != null && currEntity != playEntity) {
                videoController.release();
            }
        }

        // Skipped when no factory was set, so the controller keeps whatever engine factory it
        // already had.
        if (videoEngineFactory != null) {
            videoController.setVideoEngineFactory(videoEngineFactory);
        }
        videoController.setMute(mute);
        videoController.setLoop(loop);
        videoController.setAsyncPosition(asyncPosition);
        // Hooks this player in as the controller's sole listener, which is what drives the fan-out
        // callbacks above.
        videoController.setVideoPlayListener(this);
        videoController.setPlayEntity(playEntity);

        PlaySettings playSettings = playEntity.getPlaySettings();
        // Position memory is enabled only when the entity has PlaySettings with keepPosition set;
        // a null PlaySettings counts as false.
        videoController.setRememberVideoPosition(playSettings != null && playSettings.isKeepPosition());

        // Passed even when null, so a constructor cleared through setPlayUrlConstructor(null) is
        // also cleared on the controller at the next play.
        videoController.setPlayUrlConstructor(playUrlConstructor);
        videoController.play();
    }

    public void registerVideoPlayListener(IVideoPlayListener listener) {
        // contains relies on equals, so a listener equal to one already present is ignored rather
        // than called twice.
        if (listener != null && !videoPlayListeners.contains(listener)) {
            videoPlayListeners.add(listener);
        }
    }

    /**
     * The controller reference is kept after release; a later play() reuses it.
     */
    public void release() {
        if (videoController != null) {
            videoController.release();
        }
    }

    /**
     * Negative positions are ignored. Unlike mute or loop, the seek is not cached, so calling this
     * before the first play() has no effect.
     */
    public void seekTo(long amountMs) {
        if (amountMs >= 0) {
            if (videoController != null) {
                videoController.seekTo(amountMs);
            }
        }
    }

    /**
     * The flag also serves as the default fetchReally argument of getCurrentPosition().
     */
    public void setAsyncPosition(boolean async) {
        asyncPosition = async;
        if (videoController != null) {
            videoController.setAsyncPosition(asyncPosition);
        }
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
        if (videoController != null) {
            videoController.setLoop(loop);
        }
    }

    public void setMute(boolean mute) {
        this.mute = mute;
        if (videoController != null) {
            videoController.setMute(mute);
        }
    }

    /**
     * Not cached: parameters set before a controller exists are lost, and a new play() does not
     * reapply them.
     */
    public void setPlayBackParams(PlaybackParams params) {
        if (videoController != null) {
            videoController.setPlaybackParams(params);
        }
    }

    public void setPlayEntity(PlayEntity playEntity) {
        this.playEntity = playEntity;
    }

    public PlayEntity getPlayEntity() {
        return playEntity;
    }

    public void setPlayUrlConstructor(IPlayUrlConstructor playUrlConstructor) {
        this.playUrlConstructor = playUrlConstructor;
        if (videoController != null) {
            videoController.setPlayUrlConstructor(playUrlConstructor);
        }
    }

    /**
     * Negative values are ignored, and like seekTo the value is not cached, so it only reaches a
     * controller that already exists.
     */
    public void setStartTime(int startTime) {
        if (startTime >= 0) {
            if (videoController != null) {
                videoController.setStartTime(startTime);
            }
        }
    }

    /**
     * Despite the annotation, null is handled. It clears the cached factory so later play() calls
     * skip setting one, but it leaves the live controller's factory untouched.
     */
    public void setVideoEngineFactory(@NonNull IVideoEngineFactory factory) {
        videoEngineFactory = factory;
        if (videoController != null && factory != null) {
            videoController.setVideoEngineFactory(factory);
        }
    }

    /**
     * Volume is applied only to a live controller and is not replayed on later play() calls.
     */
    public void setVolume(float leftVolume, float rightVolume) {
        if (videoController != null) {
            videoController.setVolume(leftVolume, rightVolume);
        }
    }

    /**
     * Removing a listener that was never registered does nothing.
     */
    public void unregisterVideoPlayListener(IVideoPlayListener listener) {
        if (listener != null) {
            videoPlayListeners.remove(listener);
        }
    }

    /**
     * Uses the cached async-position flag as fetchReally. With asyncPosition true, this is the
     * same as getCurrentPosition(true).
     */
    public int getCurrentPosition() {
        return getCurrentPosition(asyncPosition);
    }

    public int getCurrentPosition(boolean fetchReally) {
        // Returns 0 before the first play(), which callers cannot tell apart from a real position
        // of zero.
        return videoController == null ? 0 : videoController.getCurrentPosition(fetchReally);
    }

    /**
     * Also 0 until a controller exists.
     */
    public int getDuration() {
        return videoController == null ? 0 : videoController.getDuration();
    }
}
