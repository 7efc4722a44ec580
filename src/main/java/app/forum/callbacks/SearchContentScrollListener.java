/*
 * Drives paging and view tracking for the content list of the search screen. onScrolled records
 * whether the last scroll moved down. onScrollStateChanged then uses that flag, the activity's
 * refresh flag and the list size to call loadMoreContent, and it reports visible items once
 * scrolling comes to rest.
 */
package app.forum.callbacks;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quasavex.assistant.forum.ui.SearchActivity;

public class SearchContentScrollListener extends RecyclerView.OnScrollListener {
    public final SearchActivity activity;
    /**
     * Set from the latest dy and cleared after a load, so one downward scroll triggers at most one
     * load.
     */
    public boolean isScrollingDown = false;

    public SearchContentScrollListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.OnScrollListener
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Without a LinearLayoutManager the method returns here, skipping both the load check and
        // tracking.
        if (!(layoutManager instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
        // Example: with 20 items and last visible position 15, 20 - 15 = 5 meets the limit of 5;
        // at position 14 the gap is 6 and nothing loads.
        int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
        // Load the next page once the user scrolls down close to the end of the list.
        if (this.isScrollingDown && !this.activity.isContentRefreshing && this.activity.contentItems.size() - lastVisibleItemPosition <= 5) {
            this.activity.loadMoreContent();
            this.isScrollingDown = false;
        }
        // newState 0 is RecyclerView.SCROLL_STATE_IDLE; any other state skips tracking.
        if (newState != 0) {
            return;
        }
        this.activity.trackVisibleContentItems(recyclerView);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.OnScrollListener
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        this.isScrollingDown = dy > 0;
    }
}
