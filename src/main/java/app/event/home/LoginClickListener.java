/*
 * Starts the login flow when the bound view is clicked on the "my activity" page, sending a
 * tracking event first, and reloads the fragment's data once login succeeds.
 */
package app.event.home;

import android.view.View;

import com.bytedance.quasavex.apilayer.login.LoginFlowResultListener;
import com.quasavex.assistantphone.event.MyActivityFragment;

import tracking.stats.LogInTracker;

public class LoginClickListener implements View.OnClickListener {
    public final MyActivityFragment fragment;

    public LoginClickListener(MyActivityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Without a login service there is no flow to start, so the click is ignored and nothing
        // is tracked.
        if (fragment.loginService == null) return;
        LogInTracker.trackLogIn("activity", "my_activity", "");
        fragment.loginService.startLogin(new LoginFlowResultListener() {
            @Override public void onResult(boolean hasLogined) {

            }

            // Only a successful login triggers the reload; the onResult callback above does
            // nothing.
            @Override public void onLoginSuccess() {
                fragment.refreshData();
            }
        });
    }
}
