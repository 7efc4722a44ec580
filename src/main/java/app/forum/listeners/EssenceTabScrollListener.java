/*
 * Reports which posts are on screen in the essence board tab once scrolling stops. When the
 * RecyclerView reaches its idle state and the fragment is visible to the user, the fragment's
 * trackVisibleItems records the rows now in view. Movement during scrolling triggers nothing.
 */
package app.forum.listeners;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quasavex.assistant.forum.ui.fragment.BoardTabEssenceFragment;

public class EssenceTabScrollListener extends RecyclerView.OnScrollListener {
    public final BoardTabEssenceFragment fragment;

    public EssenceTabScrollListener(BoardTabEssenceFragment boardTabEssenceFragment) {
        this.fragment = boardTabEssenceFragment;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.OnScrollListener
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // State 0 is the idle scroll state, so tracking runs once per settled scroll and is
        // skipped for a tab that is hidden from the user.
        if (!this.fragment.getUserVisibleHint() || newState != 0) {
            return;
        }
        BoardTabEssenceFragment boardTabEssenceFragment = this.fragment;
        int i = BoardTabEssenceFragment.defaultFlag;
        boardTabEssenceFragment.trackVisibleItems(recyclerView);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.OnScrollListener
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
    }
}
