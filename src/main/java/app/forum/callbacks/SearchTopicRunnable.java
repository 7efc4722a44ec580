/*
 * Runnable that calls trackVisibleContentItems on the search activity's content list, reaching the
 * activity through the holder's activity field.
 */
package app.forum.callbacks;

import com.quasavex.assistant.forum.ui.SearchActivity;

public final class SearchTopicRunnable implements Runnable {
    public final SearchContentScrollListener holder;

    public SearchTopicRunnable(SearchContentScrollListener holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        SearchActivity activity = this.holder.activity;
        activity.trackVisibleContentItems(activity.contentRecyclerView);
    }
}
