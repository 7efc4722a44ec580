/*
 * Click handler that checks network and login before letting a reply activity bind the clicked
 * view.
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

public final class ReplyClickListener implements View.OnClickListener {
    public final ReplyBaseActivity activity;

    public ReplyClickListener(ReplyBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ReplyBaseActivity activity = this.activity;
        Objects.requireNonNull(activity);
        // Without a connection it only shows the no-network toast and stops there.
        if (!NetworkUtils.isConnected()) {
            activity.getApplicationContext();
            GlobalUIManager.showToast(activity.getString(R.string.app_not_network_default_tip), null, null);
        } else {
            String tag = UserSession.TAG;
            if (UserSession.isUserLogin()) {
                activity.bindView(view);
            } else {
                // A logged-out user goes through the login flow, with bindView for the same
                // clicked view passed as that flow's callback.
                AppUtilsKt.startLoginFlow(() -> activity.bindView(view));
            }
        }

    }
}
