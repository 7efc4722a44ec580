/*
 * Routes the user's choice in the image source dialog to the matching permission request. A mapped
 * type of 0 requests storage permission and continues with the gallery callback. A type of 1
 * requests storage and camera permission and continues with the camera callback. Any other value
 * does nothing.
 */
package app.profile.edit;

import com.quasavex.assistantphone.account.UserInfoActivity;
import com.quasavex.assistantphone.account.widget.ChooseImageDialogFragment;

import app.core.base.util.network.NetworkTypeUtils;
import app.media.util.PermissionUtils;

public class ChooseImageOptionListener implements ChooseImageDialogFragment.ImageSourceListener {

  public final UserInfoActivity activity;

  public ChooseImageOptionListener(UserInfoActivity userInfoActivity) {
    this.activity = userInfoActivity;
  }

  public void onOptionSelected(int sourceType) {
    // 0: pick from the gallery, 1: take a photo with the camera
    int type = NetworkTypeUtils.getSourceType(sourceType);
    if (type != 0) {
      if (type == 1) {
        PermissionUtils.requestStorageAndCameraPermissions(this.activity,
            new CameraPermissionCallback(this));
      }
    } else {
      PermissionUtils.requestStoragePermissions(this.activity,
          new GalleryPermissionCallback(this));
    }
  }
}
