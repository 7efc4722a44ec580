package app.core.assistant.common.video;

import com.google.android.exoplayer2.Player;
import com.quasavex.assistant.common.video.FullScreenVideoActivity;

/**
 * Closes the full-screen player when its video has played to the end.
 */
public class CapabilityStore implements Player.EventListener {
    public final FullScreenVideoActivity activity;

    public CapabilityStore(FullScreenVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        if (playbackState == Player.STATE_ENDED) {
            activity.finish();
        }
    }
}
