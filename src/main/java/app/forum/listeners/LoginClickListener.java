/*
 * Tap handler for writing a new forum post. With no network it only shows a toast. A logged-in
 * user goes straight to the editor. A logged-out user triggers a login tracking event with the
 * current forum and category, then a login flow whose ForumLoginListener opens the editor once
 * login succeeds.
 */
package app.forum.listeners;

import android.view.View;

import app.network.util.NetworkUtils2;
import app.utils.AppUtilsKt;
import com.bytedance.quasavex.design.GlobalUIManager;
import com.quasavex.assistant.forum.ui.fragment.ForumFragment;
import com.quasavex.assistantphone.R;
import app.core2.UserSession;
import tracking.stats.LogInTracker;

import java.util.Objects;

public final class LoginClickListener implements View.OnClickListener {
    public final ForumFragment fragment;

    public LoginClickListener(ForumFragment forumFragment) {
        this.fragment = forumFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ForumFragment forumFragment = this.fragment;
        Objects.requireNonNull(forumFragment);
        if (!NetworkUtils2.isConnected()) {
            forumFragment.getActivity();
            GlobalUIManager.showToast(forumFragment.getString(R.string.app_not_network_default_tip), null, null);
        } else {
            String str = UserSession.TAG;
            // The login check runs only after the network check, so an offline tap never reaches
            // the editor or the login flow.
            if (UserSession.isUserLogin()) {
                forumFragment.openNewPostEditor();
            } else {
                LogInTracker logInTracker = LogInTracker.INSTANCE;
                // The current forum and category identify where login was requested from. The
                // third value is passed as an empty string.
                LogInTracker.trackLogIn(forumFragment.getCurrentForum(), forumFragment.getCurrentCategory(), "");
                AppUtilsKt.startLoginFlow(new ForumLoginListener(forumFragment));
            }
        }
    }
}
