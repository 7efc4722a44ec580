package app.core.assistant.common.video;

import android.content.Context;
import android.media.AudioManager;

/**
 * Asks for the audio focus for the full-screen video and hands focus changes to its callback.
 */
public class PlaybackHelper {
    public final AudioManager audioManager;

    public PlaybackHelper(Context context, AudioManager.OnAudioFocusChangeListener callback) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        audioManager.requestAudioFocus(callback, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
    }
}
