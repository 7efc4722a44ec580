/*
 * Login-flow callback that opens the new post editor on the forum fragment once login succeeds.
 * LoginClickListener starts the login flow with it when a signed-out user taps to post.
 */
package app.forum.listeners;

import com.bytedance.quasavex.apilayer.login.LoginFlowListener;
import com.quasavex.assistant.forum.ui.fragment.ForumFragment;

public final class ForumLoginListener implements LoginFlowListener {
    public final ForumFragment fragment;

    public ForumLoginListener(ForumFragment forumFragment) {
        this.fragment = forumFragment;
    }

    @Override // com.bytedance.quasavex.apilayer.login.LoginFlowListener
    public final void onLoginSuccess() {
        ForumFragment forumFragment = this.fragment;
        int flag = ForumFragment.DEFAULT_INDEX;
        forumFragment.openNewPostEditor();
    }
}
