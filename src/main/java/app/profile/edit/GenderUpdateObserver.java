/*
 * Applies the result of a gender update request. On success it writes the chosen gender into the
 * cached user info, notifies the session listener, refreshes the session, updates the gender row
 * text, and tracks a change_profile event. A null result or a stream error shows a failure toast.
 * An unsuccessful result shows the server's error message instead.
 */
package app.profile.edit;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.bytedance.quasavex.design.GlobalUIManager;
import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.account.UserInfoActivity;
import com.quasavex.assistantphone.usercenter.bean.UpdateUserInfoResult;
import com.quasavex.assistantphone.usercenter.bean.UserInfoBean;

import app.core2.UserSession;
import app.pico.phone.ui.UserInfoCallback;

public class GenderUpdateObserver extends io.reactivex.observers.DisposableObserver {

  public final UserInfoActivity activity;
  /**
   * Raw gender string chosen in the dialog, not the numeric code sent in the request.
   */
  public final String gender;
  public final Bundle bundle;

  public GenderUpdateObserver(UserInfoActivity userInfoActivity, String str, Bundle bundle) {
    this.activity = userInfoActivity;
    this.gender = str;
    this.bundle = bundle;
  }

  @Override
  public void onComplete() {
    dispose();
  }

  @Override
  public void onError(@NonNull Throwable th) {
    this.activity.getApplicationContext();
    GlobalUIManager.showToast("性别修改失败", null, null);
  }

  @Override
  public void onNext(Object obj) {

    UpdateUserInfoResult updateUserInfoResult = (UpdateUserInfoResult) obj;
    if (updateUserInfoResult == null) {
      this.activity.getApplicationContext();
      GlobalUIManager.showToast("性别修改失败", null, null);
    } else if (updateUserInfoResult.getSuccess()) {
      this.activity.getApplicationContext();
      GlobalUIManager.showToast("性别修改成功", null, null);

      String tag = UserSession.TAG;
      UserSession userSession = UserSession.SingletonHolder.INSTANCE;
      String gender = this.gender;
      UserInfoBean bean = userSession.getUserInfo();
      if (bean != null) {
        // Stores the locally chosen string; the user info inside the result is not read here.
        bean.setGender(gender);
        userSession.setUserInfo(bean);
        // Code 3 tells the listener that the gender changed; the avatar and nickname observers
        // pass 1 and 2.
        UserSession.UserInfoListener listener = userSession.userInfoListener;
        if (listener != null) {
          ((UserInfoCallback) listener).onUserInfoChanged(3);
        }
      }
      userSession.refreshUserInfo();
      if (this.activity.binding.genderItem != null) {
        // Any value other than female, including an unknown one, is shown with the male label.
        if (this.gender.equals("female")) {
          this.activity.binding.genderItem.setRightText(
              this.activity.getString(R.string.female));
        } else {
          this.activity.binding.genderItem.setRightText(
              this.activity.getString(R.string.male));
        }
      }
      this.bundle.putString("profile_after", this.gender);
      this.activity.trackEvent("change_profile", this.bundle);
    } else {
      this.activity.getApplicationContext();
      GlobalUIManager.showToast(updateUserInfoResult.getErrorMsg(), null, null);
    }
  }
}
