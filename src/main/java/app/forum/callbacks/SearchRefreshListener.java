package app.forum.callbacks;

import com.quasavex.assistant.forum.ui.SearchActivity;

/**
 * Pulling up to load more in the content list loads the next content page.
 */
public final class SearchRefreshListener implements d.x.a.a.a.c.e {
    public final SearchActivity activity;

    public SearchRefreshListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void i(d.x.a.a.a.a.f layout) {
        this.activity.loadMoreContent();
    }
}
