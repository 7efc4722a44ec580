/*
 * Load-more listener that forwards every load-more event from the layout to the search activity's
 * loadMoreUsers, ignoring which layout fired it.
 */
package app.forum.callbacks;

import androidx.annotation.NonNull;

import com.quasavex.assistant.forum.ui.SearchActivity;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

public final class SearchLoadMoreListener implements OnLoadMoreListener {
    public final SearchActivity activity;

    public SearchLoadMoreListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadMore(@NonNull RefreshLayout layout) {
        this.activity.loadMoreUsers();
    }
}
