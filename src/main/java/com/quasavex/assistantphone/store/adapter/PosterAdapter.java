/*
 * Binds poster entries in a list, showing an image for plain posters and an ExoPlayer-backed
 * FullScreenVideoPlayer for video ones. For each video row, convert creates a fresh player through
 * initPlayerView, stores it on the bean and on the item view's tag, then attaches listeners that
 * pause the previously playing row, apply the stored volume and open the full-screen activity on a
 * tap. The fields lastPosition, volume, x1 and x2 are shared by every row, so playback and touch
 * bookkeeping is kept for one row at a time. onViewRecycled releases the player a row created,
 * found either through its bean or through the tag.
 */
package com.quasavex.assistantphone.store.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Outline;
import android.net.Uri;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.blankj.utilcode.util.NetworkUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.quasavex.assistantphone.base.ImageLoader;
import com.quasavex.assistantphone.store.R;
import com.quasavex.assistantphone.store.activity.AppDetailVideoAdFullScreenActivity;
import com.quasavex.assistantphone.store.bean.AppDetailPosterBean;
import com.quasavex.assistantphone.store.widget.FullScreenVideoPlayer;

import java.util.List;

public class PosterAdapter extends BaseQuickAdapter<AppDetailPosterBean, BaseViewHolder> {

    /**
     * Volume applied to a player when playback starts or the view is tapped; it is 0 until
     * setSoundOpen is called, and new players are also muted in initPlayerView.
     */
    private float volume;
    /**
     * Adapter position of the row whose video last started; it starts at 0, so when the first row
     * auto-plays pauseLastVideo finds nothing to pause.
     */
    private int lastPosition = 0;

    public PosterAdapter(@Nullable List<AppDetailPosterBean> data) {
        super(R.layout.item_poster, data);
    }

    /**
     * Only stores the level; a player already playing keeps its volume until its listener or touch
     * handler next reads this field.
     */
    public void setSoundOpen(float volume) {
        this.volume = volume;
    }

    /**
     * Called once per bind from initPlayerView; a new factory and source are built each time, and
     * the returned source is also kept for re-preparing after an error.
     */
    private MediaSource buildMediaSource(Uri uri) {
        // Produces DataSource instances through which media data is loaded.
        DataSource.Factory  dataSourceFactory = new DefaultDataSourceFactory(mContext,
                com.google.android.exoplayer2.util.Util
                        .getUserAgent(mContext, "assistant_phone"));
        // This is the MediaSource representing the media to be played.
        MediaSource videoSource = new ExtractorMediaSource.Factory(dataSourceFactory)
                .createMediaSource(uri);

        return videoSource;
    }


    @Override
    public void onViewRecycled(@NonNull BaseViewHolder holder) {
        Log.e("onViewRecycled","true");
        // The position is read before super.onViewRecycled; it can be NO_POSITION (-1) for a
        // holder no longer bound, and then the player stored on the item view is released.
        int position = holder.getAdapterPosition();
        // A bound bean owns its player through getPlayer; a holder without a valid position falls
        // back to the player saved in the tag at bind time.
        if (getItem(position) != null) {
            if (getItem(position).isVideo() && getItem(position).getPlayer() != null) {
                getItem(position).getPlayer().release();
            }
        } else if (holder.itemView.getTag(R.id.video_view) instanceof Player) {
            ((Player) holder.itemView.getTag(R.id.video_view)).release();
        }
        // Clearing the tag keeps an already released player from being found and released again on
        // a later recycle.
        holder.itemView.setTag(R.id.video_view, null);
        super.onViewRecycled(holder);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final AppDetailPosterBean item) {
        ImageView iv_poster = helper.getView(R.id.iv_poster);
        FullScreenVideoPlayer playerView = helper.getView(R.id.video_view);
        final ImageView videoPreImage = playerView.findViewById(R.id.video_pre_image);
        final FrameLayout payAndPauseLayout = playerView.findViewById(R.id.play_and_pause);

        // A timeout of 0 with hide-on-touch off keeps the player's controller on screen instead of
        // hiding it after a delay or on a touch.
        playerView.setControllerShowTimeoutMs(0);
        playerView.setControllerHideOnTouch(false);

        playerView.setOutlineProvider(
                new ViewOutlineProvider() {
                    @Override
                    public void getOutline(View view, Outline outline) {
                        // Rounds the corners with a radius of 8.8 pixels; the outline only clips
                        // the video because clipToOutline is set below.
                        outline.setRoundRect(
                                0, 0, view.getWidth(), view.getHeight(), 8.8f);
                    }
                });
        playerView.setClipToOutline(true);

        if (item.isVideo()) {
            iv_poster.setVisibility(View.GONE);
            playerView.setVisibility(View.VISIBLE);
            videoPreImage.setVisibility(View.VISIBLE);
            ImageLoader.load(mContext, item.getVideoImageUrl(), videoPreImage);
            // The player must exist before the tag and listeners are set, since both read
            // item.getPlayer().
            MediaSource mediaSource = initPlayerView(item, playerView);
            helper.itemView.setTag(R.id.video_view, item.getPlayer());

            initPlayerListener(helper, item, playerView, videoPreImage, payAndPauseLayout, mediaSource);

            // Auto-play is limited to the first row on Wi-Fi; the player listener then hides the
            // preview image and applies the volume.
            if (helper.getAdapterPosition() == 0 && NetworkUtils.isWifiConnected()) {//自动播放
                item.getPlayer().setPlayWhenReady(true);
            }

        } else {
            playerView.setVisibility(View.GONE);
            iv_poster.setVisibility(View.VISIBLE);
            videoPreImage.setVisibility(View.GONE);

            ImageLoader.load(mContext, iv_poster, item.getUrl());
            // Only image posters register the click on iv_poster; video rows handle taps through
            // the touch listener instead.
            helper.addOnClickListener(R.id.iv_poster);
        }

    }


