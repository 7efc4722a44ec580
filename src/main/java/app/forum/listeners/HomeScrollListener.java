/*
 * Triggers banner exposure tracking on the home list when scrolling stops. A state change is
 * ignored unless the fragment is visible to the user and the list has a layout manager. Only a
 * change to SCROLL_STATE_IDLE passes the list to the fragment's trackBannerExposure.
 */
package app.forum.listeners;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quasavex.assistant.forum.ui.fragment.ForumTabHomeFragment;

public class HomeScrollListener extends RecyclerView.OnScrollListener {

    private final ForumTabHomeFragment fragment;

    public HomeScrollListener(ForumTabHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (!fragment.getUserVisibleHint()) {
            return;
        }
        // The cast requires a LinearLayoutManager or a subclass; another kind throws
        // ClassCastException.
        LinearLayoutManager layoutManager =
                (LinearLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        if (newState != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        } else {
            fragment.trackBannerExposure(recyclerView);
        }
    }
}
