/*
 * Runs the essence fragment's visible-item tracking over its rv_container list, wrapped as a
 * Runnable so callers can post it to run later.
 */
package app.forum.listeners;

import com.quasavex.assistant.forum.ui.fragment.BoardTabEssenceFragment;

/**
 * 对外部 Fragment 的 rv_container 跟踪可见项目。
 */
public final class EssenceLayoutRunnable implements Runnable {
    private final BoardTabEssenceFragment owner;

    public EssenceLayoutRunnable(BoardTabEssenceFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.trackVisibleItems(owner.rv_container);
    }
}
