package app.forum.callbacks;

import com.quasavex.assistant.forum.ui.SearchActivity;

import java.util.Objects;

import app.network.NetworkUtils;

/**
 * Refreshes the user results from the first page.
 */
public final class SearchLoadMoreHandler implements d.x.a.a.a.c.g {
    public final SearchActivity activity;

    public SearchLoadMoreHandler(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void h(d.x.a.a.a.a.f layout) {
        SearchActivity activity = this.activity;
        Objects.requireNonNull(activity);
        if (!NetworkUtils.isNetworkAvailable()) {
            // Without a network the refresh is ended after 200 ms with a toast.
            activity.rootView.postDelayed(new SearchRetryRunnable(activity), 200L);
        } else if (!activity.isUserRefreshing) {
            // The refreshing flag blocks overlapping requests; the cursor is reset so the request
            // starts from the first page.
            activity.isUserRefreshing = true;
            activity.userCursor = null;
            activity.requestSearchUsers(activity.currentKeyword, true, false);
        }

    }
}
