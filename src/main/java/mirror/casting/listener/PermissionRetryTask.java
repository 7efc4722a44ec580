/*
 * A deferred step in walking through a list of denied permissions. When run, it asks the
 * permission check fragment to handle the entry after the one at the stored index.
 */
package mirror.casting.listener;

import com.quasavex.assistantphone.connect.features.telnoto.fragment.PermissionCheckFragment;

import java.util.List;

public final class PermissionRetryTask implements Runnable {
    public final PermissionCheckFragment fragment;
    public final List deniedList;
    /**
     * This is the index of the entry just handled; with index 0, the walk continues at 1.
     */
    public final int index;

    public PermissionRetryTask(PermissionCheckFragment fragment, List deniedList, int index) {
        this.fragment = fragment;
        this.deniedList = deniedList;
        this.index = index;
    }

    @Override
    public final void run() {
        // Move on to the next denied permission
        this.fragment.showDenyToastThenRecheck(this.deniedList, this.index + 1);
    }
}
