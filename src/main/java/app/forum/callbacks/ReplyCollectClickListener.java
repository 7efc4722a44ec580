/*
 * Handles a tap on the collect control of a reply screen in three cases. Offline, it shows the
 * no-network toast and stops. Logged out, it starts login and lets ReplyCollectLoginListener
 * finish the action. Logged in, it calls setLoadingState at once.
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

public final class ReplyCollectClickListener implements View.OnClickListener {
    public final ReplyBaseActivity activity;

    public ReplyCollectClickListener(ReplyBaseActivity replyBaseActivity) {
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
            AppUtilsKt.startLoginFlow(new ReplyCollectLoginListener(replyBaseActivity));
        } else {
            // Passes true when the action bar's current collect drawable is anything other than
            // article_detail_collect, and false when it is that drawable.
            replyBaseActivity.setLoadingState(replyBaseActivity.actionBar.collectDrawable != R.drawable.article_detail_collect);
        }
    }
}
