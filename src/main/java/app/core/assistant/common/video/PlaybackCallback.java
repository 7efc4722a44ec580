package app.core.assistant.common.video;

import android.media.AudioManager;

import com.quasavex.assistant.common.video.FullScreenVideoActivity;

/**
 * Pauses the full-screen player while another app holds the audio and resumes it when it is back.
 */
public class PlaybackCallback implements AudioManager.OnAudioFocusChangeListener {
    public final FullScreenVideoActivity activity;

    public PlaybackCallback(FullScreenVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        if (activity.player != null) {
            activity.player.setPlayWhenReady(focusChange == AudioManager.AUDIOFOCUS_GAIN);
        }
    }
}
