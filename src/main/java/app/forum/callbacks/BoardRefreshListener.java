/*
 * Starts a board reload on pull-to-refresh. With no network it shows the no-network tip and ends
 * the loading state. Otherwise it calls loadCategory, unless a request is already running.
 */
package app.forum.callbacks;

import com.bytedance.quasavex.design.GlobalUIManager;
import com.quasavex.assistant.forum.ui.ForumBoardDetailActivity;
import com.quasavex.assistantphone.R;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.network.util.NetworkUtils2;

public final class BoardRefreshListener implements OnRefreshListener {

    public final ForumBoardDetailActivity activity;

    public BoardRefreshListener(ForumBoardDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh(RefreshLayout refreshLayout) {
        if (!NetworkUtils2.isConnected()) {
            GlobalUIManager.showToast(
                    activity.getString(R.string.app_not_network_default_tip));
            activity.setLoadingState(false);
        } else if (!activity.requesting) {
            activity.loadCategory();
        }
    }
}
