package com.quasavex.assistantphone.store.bean;

import com.google.android.exoplayer2.ExoPlayer;

/**
 * One poster of an app page: a picture, or a video (told by its address) with its cover and the
 * player the list made for it.
 */
public class AppDetailPosterBean {
    private final String url;
    private String videoImageUrl;
    private ExoPlayer player;
    private long playingPosition;

    public AppDetailPosterBean(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public boolean isVideo() {
        return url != null && url.toLowerCase().matches(".*\\.(mp4|m3u8|mov|webm)(\\?.*)?");
    }

    public String getVideoImageUrl() {
        return videoImageUrl;
    }

    public void setVideoImageUrl(String videoImageUrl) {
        this.videoImageUrl = videoImageUrl;
    }

    public ExoPlayer getPlayer() {
        return player;
    }

    public void setPlayer(ExoPlayer player) {
        this.player = player;
    }

    public long getPlayingPosition() {
        return playingPosition;
    }
}
