/*
 * Handles the storage permission result for picking an avatar from the gallery. When permission is
 * granted, it builds an image pick intent and starts it with request code 1 if some app can handle
 * it; otherwise it shows a failure message. When permission is denied, it shows a toast.
 */
package app.profile.edit;

import android.content.Intent;
import android.provider.MediaStore;

import com.bytedance.quasavex.design.GlobalUIManager;
import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.account.UserInfoActivity;

import java.util.Objects;

import app.media.util.PermissionUtils;
import app.utils.AppUtilsKt;

public class GalleryPermissionCallback implements PermissionUtils.PermissionCallback {

  public final ChooseImageOptionListener owner;

  public GalleryPermissionCallback(ChooseImageOptionListener activityOptionListener) {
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
      Intent intent = new Intent(Intent.ACTION_PICK);
      intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
      // Checking resolveActivity first avoids starting an intent that no installed app can handle.
      if (intent.resolveActivity(userInfoActivity.getPackageManager()) == null) {
        AppUtilsKt.showToastByResId(userInfoActivity.getApplicationContext(),
            R.string.choose_image_failed);
      } else {
        userInfoActivity.startActivityForResult(intent, 1);
      }
    } catch (Throwable th) {
      th.printStackTrace();
    }
  }
}
