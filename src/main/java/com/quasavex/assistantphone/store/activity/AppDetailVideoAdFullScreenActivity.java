package com.quasavex.assistantphone.store.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.store.widget.FullScreenVideoPlayer;

/**
 * Plays an app page's poster video full screen from where the list left it; going back hands the
 * position, progress and volume back (result 18) so the list resumes there.
 */
public class AppDetailVideoAdFullScreenActivity extends AppCompatActivity {
    private SimpleExoPlayer player;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_detail_video_ad_full_screen_layout);
        Intent intent = getIntent();
        player = ExoPlayerFactory.newSimpleInstance(this,
                new DefaultTrackSelector(new AdaptiveTrackSelection.Factory(new DefaultBandwidthMeter())));
        ((FullScreenVideoPlayer) findViewById(R.id.video_view)).setPlayer(player);
        player.setVolume(intent.getFloatExtra("currentVolume", 0f));
        player.prepare(new ExtractorMediaSource.Factory(new DefaultDataSourceFactory(this, Util.getUserAgent(this, "assistant_phone")))
                .createMediaSource(Uri.parse(intent.getStringExtra("video_url"))), true, true);
        player.seekTo(intent.getLongExtra("progress", 0L));
        player.setPlayWhenReady(true);
    }

    @Override
    public void onBackPressed() {
        setResult(18, new Intent()
                .putExtra("back_position", getIntent().getIntExtra("position", 0))
                .putExtra("back_progress", player.getCurrentPosition())
                .putExtra("back_currentVolume", player.getVolume()));
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        player.release();
        super.onDestroy();
    }
}
