/*
 * Toggles sound for the phone track in the editor and logs the change. The icon's tag records
 * whether the track is currently muted; a click flips it, updates the icon and label, applies the
 * new state through setVolumeEnabled, and tracks a co_recording_adjust event.
 */
package app.connect.video;

import android.os.Bundle;
import android.view.View;

import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.connect.activity.video.VideoEditActivity;

public class VideoEditPhoneVolumeListener implements View.OnClickListener {

    public final VideoEditActivity activity;

    public VideoEditPhoneVolumeListener(VideoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Clicks are ignored unless selectedTrack is 1.
        if (activity.selectedTrack == 1) {
            // A missing tag counts as not muted: the first click gives enable false, so the icon
            // becomes volume_off, the tag true, the label volume off, and sound is disabled; the
            // next click reverses all of it.
            boolean enable = activity.volumeIcon2.getTag() != null && (boolean) activity.volumeIcon2.getTag();
            activity.volumeIcon2.setImageResource(enable ? R.drawable.volume : R.drawable.volume_off);
            activity.volumeIcon2.setTag(!enable);
            activity.volumeText2.setText(enable ? "音量 开" : "音量 关");
            VideoEditActivity.setVolumeEnabled(activity, enable);
            Bundle data = new Bundle();
            data.putString("adjust_type", "volume");
            data.putString("adjust_group", "phone");
            data.putString("volume_adjust", enable ? "turn_on" : "turn_off");
            if (activity.tracker != null) {
                activity.tracker.track("co_recording_adjust", data);
            }
        }
    }
}
