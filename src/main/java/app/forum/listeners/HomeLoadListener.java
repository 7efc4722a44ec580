/*
 * Calls the home fragment's loadRecList only while the fragment is visible to the user and its
 * isLoading flag is false, so triggers that arrive during a load are ignored.
 */
package app.forum.listeners;

import com.quasavex.assistant.forum.ui.fragment.ForumTabHomeFragment;

import app.forum.callback.VoidCallback;

public class HomeLoadListener implements VoidCallback {

    private final ForumTabHomeFragment fragment;

    public HomeLoadListener(ForumTabHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void execute() {
        if (fragment.getUserVisibleHint()) {
            if (!fragment.isLoading) {
                fragment.loadRecList();
            }
        }

    }
}
