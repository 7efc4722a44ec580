package com.quasavex.assistantphone.connect.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.quasavex.assistantphone.R;

import app.helper.util.common.FeatureFlags;

/**
 * Wraps an ExoPlayer PlayerView inflated from layout_video_player. The player is created when
 * setVideoUrl is called, released when the view is detached and made again when it is reattached.
 */
public class VideoPlayer extends ConstraintLayout {
    public Context context;
    public MediaSource mediaSource;
    public SimpleExoPlayer player;
    public PlayerView playerView;
    public Player.EventListener eventListener;
    private String videoUrl;

    public VideoPlayer(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;

        // The layout is inflated into this view, so video_view must exist in that layout or the
        // cast result is null.
        this.playerView = (PlayerView) LayoutInflater.from(context).inflate(R.layout.layout_video_player, this).findViewById(R.id.video_view);
    }

    /**
     * Every call creates and attaches a new player. The media source is rebuilt whenever the URL
     * differs from the one last prepared.
     */
    public void setVideoUrl(String str) {
        if (this.player != null) {
            this.player.release();
        }
        DefaultTrackSelector defaultTrackSelector = new DefaultTrackSelector(new AdaptiveTrackSelection.Factory());
        SimpleExoPlayer simpleExoPlayerNewSimpleInstance = ExoPlayerFactory.newSimpleInstance(this.context, defaultTrackSelector);
        this.player = simpleExoPlayerNewSimpleInstance;
        this.playerView.setPlayer(simpleExoPlayerNewSimpleInstance);
        // Preparing with playWhenReady false buffers the video but waits for the user to start it.
        this.player.setPlayWhenReady(false);
        if (this.mediaSource == null || !str.equals(this.videoUrl)) {
            this.videoUrl = str;
            Uri uri = Uri.parse(str);
            Context context2 = this.context;
            // The user agent passed to the data source factory is the app package name.
            String appPackageName = FeatureFlags.getAppContext().getPackageName();
            this.mediaSource = new ExtractorMediaSource.Factory(new DefaultDataSourceFactory(context2, appPackageName)).createMediaSource(uri);
        }
        this.player.prepare(this.mediaSource);
        // The listener is added to the new player only, so each player gets it exactly once per
        // call.
        this.player.addListener(this.playerStateListener);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A player released on detach is made again for the URL last prepared.
        if (this.player == null && this.mediaSource != null) {
            setVideoUrl(this.videoUrl);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (this.player != null) {
            this.playerView.setPlayer(null);
            this.player.release();
            this.player = null;
        }
    }

    // Once playback has ended, re-prepare the source so the video can be started again.
    public Player.EventListener playerStateListener = new Player.EventListener() {
        @Override
        public void onPlayerStateChanged(boolean z, int i) {
            // State 4 is Player.STATE_ENDED. Other states, and the case with no prepared source,
            // are ignored.
            if (i != 4 || VideoPlayer.this.mediaSource == null) {
                return;
            }
            VideoPlayer.this.player.setPlayWhenReady(false);
            VideoPlayer.this.player.prepare(VideoPlayer.this.mediaSource);
        }
    };
}
