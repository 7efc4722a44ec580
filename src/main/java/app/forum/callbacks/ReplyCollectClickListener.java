package app.forum.callbacks;

import android.view.View;

import com.bytedance.quasavex.design.GlobalUIManager;
import com.quasavex.assistant.forum.ui.ReplyBaseActivity;
import com.quasavex.assistantphone.R;

import java.util.Objects;

import app.assistant.common.account.LoginManager;
import app.device.state.network.NetworkUtils;
import app.utils.AppUtilsKt;

/**
 * Collect button on a reply. Offline users get a toast and nothing else; logged-out users go
 * through login first.
 */
public final class ReplyCollectClickListener implements View.OnClickListener {
    public final ReplyBaseActivity activity;

    public ReplyCollectClickListener(ReplyBaseActivity replyBaseActivity) {
        this.activity = replyBaseActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ReplyBaseActivity replyBaseActivity = this.activity;
        Objects.requireNonNull(replyBaseActivity);
        if (!NetworkUtils.isNetworkAvailable()) {
            replyBaseActivity.getApplicationContext();
            GlobalUIManager.showToast(replyBaseActivity.getString(R.string.app_not_network_default_tip), null, null);
            return;
        }
        String tag = LoginManager.TAG;
        if (!LoginManager.holder.instance.isLoggedIn()) {
            AppUtilsKt.startLoginFlow(new ReplyCollectLoginListener(replyBaseActivity));
        } else {
            // The icon resource is the only source of the collect state. Example: the
            // article_detail_collect icon passes false.
            replyBaseActivity.setLoadingState(replyBaseActivity.actionBar.collectIconRes != R.drawable.article_detail_collect);
        }
    }
}
