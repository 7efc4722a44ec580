/*
 * Handles the produce button on the preview screen. It tracks the click, stops playback if it is
 * running, and shows a compiling dialog whose listener is a PreviewDialogCallback built from this
 * activity and dialog.
 */
package app.connect.video;

import android.view.View;

import com.bytedance.quasavex.apilayer.stats.ITracker;
import com.quasavex.assistantphone.connect.activity.video.VideoPreviewActivity;
import com.quasavex.assistantphone.connect.dialog.CompilingDialog;

import org.json.JSONObject;

public class PreviewClickListener implements View.OnClickListener {

  public final VideoPreviewActivity activity;

  public PreviewClickListener(VideoPreviewActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    ITracker tracker = activity.tracker;
    if (tracker != null) {
      tracker.track("co_recording_produce", (JSONObject) null);
    }
    // stop is called only while playing, so a preview that is not playing is left alone.
    if (activity.playing) {
      activity.ve.stop();
    }
    // Touches outside the dialog do not cancel it, and the listener is set only after show
    // returns.
    CompilingDialog dialog = (CompilingDialog) new CompilingDialog().setSize(280, 0)
        .setCanceledOnTouchOutside(false).show(activity);
    dialog.listener = new PreviewDialogCallback(activity, dialog);
  }
}
