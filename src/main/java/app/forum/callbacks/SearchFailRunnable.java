/*
 * Runnable posted by SearchRefreshHandler when the device is offline; it calls
 * finishContentRefresh on the search activity and shows the no-network toast.
 */
package app.forum.callbacks;

import com.bytedance.quasavex.design.GlobalUIManager;
import com.quasavex.assistant.forum.ui.SearchActivity;
import com.quasavex.assistantphone.R;

public final class SearchFailRunnable implements Runnable {
    public final SearchActivity activity;

    public SearchFailRunnable(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        SearchActivity activity = this.activity;
        activity.finishContentRefresh();
        GlobalUIManager.showToast(activity.getString(R.string.app_not_network_default_tip));
    }
}
