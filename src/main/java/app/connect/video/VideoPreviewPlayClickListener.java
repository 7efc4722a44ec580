/*
 * Toggles preview playback: when playing is true it pauses ve, otherwise it plays it, and then it
 * flips playing to match.
 */
package app.connect.video;

import android.view.View;

import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.connect.activity.video.VideoPreviewActivity;

public class VideoPreviewPlayClickListener implements View.OnClickListener {

    public final VideoPreviewActivity activity;

    public VideoPreviewPlayClickListener(VideoPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.playing) {
            // The drawable shown names the state being entered: pausing shows pause and playing
            // shows play.
            activity.playButton.setImageResource(R.drawable.pause);
            activity.ve.pause();
        } else {
            activity.playButton.setImageResource(R.drawable.play);
            activity.ve.play();
        }
        activity.playing = !activity.playing;
    }
}
