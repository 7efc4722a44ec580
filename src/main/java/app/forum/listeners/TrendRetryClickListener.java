/*
 * Handles the retry tap on the trends page. With no network, it turns the loading state off and
 * shows a toast. Online, it shows the content area and, unless a load is already running, marks
 * the loading view visible and calls refresh.
 */
package app.forum.listeners;

import android.view.View;

import com.bytedance.quasavex.design.GlobalUIManager;
import com.quasavex.assistant.forum.ui.fragment.ForumTabTrendFragment;
import com.quasavex.assistantphone.R;

import app.network.util.NetworkUtils2;

public final class TrendRetryClickListener implements View.OnClickListener {
    private final ForumTabTrendFragment fragment;

    public TrendRetryClickListener(ForumTabTrendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View it) {
        ForumTabTrendFragment fragment = this.fragment;
        if (!NetworkUtils2.isNetworkAvailable()) {
            fragment.updateLoadingState(false);
            GlobalUIManager.showToast(fragment.getString(R.string.app_not_network_default_tip));
        } else {
            fragment.setContentVisible(true);

            // Content is shown in either case, but a tap during a running load does not start
            // another refresh.
            if (!fragment.isLoading) {
                fragment.loadingVisible = true;
                fragment.refresh();
            }
        }
    }
}
