/*
 * Wraps a call to the activity's updateIdentifyStatus in a Runnable; each run repeats the call on
 * the same activity instance.
 */
package app.profile.edit;

import com.quasavex.assistantphone.account.UserInfoActivity;

public final class UserInfoRefreshTask implements Runnable {

  public final UserInfoActivity activity;

  public UserInfoRefreshTask(UserInfoActivity userInfoActivity) {
    this.activity = userInfoActivity;
  }

  @Override
  public final void run() {
    UserInfoActivity userInfoActivity = this.activity;
    int i = UserInfoActivity.DEFAULT_FLAG;
    userInfoActivity.updateIdentifyStatus();
  }
}
