/*
 * Validates and submits the nickname typed into the nickname dialog. Empty input shows an error on
 * the dialog, and input equal to the nickname hint text is ignored. Input equal to the current
 * session nickname shows a toast. Otherwise it stores the old nickname in a tracking bundle and
 * subscribes a NicknameUpdateObserver to the update request with the new name.
 */
package app.profile.edit;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.quasavex.design.GlobalUIManager;
import com.quasavex.assistant.ui.dialog.PicoAlertEditTextTitleDialog;
import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.account.UserInfoActivity;

import java.util.HashMap;

import app.core2.UserSession;
import app.alog.report.CommonUtils2;
import app.utils.AppUtilsKt;

public final class NicknameClickListener implements View.OnClickListener {

  public final UserInfoActivity activity;

  public NicknameClickListener(UserInfoActivity userInfoActivity) {
    this.activity = userInfoActivity;
  }

  @Override
  public final void onClick(View view) {
    UserInfoActivity userInfoActivity = this.activity;
    // The text is used exactly as typed; no whitespace is stripped.
    String trim = userInfoActivity.nickNameDialog.userNameEdit.getText().toString();

    if (TextUtils.isEmpty(trim)) {
      userInfoActivity.nickNameDialog.showUserNameError(R.string.name_can_not_empty);
    } else if (!TextUtils.equals(trim, userInfoActivity.getResources()
        .getString(R.string.nickname_common_error))) {
      // The dialog is passed to the observer so the result can dismiss it or show errors in it.
      PicoAlertEditTextTitleDialog picoAlertEditTextTitleDialog =
          userInfoActivity.nickNameDialog;

      String tag = UserSession.TAG;
      UserSession userSession = UserSession.SingletonHolder.INSTANCE;
      // getNickname() must return a non-null value here, since equals is called on it.
      if (userSession.getNickname().equals(trim)) {
        userInfoActivity.getApplicationContext();
        GlobalUIManager.showToast(userInfoActivity.getString(R.string.username_exist), null, null);
      } else {
        Bundle bundle = new Bundle();
        bundle.putString("type", "nickname");
        bundle.putString("profile_before", userSession.getNickname());
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("name", trim);
        AppUtilsKt.subscribeAsync(CommonUtils2.createUpdateUserInfoObservable(hashMap),
            new NicknameUpdateObserver(userInfoActivity, picoAlertEditTextTitleDialog, trim,
                bundle));
      }
    }
  }
}
