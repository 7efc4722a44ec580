/*
 * Retry tap handler for the board tab. Offline, it ends the loading state and shows the no-network
 * toast. Online, it shows the content area again and starts a refresh, unless a category request
 * is already running.
 */
package app.forum.listeners;

import android.view.View;

import app.network.util.NetworkUtils2;
import com.bytedance.quasavex.design.GlobalUIManager;
import com.quasavex.assistant.forum.ui.fragment.ForumTabBoardFragment;
import com.quasavex.assistantphone.R;

import java.util.Objects;

public final class ForumTabBoardRetryClickListener implements View.OnClickListener {
    public final ForumTabBoardFragment fragment;

    public ForumTabBoardRetryClickListener(ForumTabBoardFragment forumTabBoardFragment) {
        this.fragment = forumTabBoardFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ForumTabBoardFragment forumTabBoardFragment = this.fragment;
        Objects.requireNonNull(forumTabBoardFragment);
        if (!NetworkUtils2.isConnected()) {
            // The loading state is switched off before the toast, so the page is not left loading
            // after a retry that cannot run.
            forumTabBoardFragment.updateLoadingState(false);
            GlobalUIManager.showToast(forumTabBoardFragment.getString(R.string.app_not_network_default_tip));
            return;
        }
        forumTabBoardFragment.setContentVisible(true);
        // Skipped while a category request is in flight, so repeated taps do not start a second
        // one. The content is still made visible.
        if (!forumTabBoardFragment.categoryRequestInFlight) {
            forumTabBoardFragment.startRefresh();
        }
    }
}
