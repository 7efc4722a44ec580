/*
 * Once a player reports it is prepared, sets the activity's own mediaPlayer to loop and starts it,
 * so the ad video keeps repeating.
 */
package app.ad.manager;

import android.media.MediaPlayer;

import com.quasavex.assistant.business.ad.ADActivity;

public class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    public final ADActivity activity;

    public VideoPreparedListener(ADActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        activity.mediaPlayer.setLooping(true);
        activity.mediaPlayer.start();
    }
}
