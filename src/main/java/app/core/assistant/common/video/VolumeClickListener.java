package app.core.assistant.common.video;

import android.view.View;

import com.quasavex.assistant.common.video.FullScreenVideoActivity;
import com.quasavex.assistantphone.R;

/**
 * The full-screen player's sound icon: mutes the player or gives it back the page's volume.
 */
public class VolumeClickListener implements View.OnClickListener {
    public final FullScreenVideoActivity activity;

    public VolumeClickListener(FullScreenVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.volumeEnabled = !activity.volumeEnabled;
        activity.player.setVolume(activity.volumeEnabled ? activity.volume : 0);
        activity.volumeIcon.setBackground(activity.getResources().getDrawable(
                activity.volumeEnabled ? R.drawable.volume : R.drawable.volume_off, null));
    }
}
