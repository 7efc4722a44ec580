/*
 * Resumes a collect tap that first needed login: once login succeeds, it makes the same
 * setLoadingState call as the logged-in branch of ReplyCollectClickListener, reading the drawable
 * at that moment.
 */
package app.forum.callbacks;

import com.bytedance.quasavex.apilayer.login.LoginFlowListener;
import com.quasavex.assistant.forum.ui.ReplyBaseActivity;
import com.quasavex.assistantphone.R;

public final class ReplyCollectLoginListener implements LoginFlowListener {
    public final ReplyBaseActivity activity;

    public ReplyCollectLoginListener(ReplyBaseActivity replyBaseActivity) {
        this.activity = replyBaseActivity;
    }

    @Override // com.bytedance.quasavex.apilayer.login.LoginFlowListener
    public final void onLoginSuccess() {
        ReplyBaseActivity replyBaseActivity = this.activity;
        replyBaseActivity.setLoadingState(replyBaseActivity.actionBar.collectDrawable != R.drawable.article_detail_collect);
    }
}
