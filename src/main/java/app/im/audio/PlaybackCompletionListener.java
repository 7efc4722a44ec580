/*
 * Sets a shared Kotlin boolean box to true when playback ends, so code holding the same box can
 * see that the player finished.
 */
package app.im.audio;

import android.media.MediaPlayer;

import kotlin.jvm.internal.Ref;

public final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {

    public final Ref.BooleanRef finished;

    @Override
    public final void onCompletion(MediaPlayer player) {
        this.finished.element = true;
    }

    public PlaybackCompletionListener(Ref.BooleanRef finished) {
        this.finished = finished;
    }
}
