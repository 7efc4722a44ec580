/*
 * Opens VideoEditActivity with two paths: "path1" carries the remote recording path given at
 * construction, and "path2" carries the local recording path derived from the activity's
 * recordName.
 */
package app.connect.video;

import android.content.Intent;

import com.bytedance.android.standard.tools.logging.Logger;
import com.quasavex.assistantphone.connect.activity.video.VideoEditActivity;
import com.quasavex.assistantphone.connect.activity.video.VideoRecordActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class OpenEditCallback implements Function1 {
  public final VideoRecordActivity activity;
  public final String remotePath;

  @Override
  public final Object invoke(Object uri) {
    // The local path is computed each time invoke runs, so it follows recordName as it is at call
    // time, not at construction; the uri argument is not read.
    String localPath = this.activity.getRecordFilePath(this.activity.recordName);

    Logger.d(VideoRecordActivity.TAG,
        "localPath: " + localPath + "\nremotePath: " + this.remotePath);

    Intent intent = new Intent(this.activity, VideoEditActivity.class);
    intent.putExtra("path1", this.remotePath);
    intent.putExtra("path2", localPath);
    this.activity.startActivity(intent);
    return Unit.INSTANCE;
  }


  public OpenEditCallback(VideoRecordActivity videoRecordActivity, String remotePath) {
    this.activity = videoRecordActivity;
    this.remotePath = remotePath;
  }
}
