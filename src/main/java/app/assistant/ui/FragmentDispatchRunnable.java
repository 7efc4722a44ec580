/*
 * Deferred call that switches the forum fragment to the menu at the stored index when it runs.
 */
package app.assistant.ui;

import androidx.fragment.app.Fragment;

import com.quasavex.assistant.forum.ui.fragment.H5ForumFragment;
import com.quasavex.assistantphone.ui.MainActivity;

public final class FragmentDispatchRunnable implements Runnable {
    public final Fragment fragment;
    public final int index;

    public FragmentDispatchRunnable(Fragment fragment, int i) {
        this.fragment = fragment;
        this.index = i;
    }

    @Override
    public final void run() {
        // The fragment must be an H5ForumFragment; any other type throws ClassCastException at run
        // time.
        Fragment fragment = this.fragment;
        int i = this.index;
        int i2 = MainActivity.DEFAULT_INDEX;
        ((H5ForumFragment) fragment).switchMenu(i);
    }
}
