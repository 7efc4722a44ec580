/*
 * Handles the preview button on the edit screen. It tracks the click, saves the editor parameters,
 * destroys the editor and starts VideoPreviewActivity for a result with request code 998.
 */
package app.connect.video;

import android.content.Intent;
import android.view.View;

import com.bytedance.quasavex.design.GlobalUIManager;
import com.quasavex.assistantphone.connect.activity.video.VideoEditActivity;
import com.quasavex.assistantphone.connect.activity.video.VideoPreviewActivity;

import org.json.JSONObject;

public class EditPreviewClickListener implements View.OnClickListener {

  public final VideoEditActivity activity;

  public EditPreviewClickListener(VideoEditActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    if (activity.tracker != null) {
      activity.tracker.track("co_recording_preview", (JSONObject) null);
    }
    try {
      // Parameters are saved before the editor is destroyed. If either step or the activity start
      // throws, a corrupt-recording toast is shown and the edit screen is finished on the UI
      // thread.
      activity.veEditor.saveVeParams();
      activity.veEditor.destroyEditor();
      Intent intent = new Intent(activity, VideoPreviewActivity.class);
      activity.startActivityForResult(intent, 998);
    } catch (Exception e) {
      e.printStackTrace();
      activity.getApplicationContext();
      GlobalUIManager.showToast("录屏文件损坏", null, null);
      activity.runOnUiThread(() -> {
        activity.finish();
      });
    }
  }
}
