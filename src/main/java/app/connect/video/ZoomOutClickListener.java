/*
 * Handles the zoom-out button on the edit screen. When track 1 is selected, it zooms the video by
 * -0.25 and tracks a "zoomout" adjustment in group "phone"; for any other track the click does
 * nothing.
 */
package app.connect.video;

import android.os.Bundle;
import android.view.View;

import com.quasavex.assistantphone.connect.activity.video.VideoEditActivity;

public class ZoomOutClickListener implements View.OnClickListener {

  public final VideoEditActivity activity;

  public ZoomOutClickListener(VideoEditActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    if (activity.selectedTrack == 1) {
      VideoEditActivity.zoomVideo(activity, -0.25f);
      Bundle bundle = new Bundle();
      bundle.putString("adjust_type", "zoomout");
      bundle.putString("adjust_group", "phone");
      if (activity.tracker != null) {
        activity.tracker.track("co_recording_adjust", bundle);
      }
    }
  }
}
