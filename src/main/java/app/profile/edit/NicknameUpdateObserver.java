/*
 * Applies the result of a nickname update request, keeping feedback inside the nickname dialog
 * where possible. On success it closes the dialog, shows the new name in the nickname row, and
 * writes it into the cached user info. It also notifies the session listener, refreshes the
 * session, and tracks a change_profile event. A null result shows a failure message on the dialog,
 * and an unsuccessful result shows the server's error text in red there. A stream error shows a
 * toast.
 */
package app.profile.edit;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;

import com.bytedance.quasavex.design.GlobalUIManager;
import com.quasavex.assistant.ui.dialog.PicoAlertEditTextTitleDialog;
import com.quasavex.assistant.ui.widget.SettingItemText;
import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.account.UserInfoActivity;
import com.quasavex.assistantphone.usercenter.bean.UpdateUserInfoResult;
import com.quasavex.assistantphone.usercenter.bean.UserInfoBean;

import app.core2.UserSession;
import app.pico.phone.ui.UserInfoCallback;

public class NicknameUpdateObserver extends io.reactivex.observers.DisposableObserver {

  public final UserInfoActivity activity;
  /**
   * May be null; every use below checks it first.
   */
  public final PicoAlertEditTextTitleDialog dialog;
  public final String nickName;
  public final Bundle bundle;

  public NicknameUpdateObserver(UserInfoActivity userInfoActivity,
      PicoAlertEditTextTitleDialog dialog, String str, Bundle bundle) {
    this.activity = userInfoActivity;
    this.dialog = dialog;
    this.nickName = str;
    this.bundle = bundle;
  }

  @Override
  public void onComplete() {
    dispose();
  }

  @Override
  public void onError(@NonNull Throwable th) {
    this.activity.getApplicationContext();
    GlobalUIManager.showToast("昵称修改失败", null, null);
  }

  @Override
  public void onNext(Object obj) {
    UpdateUserInfoResult updateUserInfoResult = (UpdateUserInfoResult) obj;

    if (updateUserInfoResult == null) {
      // A null result leaves the dialog open with a failure message instead of a toast.
      PicoAlertEditTextTitleDialog dialog = this.dialog;
      if (dialog != null) {
        dialog.showUserNameError(R.string.edit_name_fail);
      }
    } else if (updateUserInfoResult.getSuccess()) {
      this.activity.getApplicationContext();
      GlobalUIManager.showToast("昵称修改成功", null, null);
      AppCompatDialog dialog = this.dialog;
      if (dialog != null) {
        dialog.dismiss();
      }

      SettingItemText settingItemText = this.activity.binding.nicknameItem;
      if (settingItemText != null) {
        settingItemText.setRightArrowText(this.nickName);
      }

      String tag = UserSession.TAG;
      UserSession userSession = UserSession.SingletonHolder.INSTANCE;
      String nickName = this.nickName;
      UserInfoBean bean = userSession.getUserInfo();
      if (bean != null) {
        bean.setUsername(nickName);
        userSession.setUserInfo(bean);
        // Code 2 tells the listener that the nickname changed.
        UserSession.UserInfoListener listener = userSession.userInfoListener;
        if (listener != null) {
          ((UserInfoCallback) listener).onUserInfoChanged(2);
        }
      }
      userSession.refreshUserInfo();
      this.bundle.putString("profile_after", this.nickName);
      this.activity.trackEvent("change_profile", this.bundle);
    } else {
      String errorMsg = updateUserInfoResult.getErrorMsg();
      // Falls back to the generic failure text when the server sends no message.
      if (TextUtils.isEmpty(errorMsg)) {
        errorMsg = this.activity.getResources()
            .getString(R.string.edit_name_fail);
      }

      PicoAlertEditTextTitleDialog dialog = this.dialog;
      if (dialog != null) {
        // showUserNameError is only called with resource ids here, so the server's free text is
        // set directly on the message view in red.
        dialog.userNameMsgView.setTextColor(dialog.getContext().getColor(R.color.color_pico_red_6));
        dialog.userNameMsgView.setText(errorMsg);
      }
    }
  }
}
