package com.ss.android.videoshop.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ss.android.videoshop.api.IVideoPlayListener;
import com.ss.android.videoshop.api.VideoStateInquirer;
import com.ss.android.videoshop.entity.PlayEntity;
import com.ss.android.videoshop.pref.VideoPref;
import com.ss.android.videoshop.settings.PlaySettings;
import com.ss.ttvideoengine.utils.Error;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MusicPlayerTest {
    private static final String CLIP = "/storage/emulated/0/Movies/clip.mp4";

    private final List<String> events = new ArrayList<>();
    private Error lastError;

    @After
    public void tearDown() {
        ShadowMediaPlayer.resetStaticState();
        VideoPref.clear();
    }

    private MusicPlayer playerFor(String path, String videoId) {
        MusicPlayer player = new MusicPlayer();
        player.registerVideoPlayListener(new IVideoPlayListener.Stub() {
            @Override
            public void onPrepare(VideoStateInquirer inquirer, PlayEntity entity) {
                events.add("prepare");
            }

            @Override
            public void onPrepared(VideoStateInquirer inquirer, PlayEntity entity) {
                events.add("prepared");
            }

            @Override
            public void onRenderStart(VideoStateInquirer inquirer, PlayEntity entity) {
                events.add("render");
            }

            @Override
            public void onVideoCompleted(VideoStateInquirer inquirer, PlayEntity entity) {
                events.add("completed");
            }

            @Override
            public void onError(VideoStateInquirer inquirer, PlayEntity entity, Error error) {
                lastError = error;
            }
        });
        PlaySettings settings = new PlaySettings.Builder().keepPosition(true).build();
        player.setPlayEntity(new PlayEntity().setVideoId(videoId).setLocalUrl(path).setPlaySettings(settings));
        return player;
    }

    /** Job: a video entity is prepared, starts rendering, plays and ends, each step reported to the listeners. */
    @Test
    public void playsVideoToTheEnd() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(CLIP), new ShadowMediaPlayer.MediaInfo(3000, 0));
        MusicPlayer player = playerFor(CLIP, "v1");

        player.play();
        ShadowLooper.idleMainLooper();
        assertTrue(player.isPlaying());
        assertEquals(3000, player.getDuration());
        assertEquals(List.of("prepare", "prepared", "render"), events);

        ShadowLooper.idleMainLooper(3100, TimeUnit.MILLISECONDS);
        assertTrue(player.isPlayCompleted());
        assertFalse(player.isPlaying());
        assertEquals("completed", events.get(events.size() - 1));
    }

    /** A paused video that is released keeps its position, and playing it again starts there. */
    @Test
    public void releasedVideoResumesWhereItWasPaused() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(CLIP), new ShadowMediaPlayer.MediaInfo(10000, 0));
        MusicPlayer player = playerFor(CLIP, "v2");
        player.play();
        ShadowLooper.idleMainLooper(4000, TimeUnit.MILLISECONDS);
        player.pause();
        assertTrue(player.isPaused());
        int position = player.getCurrentPosition();
        assertTrue(position >= 3900);
        player.release();
        assertTrue(player.isReleased());

        MusicPlayer again = playerFor(CLIP, "v2");
        again.play();
        ShadowLooper.idleMainLooper();
        assertTrue(again.getCurrentPosition() >= position);
    }

    /** A source the player cannot open is reported as an error and nothing plays. */
    @Test
    public void unplayableSourceIsReported() {
        ShadowMediaPlayer.addException(DataSource.toDataSource(CLIP), new java.io.IOException("no such file"));
        MusicPlayer player = playerFor(CLIP, "v3");
        player.play();
        ShadowLooper.idleMainLooper();
        assertNotNull(lastError);
        assertFalse(player.isPlaying());
        assertFalse(player.isPlayCompleted());
    }
}
