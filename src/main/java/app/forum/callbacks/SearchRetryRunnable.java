/*
 * Runnable posted by SearchLoadMoreHandler when the device is offline; it calls finishUserRefresh
 * on the search activity and shows the no-network toast.
 */
package app.forum.callbacks;

import com.bytedance.quasavex.design.GlobalUIManager;
import com.quasavex.assistant.forum.ui.SearchActivity;
import com.quasavex.assistantphone.R;

public final class SearchRetryRunnable implements Runnable {
    public final SearchActivity activity;

    public SearchRetryRunnable(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        SearchActivity activity = this.activity;
        activity.finishUserRefresh();
        GlobalUIManager.showToast(activity.getString(R.string.app_not_network_default_tip));
    }
}
