/*
 * Closes the activity's nickname dialog when the attached view is clicked; no update request is
 * sent from here.
 */
package app.profile.edit;

import android.view.View;

import com.quasavex.assistantphone.account.UserInfoActivity;

public final class DismissDialogClickListener implements View.OnClickListener {

  public final UserInfoActivity activity;

  public DismissDialogClickListener(UserInfoActivity userInfoActivity) {
    this.activity = userInfoActivity;
  }

  @Override
  public final void onClick(View view) {
    this.activity.nickNameDialog.dismiss();
  }
}
