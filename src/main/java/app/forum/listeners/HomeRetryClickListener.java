/*
 * Retry tap handler for the forum home tab. Offline, it ends the loading state and shows the
 * no-network toast. Online, it shows the content area and reloads the whole feed as a refresh,
 * unless a load is already running.
 */
package app.forum.listeners;

import android.view.View;

import app.network.util.NetworkUtils2;
import com.bytedance.quasavex.design.GlobalUIManager;
import com.quasavex.assistant.forum.ui.fragment.ForumTabHomeFragment;
import com.quasavex.assistantphone.R;

import java.util.Objects;

public final class HomeRetryClickListener implements View.OnClickListener {
    public final ForumTabHomeFragment fragment;

    public HomeRetryClickListener(ForumTabHomeFragment forumTabHomeFragment) {
        this.fragment = forumTabHomeFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ForumTabHomeFragment forumTabHomeFragment = this.fragment;
        Objects.requireNonNull(forumTabHomeFragment);
        if (!NetworkUtils2.isConnected()) {
            // The loading state is cleared first, so a retry that cannot run does not leave the
            // page loading.
            forumTabHomeFragment.updateLoadingState(false);
            GlobalUIManager.showToast(forumTabHomeFragment.getString(R.string.app_not_network_default_tip));
            return;
        }
        forumTabHomeFragment.setContentVisible(true);
        // A running load blocks a second reload, so repeated taps do not stack requests.
        if (!forumTabHomeFragment.isLoading) {
            // The refresh flag is raised before reloadAll starts, so it is already set while the
            // reload runs.
            forumTabHomeFragment.isRefreshLoading = true;
            forumTabHomeFragment.reloadAll();
        }
    }
}
