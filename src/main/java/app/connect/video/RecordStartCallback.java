/*
 * Handles the device's reply to a start-recording request. When the JSON has a non-empty "path",
 * that path is stored as recordPath and CameraPreviewTask is run on a cached pool after 50 ms.
 * Either way, the outcome goes to the tracker and then to PhotoAlbumStats.
 */
package app.connect.video;

import android.os.Bundle;
import android.text.TextUtils;

import com.blankj.utilcode.util.ThreadUtils;
import com.quasavex.assistantphone.connect.activity.video.VideoRecordActivity;

import app.phone.gallery.cache.PhotoAlbumStats;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class RecordStartCallback implements Function1 {
  public final VideoRecordActivity activity;
  public final Bundle bundle;

  @Override
  public final Object invoke(Object jsonStr) {
    try {
      JSONObject jsonObject = new JSONObject((String) jsonStr);
      String newRecordPath = jsonObject.optString("path");
      // An empty or missing path still counts as success, but no camera task runs and recordPath
      // keeps its previous value.
      if (!TextUtils.isEmpty(newRecordPath)) {
        this.activity.recordPath = newRecordPath;
        CameraPreviewTask task = new CameraPreviewTask(activity);
        ThreadUtils.executeByCachedWithDelay(task, 50L, TimeUnit.MILLISECONDS);
      }
      this.bundle.putString("result", "success");
    } catch (JSONException e) {
      e.printStackTrace();
      this.bundle.putString("result", "fail");
      this.bundle.putString("fail_reason", "" + e);
    }

    if (this.activity.tracker != null) {
      this.activity.tracker.track("co_recording_start_result", this.bundle);
    }

    // This report sends the same result that was tracked above.
    PhotoAlbumStats.INSTANCE.reportResult(this.activity.deviceIp, this.bundle.getString("result"), 0);

    return Unit.INSTANCE;
  }

  public RecordStartCallback(VideoRecordActivity videoRecordActivity, Bundle bundle) {
    this.activity = videoRecordActivity;
    this.bundle = bundle;
  }
}
