/*
 * Runs when a download succeeds. It hides the loading indicator and the downloading dialog. If
 * storage permission is granted, it saves the file at remotePath to the album and passes an
 * OpenEditCallback as the callback that opens the editor. The finishing flag is cleared at the end
 * in every case.
 */
package app.connect.video;

import androidx.fragment.app.Fragment;

import com.bytedance.android.standard.tools.logging.Logger;
import com.quasavex.assistantphone.connect.activity.video.VideoRecordActivity;

import app.media.util.MediaSaver;
import app.media.util.PermissionUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DownloadSuccessCallback implements Function1 {
  public final VideoRecordActivity activity;
  public final String remotePath;

  @Override
  public final Object invoke(Object result) {
    Logger.d(VideoRecordActivity.TAG, "下载成功");
    this.activity.hideLoading();

    Fragment dialogFragment = this.activity.downloadingDialog;
    if (dialogFragment != null && dialogFragment.isVisible()) {
      this.activity.downloadingDialog.dismissAllowingStateLoss();
    }

    // Without storage permission, nothing is saved and no editor callback is passed on, so only
    // the finishing flag below is reset.
    if (PermissionUtils.isStoragePermissionGranted(this.activity)) {
      MediaSaver.INSTANCE.saveVideoToAlbum2(this.activity, this.remotePath, (String) null, "", false, (Function1) (new OpenEditCallback(this.activity, this.remotePath)));
    }

    this.activity.finishing.set(false);
    return Unit.INSTANCE;
  }

  public DownloadSuccessCallback(VideoRecordActivity videoRecordActivity, String remotePath) {
    this.activity = videoRecordActivity;
    this.remotePath = remotePath;
  }
}
