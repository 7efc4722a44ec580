/*
 * Handles the camera and storage permission result for taking a new avatar photo. When permission
 * is granted, it picks a pictures directory and creates a timestamp-named JPEG file on the
 * activity's tempImageFile. It then launches the camera with request code 2 so the photo is
 * written to that file's URI. When permission is denied, it shows a toast.
 */
package app.profile.edit;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import com.bytedance.quasavex.design.GlobalUIManager;
import com.quasavex.assistantphone.account.UserInfoActivity;

import java.io.File;
import java.util.Objects;

import app.media.util.PermissionUtils;
import app.utils.AppUtilsKt;
import kotlin.jvm.internal.Intrinsics;

public class CameraPermissionCallback implements PermissionUtils.PermissionCallback {

  /**
   * Listener that created this callback; it is used only to reach its activity.
   */
  public final ChooseImageOptionListener owner;

  public CameraPermissionCallback(ChooseImageOptionListener activityOptionListener) {
    this.owner = activityOptionListener;
  }

  @Override
  public void onDenied() {
    UserInfoActivity userInfoActivity = this.owner.activity;
    GlobalUIManager.showToast("必须同意所有权限才能使用此功能", null, null);
  }

  @Override
  public void onGranted() {
    UserInfoActivity userInfoActivity = this.owner.activity;
    int i = UserInfoActivity.DEFAULT_FLAG;
    Objects.requireNonNull(userInfoActivity);

    try {
      String type = Environment.DIRECTORY_PICTURES;
      String path;
      // API 28 and below use the shared public Pictures directory; newer versions use the
      // app-specific external Pictures directory.
      if (Build.VERSION.SDK_INT <= 28) {
        File externalStoragePublicDirectory =
            Environment.getExternalStoragePublicDirectory(Intrinsics.stringPlus(type, ""));
        path = externalStoragePublicDirectory.getPath();
      } else {
        path = "" + userInfoActivity.getExternalFilesDir(type);
      }

      StringBuilder outFileName = new StringBuilder();
      // Example: a clock value of 12345 gives the file name 12345.jpg.
      outFileName.append(System.currentTimeMillis());
      outFileName.append(".jpg");
      String fileName = outFileName.toString();
      // Kept on the activity rather than locally, so the file stays reachable after
      // startActivityForResult returns.
      userInfoActivity.tempImageFile = new File(path, fileName);

      Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
      Context context = userInfoActivity;
      Uri uri = AppUtilsKt.getFileUri(context, userInfoActivity.tempImageFile);
      intent.setFlags(2);
      intent.setFlags(1);
      // The output extra gives the camera app the URI to write the full-size image to.
      intent.putExtra("output", uri);
      userInfoActivity.startActivityForResult(intent, 2);
    } catch (ActivityNotFoundException e) {
      e.printStackTrace();
    }
  }
}
