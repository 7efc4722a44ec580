/*
 * Listens on a WebSocket to the device for the record screen. A closed connection hides loading
 * and resets the status to 0. An end-of-record message downloads recordPath, or, if recordPath is
 * empty, hides loading and shows a "video not found on the VR side" toast. A message equal to
 * recordPath that contains recordName also starts a download, and any other message hides loading.
 */
package app.connect.video;

import android.app.Activity;
import android.text.TextUtils;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.quasavex.design.GlobalUIManager;
import com.quasavex.assistantphone.connect.activity.video.VideoRecordActivity;

import app.socket.WebSocketClient;

public class SocketMessageHandler extends WebSocketClient {
  public final VideoRecordActivity activity2;

  /**
   * The first argument is kept for the callbacks, while the second argument and the IP are passed
   * to WebSocketClient.
   */
  public SocketMessageHandler(VideoRecordActivity activity, Activity activity2, String ip) {
    super(activity2, ip);
    this.activity2 = activity;
  }

  @Override
  public void onConnectionClosed() {
    this.activity2.runOnUiThread(new HideLoadingThirdRunnable(this));

    VideoRecordActivity activity = this.activity2;
    activity.updateVrStatus(0);
  }

  @Override
  public void onMessageReceived(String msg) {
    // Messages that arrive after the activity starts finishing or is destroyed are dropped.
    if (this.activity2.isFinishing() || this.activity2.isDestroyed()) {
      return;
    }
    VideoRecordActivity activity = this.activity2;
    Logger.i(VideoRecordActivity.TAG, "receive socket msg: " + msg);

    // After the download for an end message starts, execution continues to the check below, which
    // also posts HideLoadingSecondRunnable unless msg equals recordPath.
    if (!TextUtils.isEmpty(msg) && msg.contains("type=record;state=end")) {
      if (TextUtils.isEmpty(activity.recordPath)) {
        activity.runOnUiThread(new HideLoadingFirstRunnable(this));
        activity.getApplicationContext();
        GlobalUIManager.showToast("VR端视频未找到", null, null);
        return;
      } else {
        VideoRecordActivity activity2 = activity;
        VideoRecordActivity.downloadRecording(activity2, activity2.recordPath);
      }
    }

    // A message counts as a recording path only when it equals recordPath exactly and contains
    // recordName.
    if (activity.recordPath != null && activity.recordPath.equals(msg) && msg.contains(activity.recordName)) {
      VideoRecordActivity.downloadRecording(activity, msg);
    } else {
      activity.runOnUiThread(new HideLoadingSecondRunnable(this));
    }
  }
}
