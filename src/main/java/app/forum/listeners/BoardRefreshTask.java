/*
 * Runnable that resets the board fragment's list scroll position. BoardSubcategoryClickListener
 * posts it to the category RecyclerView right after handing the adapter a new subcategory list.
 */
package app.forum.listeners;

import com.quasavex.assistant.forum.ui.fragment.ForumTabBoardFragment;

public final class BoardRefreshTask implements Runnable {
    public final ForumTabBoardFragment fragment;

    public BoardRefreshTask(ForumTabBoardFragment forumTabBoardFragment) {
        this.fragment = forumTabBoardFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ForumTabBoardFragment forumTabBoardFragment = this.fragment;
        int flag = ForumTabBoardFragment.DEFAULT_VALUE;
        forumTabBoardFragment.resetScrollPosition();
    }
}
