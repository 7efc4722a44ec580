/*
 * Reports which posts are on screen in the "all" board tab once the list stops moving. When the
 * RecyclerView settles and the fragment is visible to the user, the fragment's trackVisibleItems
 * is asked to record the rows now in view. Scroll movement itself triggers nothing.
 */
package app.forum.listeners;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quasavex.assistant.forum.ui.fragment.BoardTabAllFragment;

public class AllTabScrollListener extends RecyclerView.OnScrollListener {

    public final BoardTabAllFragment fragment;

    public AllTabScrollListener(BoardTabAllFragment boardTabAllFragment) {
        this.fragment = boardTabAllFragment;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.OnScrollListener
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // State 0 is RecyclerView's idle state, so tracking runs once per settled scroll, never
        // while the list is being dragged or is flinging, and never for a tab the user cannot see.
        if (!this.fragment.getUserVisibleHint() || newState != 0) {
            return;
        }
        BoardTabAllFragment boardTabAllFragment = this.fragment;
        int i = BoardTabAllFragment.DEFAULT_INT;
        boardTabAllFragment.trackVisibleItems(recyclerView);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.OnScrollListener
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        // Only the base behaviour runs here; per-pixel scroll deltas are not used for tracking.
        super.onScrolled(recyclerView, dx, dy);
    }
}
