/*
 * Completes a like tap that first required login: on success it passes the inverse of the action
 * bar's liked state, read after login, to setEmptyState, matching ReplyLikeClickListener's
 * logged-in branch.
 */
package app.forum.callbacks;

import com.bytedance.quasavex.apilayer.login.LoginFlowListener;
import com.quasavex.assistant.forum.ui.ReplyBaseActivity;

public final class ReplyLikeLoginListener implements LoginFlowListener {
    public final ReplyBaseActivity activity;

    public ReplyLikeLoginListener(ReplyBaseActivity replyBaseActivity) {
        this.activity = replyBaseActivity;
    }

    @Override // com.bytedance.quasavex.apilayer.login.LoginFlowListener
    public final void onLoginSuccess() {
        ReplyBaseActivity replyBaseActivity = this.activity;
        replyBaseActivity.setEmptyState(!replyBaseActivity.actionBar.isLiked());
    }
}
