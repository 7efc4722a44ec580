/*
 * Runs the board fragment's visible-item tracking against its rv_container list whenever executed,
 * holding no state beyond the fragment.
 */
package app.forum.listeners;

import com.quasavex.assistant.forum.ui.fragment.BoardTabAllFragment;

public final class BoardRefreshRunnable implements Runnable {
    public final BoardTabAllFragment fragment;

    public BoardRefreshRunnable(BoardTabAllFragment fragment) {
        this.fragment = fragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        BoardTabAllFragment boardTabAllFragment = this.fragment;
        boardTabAllFragment.trackVisibleItems(boardTabAllFragment.rv_container);
    }
}
