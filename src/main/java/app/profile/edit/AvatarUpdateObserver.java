/*
 * Receives the result of an avatar update request and applies it to the screen and to the shared
 * session. On success it reads the new avatar URL and writes it into the cached user info. It then
 * notifies the session listener, reloads the avatar image, asks the session to refresh, and
 * records a change_profile event using the bundle the caller passed in. A null result or a stream
 * error shows a failure toast. An unsuccessful result shows the server's error message instead.
 */
package app.profile.edit;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.bytedance.quasavex.design.GlobalUIManager;
import com.quasavex.assistantphone.account.UserInfoActivity;
import com.quasavex.assistantphone.usercenter.bean.UpdateUserInfoResult;
import com.quasavex.assistantphone.usercenter.bean.UserInfoBean;

import app.core2.UserSession;
import app.pico.phone.ui.UserInfoCallback;
import app.utils.AppUtilsKt;

public class AvatarUpdateObserver extends io.reactivex.observers.DisposableObserver {

  /**
   * Activity whose binding, context and event tracking receive the update.
   */
  public final UserInfoActivity activity;
  /**
   * Event parameters from the caller; onNext adds profile_after to this same bundle before
   * tracking, so the caller's object is changed.
   */
  public final Bundle bundle;

  public AvatarUpdateObserver(UserInfoActivity userInfoActivity, Bundle bundle) {
    this.activity = userInfoActivity;
    this.bundle = bundle;
  }

  @Override
  public void onComplete() {
    // Disposes once the stream completes so the observer no longer holds the subscription.
    dispose();
  }

  @Override
  public void onError(@NonNull Throwable th) {
    this.activity.getApplicationContext();
    GlobalUIManager.showToast("修改失败", null, null);
  }

  @Override
  public void onNext(Object obj) {
    // Unchecked cast: the stream must emit UpdateUserInfoResult, and any other type throws
    // ClassCastException here.
    UpdateUserInfoResult updateUserInfoResult = (UpdateUserInfoResult) obj;

    if (updateUserInfoResult == null) {
      this.activity.getApplicationContext();
      GlobalUIManager.showToast("修改失败", null, null);
    } else if (updateUserInfoResult.getSuccess()) {
      String imagePath = updateUserInfoResult.getUserInfo().getAvatarUrl();
      this.activity.getApplicationContext();
      GlobalUIManager.showToast("修改成功", null, null);

      String tag = UserSession.TAG;
      UserSession userSession = UserSession.SingletonHolder.INSTANCE;
      UserInfoBean bean = userSession.getUserInfo();
      // Without cached user info the session bean and listener are left alone, but the image
      // reload, refresh and tracking below still run.
      if (bean != null) {
        bean.setAvatar(imagePath);
        userSession.setUserInfo(bean);
        // The listener is cast to UserInfoCallback; code 1 is passed for an avatar change, while
        // the gender and nickname observers pass 3 and 2.
        UserSession.UserInfoListener listener = userSession.userInfoListener;
        if (listener != null) {
          ((UserInfoCallback) listener).onUserInfoChanged(1);
        }
      }
      UserInfoActivity userInfoActivity = this.activity;
      // Skips the Glide load when the binding has no avatar view.
      if (userInfoActivity.binding.avatarView != null) {
        AppUtilsKt.loadImageGlide(userInfoActivity.getApplicationContext(),
            this.activity.binding.avatarView,
            updateUserInfoResult.getUserInfo().getAvatarUrl());
      }
      // The refresh runs whether or not cached info existed.
      userSession.refreshUserInfo();
      this.bundle.putString("profile_after", imagePath);
      this.activity.trackEvent("change_profile", this.bundle);
    } else {
      this.activity.getApplicationContext();
      GlobalUIManager.showToast(updateUserInfoResult.getErrorMsg(), null, null);
    }
  }
}
