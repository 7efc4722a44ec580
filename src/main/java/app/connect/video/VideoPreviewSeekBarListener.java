/*
 * Scrubs the preview from its seek bar. Touching the bar pauses playback and sets playing to
 * false; progress changes made by the user are scaled to a timestamp, shown through updateProgress
 * and sought in ve.
 */
package app.connect.video;

import android.widget.SeekBar;

import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.connect.activity.video.VideoPreviewActivity;

public class VideoPreviewSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    public final VideoPreviewActivity activity;

    public VideoPreviewSeekBarListener(VideoPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            // progress times scale gives the timestamp: with scale 40, position 25 becomes 1000,
            // which goes to updateProgress as a long and to seek as an int.
            float timestamp = progress * activity.scale;
            VideoPreviewActivity.updateProgress(activity, (long) timestamp, true);
            activity.ve.seek((int) timestamp);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        activity.playButton.setImageResource(R.drawable.pause);
        activity.ve.pause();
        activity.playing = false;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
