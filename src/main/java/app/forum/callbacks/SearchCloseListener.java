/*
 * Click handler that finishes the search activity, whichever view was clicked.
 */
package app.forum.callbacks;

import android.view.View;

import com.quasavex.assistant.forum.ui.SearchActivity;

public final class SearchCloseListener implements View.OnClickListener {
    public final SearchActivity activity;

    public SearchCloseListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
