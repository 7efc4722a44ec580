/*
 * Pull-to-refresh handler for the user results of the search screen. When offline, it schedules
 * SearchRetryRunnable after 200 ms. When online, it restarts the user search for the current
 * keyword with a cleared cursor.
 */
package app.forum.callbacks;

import androidx.annotation.NonNull;

import com.quasavex.assistant.forum.ui.SearchActivity;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.Objects;

import app.network.util.NetworkUtils2;

public final class SearchLoadMoreHandler implements OnRefreshListener {
    public final SearchActivity activity;

    public SearchLoadMoreHandler(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh(@NonNull RefreshLayout layout) {
        SearchActivity activity = this.activity;
        Objects.requireNonNull(activity);
        if (!NetworkUtils2.isConnected()) {
            activity.rootView.postDelayed(new SearchRetryRunnable(activity), 200L);
        } else if (!activity.isUserRefreshing) {
            activity.isUserRefreshing = true;
            // Clearing the cursor before the request makes the search start from the beginning
            // instead of continuing.
            activity.userCursor = null;
            activity.requestSearchUsers(activity.currentKeyword, true, false);
        }

    }
}
