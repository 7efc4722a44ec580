package app.forum.listeners;

import com.quasavex.assistant.forum.ui.fragment.BoardTabAllFragment;

/**
 * Posted work that tracks the board list items visible once the list has laid out.
 */
public final class BoardRefreshRunnable implements Runnable {
    public final BoardTabAllFragment.ListCallback callback;

    public BoardRefreshRunnable(BoardTabAllFragment.ListCallback callback) {
        this.callback = callback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        BoardTabAllFragment boardTabAllFragment = this.callback.this$0;
        boardTabAllFragment.trackVisibleItems(boardTabAllFragment.rv_container);
    }
}
