package app.connect.video;

import android.os.Bundle;

import com.quasavex.assistantphone.connect.activity.video.VideoPreviewActivity;
import com.quasavex.assistantphone.connect.dialog.CompilingDialog;

/**
 * Compile listener for the preview dialog. It keeps the activity and dialog, and holds an trackParams
 * bundle created empty for each instance.
 */
public class PreviewDialogCallback implements CompilingDialog.CompileListener {

  public final VideoPreviewActivity activity;
  public final CompilingDialog dialog;
  public Bundle trackParams;

  public PreviewDialogCallback(VideoPreviewActivity activity, CompilingDialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
    this.trackParams = new Bundle();
  }
}
