/*
 * Submits the gender chosen in the gender dialog when the user confirms it. It compares the choice
 * with the session's current gender and acts only if they differ. In that case it records the old
 * value in a tracking bundle, converts the choice to a numeric code, and subscribes a
 * GenderUpdateObserver to the update request.
 */
package app.profile.edit;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.quasavex.assistantphone.account.UserInfoActivity;
import com.quasavex.assistantphone.account.widget.ChangeGenderDialogFragment;

import java.util.HashMap;
import java.util.Objects;

import app.core2.UserSession;
import app.alog.report.CommonUtils2;
import app.utils.AppUtilsKt;

public final class GenderClickListener implements View.OnClickListener {

  public final UserInfoActivity activity;
  public final ChangeGenderDialogFragment dialogFragment;

  public GenderClickListener(UserInfoActivity userInfoActivity,
      ChangeGenderDialogFragment changeGenderDialogFragment) {
    this.activity = userInfoActivity;
    this.dialogFragment = changeGenderDialogFragment;
  }

  @Override
  public final void onClick(View view) {
    UserInfoActivity userInfoActivity = this.activity;
    ChangeGenderDialogFragment changeGenderDialogFragment = this.dialogFragment;
    Objects.requireNonNull(userInfoActivity);
    // Read at click time, so it reflects the dialog's latest selection.
    String gender = changeGenderDialogFragment.gender;

    String tag = UserSession.TAG;
    UserSession userSession = UserSession.SingletonHolder.INSTANCE;
    // An unchanged selection sends no request; TextUtils.equals also treats two nulls as equal.
    if (!TextUtils.equals(gender, userSession.getGender())) {
      Bundle bundle = new Bundle();
      bundle.putString("type", "gender");
      bundle.putString("profile_before", userSession.getGender());

      // Example: female is sent as "2", male as "1", and any other value as "0".
      int tmpGender = 0;
      if (gender.equals("male")) tmpGender = 1;
      else if (gender.equals("female")) tmpGender = 2;

      HashMap hashMap = new HashMap();
      hashMap.put("gender", "" + tmpGender);
      AppUtilsKt.subscribeAsync(CommonUtils2.createUpdateUserInfoObservable(hashMap),
          new GenderUpdateObserver(userInfoActivity, gender, bundle));
    }
  }
}
