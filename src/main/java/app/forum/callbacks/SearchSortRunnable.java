/*
 * Runnable that calls trackVisibleUserItems for the search activity's user list, reaching the
 * activity through the holder's activity field.
 */
package app.forum.callbacks;

import com.quasavex.assistant.forum.ui.SearchActivity;

public final class SearchSortRunnable implements Runnable {
    public final SearchScrollListener holder;

    public SearchSortRunnable(SearchScrollListener holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        SearchActivity activity = this.holder.activity;
        SearchActivity.trackVisibleUserItems(activity, activity.userRecyclerView);
    }
}
