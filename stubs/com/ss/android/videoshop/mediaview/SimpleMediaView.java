// Stand-in for the video player SDK's media view: a frame that plays its PlayEntity through the app's MusicPlayer (videoshop controller, video engine), relays the play events to its listeners and tells its attach listener when it joins, leaves or shows in a window.
package com.ss.android.videoshop.mediaview;

import android.content.Context;
import android.widget.FrameLayout;

import com.ss.android.videoshop.api.AttachListener;
import com.ss.android.videoshop.api.IPlayUrlConstructor;
import com.ss.android.videoshop.api.IVideoEngineFactory;
import com.ss.android.videoshop.api.IVideoPlayListener;
import com.ss.android.videoshop.api.stub.SimpleVideoStateInquirer;
import com.ss.android.videoshop.entity.PlayEntity;
import com.ss.android.videoshop.music.MusicPlayer;
import com.ss.ttvideoengine.TTVideoEngine;

public class SimpleMediaView extends FrameLayout {
    private final MusicPlayer player = new MusicPlayer();
    private AttachListener attachListener;
    private boolean asyncRelease;
    private boolean fullScreen;

    public SimpleMediaView(Context context) {
        super(context);
    }

    public void setAttachListener(AttachListener listener) {
        attachListener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (attachListener != null) attachListener.attachCurrent(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (attachListener != null) attachListener.detachCurrent(this);
    }

    @Override
    public void onVisibilityAggregated(boolean isVisible) {
        super.onVisibilityAggregated(isVisible);
        if (attachListener != null) attachListener.onScrollVisibilityChange(this, isVisible);
    }

    public void setAsyncRelease(boolean async) {
        asyncRelease = async;
    }

    public void registerVideoPlayListener(IVideoPlayListener listener) {
        player.registerVideoPlayListener(listener);
    }

    public void unregisterVideoPlayListener(IVideoPlayListener listener) {
        player.unregisterVideoPlayListener(listener);
    }

    public void setPlayEntity(PlayEntity entity) {
        player.setPlayEntity(entity);
    }

    public void setVideoEngineFactory(IVideoEngineFactory factory) {
        player.setVideoEngineFactory(factory);
    }

    public void setPlayUrlConstructor(IPlayUrlConstructor constructor) {
        player.setPlayUrlConstructor(constructor);
    }

    public void setMute(boolean mute) {
        player.setMute(mute);
    }

    public void play() {
        player.play();
    }

    public void pause() {
        player.pause();
    }

    public void seekTo(long positionMs) {
        player.seekTo(positionMs);
    }

    /** With async release the engine is let go on the next main-loop turn, after the caller's own teardown. */
    public void release() {
        if (asyncRelease) {
            post(player::release);
        } else {
            player.release();
        }
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    public boolean isPaused() {
        return player.isPaused();
    }

    public boolean isReleased() {
        return player.isReleased();
    }

    public boolean isPlayCompleted() {
        return player.isPlayCompleted();
    }

    public int getDuration() {
        return player.getDuration();
    }

    public int getCurrentPosition() {
        return player.getCurrentPosition();
    }

    public TTVideoEngine getVideoEngine() {
        SimpleVideoStateInquirer inquirer = (SimpleVideoStateInquirer) player.getVideoStateInquirer();
        return inquirer == null ? null : inquirer.getVideoEngine();
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public void enterFullScreen() {
        setFullScreen(true);
    }

    public void exitFullScreen() {
        setFullScreen(false);
    }

    /** Tells the play listeners (through the player's relay) that the view went in or out of full screen. */
    private void setFullScreen(boolean full) {
        fullScreen = full;
        player.onFullScreen(player.getVideoStateInquirer(), player.getPlayEntity(), full, 0, false, true);
    }
}