    /**
     * Touch-down and touch-up X positions, shared by every row's touch listener.
     */
    private float x1;
    private float x2;

    private void initPlayerListener(final BaseViewHolder helper, final AppDetailPosterBean item, FullScreenVideoPlayer playerView,
                                    final ImageView videoPreImage, final FrameLayout payAndPauseLayout, final MediaSource mediaSource) {

        item.getPlayer().addListener(new Player.EventListener() {
            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                // playWhenReady can be true across several state changes, so these steps may run
                // repeatedly; a second pauseLastVideo for the same row does nothing because the
                // position already matches lastPosition.
                if (playWhenReady) {
                    pauseLastVideo(helper);
                    //打开声音
                    ((SimpleExoPlayer) item.getPlayer()).setVolume(volume);
                    videoPreImage.setVisibility(View.GONE);
                    payAndPauseLayout.setVisibility(View.VISIBLE);
                }
                // When the video ends, playback stops, the player seeks to 1 ms and the preview
                // image is shown again over it.
                if (playbackState == Player.STATE_ENDED) {
                    item.getPlayer().setPlayWhenReady(false);
                    item.getPlayer().seekTo(1);
                    videoPreImage.setVisibility(View.VISIBLE);
                    payAndPauseLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {
                // On error the same media source is prepared again with resetPosition true and
                // resetState false, so playback restarts from the beginning.
                item.getPlayer().prepare(mediaSource, true, false);
                payAndPauseLayout.setVisibility(View.VISIBLE);
            }
        });

        playerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    x1 = event.getX();
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    x2 = event.getX();
                    // A press whose horizontal movement stays under 6 pixels counts as a tap, e.g.
                    // down at 100 and up at 104; up at 110 returns false and leaves the event
                    // unconsumed.
                    if (Math.abs(x2 - x1) < 6) {//处理点击
                        //打开声音
                        ((SimpleExoPlayer) item.getPlayer()).setVolume(volume);
                        pauseLastVideo(helper);
                        goToFullScreen(item, helper);
                        return true;
                    } else {
                        return false;
                    }
                }
                return false;
            }
        });

    }

    @NonNull
    private MediaSource initPlayerView(AppDetailPosterBean item, FullScreenVideoPlayer playerView) {
        // Each bind builds a new adaptive track selector and SimpleExoPlayer and stores the player
        // on the bean, replacing any earlier reference there.
        TrackSelection.Factory videoTrackSelectionFactory =
                new AdaptiveTrackSelection.Factory(new DefaultBandwidthMeter());
        TrackSelector trackSelector =
                new DefaultTrackSelector(videoTrackSelectionFactory);
        // Create the player

        item.setPlayer(ExoPlayerFactory.newSimpleInstance(mContext, trackSelector));
        playerView.setPlayer(item.getPlayer());

        //静音
        ((SimpleExoPlayer) item.getPlayer()).setVolume(0);

        // The seek comes before prepare so playback resumes at the saved position; prepare gets
        // resetPosition false, so the seek is kept.
        item.getPlayer().seekTo(item.getPlayingPosition());
        Uri uri = Uri.parse(item.getUrl());
        final MediaSource mediaSource = buildMediaSource(uri);
        // resetState true clears earlier playlist and error state; the source is returned so
        // initPlayerListener can retry with it on error.
        item.getPlayer().prepare(mediaSource, false, true);
        return mediaSource;
    }

    /**
     * 全屏播放
     */
    private void goToFullScreen(AppDetailPosterBean item, BaseViewHolder helper) {
        // Pauses the inline player and passes its URL, current position, adapter position and
        // volume to the full-screen activity; mContext must be an Activity for the cast, and the
        // result returns with request code 17.
        Intent i = new Intent(mContext, AppDetailVideoAdFullScreenActivity.class);
        item.getPlayer().setPlayWhenReady(false);
        i.putExtra("video_url", item.getUrl());
        i.putExtra("progress", item.getPlayer().getCurrentPosition());
        i.putExtra("position", helper.getAdapterPosition());
        i.putExtra("currentVolume", ((SimpleExoPlayer) item.getPlayer()).getVolume());

        ((Activity) mContext).startActivityForResult(i, 17);

    }

    private void pauseLastVideo(BaseViewHolder helper) {
        int position = helper.getAdapterPosition();
        // Example: row 0 plays, then row 2 starts; row 0's player is paused and lastPosition
        // becomes 2. A bean without a player, or a position getItem rejects, is skipped.
        if (position != lastPosition) {
            if (getItem(lastPosition) != null && getItem(lastPosition).getPlayer() != null) {
                getItem(lastPosition).getPlayer().setPlayWhenReady(false);
            }
            lastPosition = helper.getAdapterPosition();
        }
    }


    @Override
    public void onViewDetachedFromWindow(@NonNull BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }
}
