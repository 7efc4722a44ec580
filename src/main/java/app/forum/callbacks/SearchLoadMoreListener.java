package app.forum.callbacks;

import com.quasavex.assistant.forum.ui.SearchActivity;

/**
 * Pulling up to load more in the user list loads the next user page.
 */
public final class SearchLoadMoreListener implements d.x.a.a.a.c.e {
    public final SearchActivity activity;

    public SearchLoadMoreListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void i(d.x.a.a.a.a.f layout) {
        this.activity.loadMoreUsers();
    }
}
