/*
 * Zoom-in button for the phone track: only when selectedTrack is 1 does it call zoomVideo with
 * +0.25 and log a co_recording_adjust event with adjust_type zoomin and adjust_group phone;
 * otherwise the click does nothing.
 */
package app.connect.video;

import android.os.Bundle;
import android.view.View;

import com.quasavex.assistantphone.connect.activity.video.VideoEditActivity;

public class VideoEditPhoneZoomInListener implements View.OnClickListener {

    public final VideoEditActivity activity;

    public VideoEditPhoneZoomInListener(VideoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.selectedTrack == 1) {
            VideoEditActivity.zoomVideo(activity, 0.25f);
            Bundle data = new Bundle();
            data.putString("adjust_type", "zoomin");
            data.putString("adjust_group", "phone");
            if (activity.tracker != null) {
                activity.tracker.track("co_recording_adjust", data);
            }
        }
    }
}
