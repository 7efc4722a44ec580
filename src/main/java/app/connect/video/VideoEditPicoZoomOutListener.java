/*
 * Zoom-out button for the pico track: only when selectedTrack is 0 does it call zoomVideo with
 * -0.25 and log a co_recording_adjust event with adjust_type zoomout and adjust_group pico;
 * otherwise nothing happens.
 */
package app.connect.video;

import android.os.Bundle;
import android.view.View;

import com.quasavex.assistantphone.connect.activity.video.VideoEditActivity;

public class VideoEditPicoZoomOutListener implements View.OnClickListener {

    public final VideoEditActivity activity;

    public VideoEditPicoZoomOutListener(VideoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.selectedTrack == 0) {
            VideoEditActivity.zoomVideo(activity, -0.25f);
            Bundle data = new Bundle();
            data.putString("adjust_type", "zoomout");
            data.putString("adjust_group", "pico");
            if (activity.tracker != null) {
                activity.tracker.track("co_recording_adjust", data);
            }
        }
    }
}
