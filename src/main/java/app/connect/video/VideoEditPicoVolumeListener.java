/*
 * Toggles sound for the pico track in the editor and logs the change. The tag on volumeIcon1
 * records whether that track is muted; a click flips it, updates the icon and label, applies it
 * through setVolumeEnabled, and tracks a co_recording_adjust event.
 */
package app.connect.video;

import android.os.Bundle;
import android.view.View;

import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.connect.activity.video.VideoEditActivity;

public class VideoEditPicoVolumeListener implements View.OnClickListener {

    public final VideoEditActivity activity;

    public VideoEditPicoVolumeListener(VideoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Clicks are ignored unless selectedTrack is 0.
        if (activity.selectedTrack == 0) {
            // A missing tag counts as not muted: the first click gives enable false, so the icon
            // becomes volume_off, the tag true, the label volume off, and sound is turned off; the
            // next click reverses all of it.
            boolean enable = activity.volumeIcon1.getTag() != null && (boolean) activity.volumeIcon1.getTag();
            activity.volumeIcon1.setImageResource(enable ? R.drawable.volume : R.drawable.volume_off);
            activity.volumeIcon1.setTag(!enable);
            activity.volumeText1.setText(enable ? "音量 开" : "音量 关");
            VideoEditActivity.setVolumeEnabled(activity, enable);
            Bundle data = new Bundle();
            data.putString("adjust_type", "volume");
            data.putString("adjust_group", "pico");
            data.putString("volume_adjust", enable ? "turn_on" : "turn_off");
            if (activity.tracker != null) {
                activity.tracker.track("co_recording_adjust", data);
            }
        }
    }
}
