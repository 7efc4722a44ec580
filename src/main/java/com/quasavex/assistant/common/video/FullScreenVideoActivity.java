/*
 * Plays a video full screen from a URL passed in the intent, starting at a given position and
 * volume, and reports how long it was watched when the activity is destroyed. onCreate reads the
 * extras, builds an ExoPlayer with adaptive track selection and an extractor media source, seeks,
 * sets the volume and its icon, then starts playback. onDestroy sends the tracking bundle, then
 * stops and releases the player. The shared state is the player field: it stays null when no URL
 * was given, and it is set back to null after release.
 */
package com.quasavex.assistant.common.video;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.quasavex.apilayer.stats.ITracker;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.quasavex.assistantphone.store.widget.FullScreenVideoPlayer;
import com.quasavex.assistantphone.R;

import app.core.assistant.common.video.CapabilityStore;
import app.core.assistant.common.video.PlaybackCallback;
import app.core.assistant.common.video.PlaybackHelper;
import app.core.assistant.common.video.VolumeClickListener;

public class FullScreenVideoActivity extends AppCompatActivity {

    public String videoUrl;

    /**
     * Start position in milliseconds, handed to seekTo after prepare.
     */
    public long progress;

    public SimpleExoPlayer player;
    public FullScreenVideoPlayer playerView;
    public ImageView volumeIcon;

    /**
     * Any nonzero value means sound on; volumeEnabled and the icon are set from it in onCreate.
     */
    public float volume = 0;
    public boolean volumeEnabled = false;
    /**
     * The four track fields are copied from the intent and sent unchanged in the onDestroy report.
     */
    public String trackId;
    public String trackTitle;
    public String trackPage;
    public double trackDuration;

    /**
     * Looked up once when the activity is constructed; onDestroy checks it for null before
     * tracking.
     */
    public final ITracker tracker = ServiceManager.getService(ITracker.class);

    public PlaybackHelper helper;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The trace calls bracket the body, with true on entry and false on each exit, including
        // the early return.
        ActivityAgent.onTrace("com.quasavex.assistant.common.video.FullScreenVideoActivity", "onCreate", true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_detail_video_ad_full_screen_layout);

        videoUrl = getIntent().getStringExtra("videoUrl");
        progress = getIntent().getLongExtra("progress",0);
        // When the extra is missing, the default of 20 is nonzero, so playback starts with sound
        // on.
        volume = getIntent().getFloatExtra("currentVolume", 20);

        trackId = getIntent().getStringExtra("track_id");
        trackTitle = getIntent().getStringExtra("track_title");
        trackPage = getIntent().getStringExtra("track_page");
        trackDuration = getIntent().getDoubleExtra("track_duration", 0);
        // With no URL, setup stops here: no player is built and nothing is wired to the view, and
        // onDestroy then skips both the report and the release.
        if (TextUtils.isEmpty(videoUrl)){
            ActivityAgent.onTrace("com.quasavex.assistant.common.video.FullScreenVideoActivity", "onCreate", false);
            return;
        }

        playerView = findViewById(R.id.video_view);
        // The volume icon is looked up inside the player view's own layout, not the activity root.
        volumeIcon = playerView.findViewById(R.id.exo_sound);

        TrackSelection.Factory videoTrackSelectionFactory =
                new AdaptiveTrackSelection.Factory();
        TrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
        player = ExoPlayerFactory.newSimpleInstance(this, trackSelector);

        playerView.setPlayer(player);

        Uri uri = Uri.parse(videoUrl);
        // The label is used as the application name in the user agent that the data source sends
        // with its requests.
        DataSource.Factory dataSourceFactory = new DefaultDataSourceFactory
                (this, Util.getUserAgent(this, "assistant_phone_app_detail_video_full_screen"));
        MediaSource videoSource = new ExtractorMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
        // Both reset flags are true, so prepare clears any earlier position; the seek must come
        // after it to take effect.
        player.prepare(videoSource, true, true);
        player.seekTo(progress);

        // For example, volume 0 mutes the player and shows the off icon, while 0.5 plays at that
        // level with the on icon.
        if (volume != 0){
            volumeEnabled = true;
            player.setVolume(volume);
            volumeIcon.setBackground(FullScreenVideoActivity.this.getResources().getDrawable(R.drawable.volume,null));
        }else{
            volumeEnabled = false;
            player.setVolume(0);
            volumeIcon.setBackground(FullScreenVideoActivity.this.getResources().getDrawable(R.drawable.volume_off,null));
        }
        volumeIcon.setOnClickListener(new VolumeClickListener(FullScreenVideoActivity.this));

        // Playback starts once the player is ready; the helper gets the application context, not
        // the activity.
        player.addListener(new CapabilityStore(this));
        player.setPlayWhenReady(true);
        helper = new PlaybackHelper(getApplicationContext(), new PlaybackCallback(this));

        ActivityAgent.onTrace("com.quasavex.assistant.common.video.FullScreenVideoActivity", "onCreate", false);
    }

    @Override
    public void onStart() {
        ActivityAgent.onTrace("com.quasavex.assistant.common.video.FullScreenVideoActivity", "onStart", true);
        super.onStart();
        ActivityAgent.onTrace("com.quasavex.assistant.common.video.FullScreenVideoActivity", "onStart", false);
    }

    @Override
    public void onResume() {
        ActivityAgent.onTrace("com.quasavex.assistant.common.video.FullScreenVideoActivity", "onResume", true);
        super.onResume();
        ActivityAgent.onTrace("com.quasavex.assistant.common.video.FullScreenVideoActivity", "onResume", false);
    }

    @Override
    public void onDestroy() {
        // The player is non-null only if onCreate got past the URL check and it has not yet been
        // released.
        if (player != null){
            try {
                Bundle bundle = new Bundle();
                bundle.putString("group_id", trackId);
                bundle.putString("group_title", trackTitle);
                bundle.putString("page", trackPage);
                bundle.putDouble("video_duration", trackDuration);
                // The position is read before stop, in milliseconds, and sent as seconds; 90500 ms
                // becomes 90.5.
                bundle.putFloat("duration", player.getCurrentPosition() / 1000f);
                if (tracker != null) {
                    tracker.track("h5_video_play_time", bundle);
                }
            } catch (Exception e){
                // A failure while reporting is only printed, so stop and release still run.
                e.printStackTrace();
            }
            player.stop();
            player.release();
            // Clearing the field keeps a later pass from touching the released player.
            player = null;
        }
        super.onDestroy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        ActivityAgent.onTrace("com.quasavex.assistant.common.video.FullScreenVideoActivity", "onWindowFocusChanged", true);
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity, and the event is still passed on to super.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
