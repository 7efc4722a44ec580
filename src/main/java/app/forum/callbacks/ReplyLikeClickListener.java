/*
 * Handles a tap on the like control of a reply screen in three cases. No network shows the
 * no-network toast and does nothing else. A logged-out user is sent to login, with
 * ReplyLikeLoginListener to finish the action, and a logged-in user gets the call at once.
 */
package app.forum.callbacks;

import android.view.View;

import com.bytedance.quasavex.design.GlobalUIManager;
import com.quasavex.assistant.forum.ui.ReplyBaseActivity;
import com.quasavex.assistantphone.R;

import java.util.Objects;

import app.core2.UserSession;
import com.blankj.utilcode.util.NetworkUtils;
import app.utils.AppUtilsKt;

public final class ReplyLikeClickListener implements View.OnClickListener {
    public final ReplyBaseActivity activity;

    public ReplyLikeClickListener(ReplyBaseActivity replyBaseActivity) {
        this.activity = replyBaseActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ReplyBaseActivity replyBaseActivity = this.activity;
        Objects.requireNonNull(replyBaseActivity);
        if (!NetworkUtils.isConnected()) {
            replyBaseActivity.getApplicationContext();
            GlobalUIManager.showToast(replyBaseActivity.getString(R.string.app_not_network_default_tip), null, null);
            return;
        }
        String tag = UserSession.TAG;
        if (!UserSession.isUserLogin()) {
            AppUtilsKt.startLoginFlow(new ReplyLikeLoginListener(replyBaseActivity));
        } else {
            // The argument is the inverse of the action bar's current liked state, so a liked item
            // yields false and an unliked one yields true.
            replyBaseActivity.setEmptyState(!replyBaseActivity.actionBar.isLiked());
        }
    }
}
