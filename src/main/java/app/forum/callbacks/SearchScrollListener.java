/*
 * Drives paging and view tracking for the user results list of the search screen, with a margin of
 * 10 items. onScrolled stores whether the last move went down. onScrollStateChanged combines that
 * flag with isUserRefreshing and the list size to call loadMoreUsers, and it runs the static
 * user-item tracking once the list is idle.
 */
package app.forum.callbacks;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quasavex.assistant.forum.ui.SearchActivity;

public class SearchScrollListener extends RecyclerView.OnScrollListener {
    public final SearchActivity activity;
    public boolean isScrollingDown = false;

    public SearchScrollListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.OnScrollListener
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (!(layoutManager instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
        // Example: 30 users and last visible position 21 gives 9, within 10, so a load starts if
        // scrolling down and no refresh is running; position 19 gives 11 and nothing loads.
        int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
        // Load more users once the user scrolls down close to the end of the list.
        if (this.isScrollingDown && !this.activity.isUserRefreshing && this.activity.userItems.size() - lastVisibleItemPosition <= 10) {
            this.activity.loadMoreUsers();
            // Reset so the next load needs a fresh downward scroll.
            this.isScrollingDown = false;
        }
        // Only state 0, RecyclerView.SCROLL_STATE_IDLE, reaches tracking.
        if (newState != 0) {
            return;
        }
        SearchActivity.trackVisibleUserItems(this.activity, recyclerView);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.OnScrollListener
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        this.isScrollingDown = dy > 0;
    }
}
