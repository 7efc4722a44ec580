/*
 * Pull-to-refresh handler for the content results of the search screen, mirroring
 * SearchLoadMoreHandler. When offline, it posts SearchFailRunnable after 200 ms. When online, it
 * restarts the content search for the current keyword.
 */
package app.forum.callbacks;

import androidx.annotation.NonNull;

import com.quasavex.assistant.forum.ui.SearchActivity;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.Objects;

import app.network.util.NetworkUtils2;

public final class SearchRefreshHandler implements OnRefreshListener {
    public final SearchActivity activity;

    public SearchRefreshHandler(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh(@NonNull RefreshLayout layout) {
        SearchActivity activity = this.activity;
        Objects.requireNonNull(activity);
        if (!NetworkUtils2.isConnected()) {
            activity.rootView.postDelayed(new SearchFailRunnable(activity), 200L);
        } else if (!activity.isContentRefreshing) {
            activity.contentCursor = null;
            activity.isContentRefreshing = true;
            activity.requestSearchContent(activity.currentKeyword, true, false);
        }

    }
}
