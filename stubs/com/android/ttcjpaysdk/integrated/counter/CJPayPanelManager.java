// Stand-in for the pay SDK's counter panel stack: the counter's pages, one above the other, in the page's container.
package com.android.ttcjpaysdk.integrated.counter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import java.util.ArrayList;

public class CJPayPanelManager {
    /** A page that can redraw itself from the shared order data. */
    public interface Refreshable {
        void refresh(Object arg);
    }

    private final FragmentActivity activity;
    private final int containerId;
    private final ArrayList<Fragment> stack = new ArrayList<>();
    /** The page below the top one that shows the order (the confirm page), if it can redraw. */
    public Refreshable n;

    public CJPayPanelManager(FragmentActivity activity, int containerId) {
        this.activity = activity;
        this.containerId = containerId;
    }

    /** Shows fragment above the current page (nothing for null); the two ints name its enter and exit animations. */
    public void push(Fragment fragment, int enterAnim, int exitAnim) {
        if (fragment == null || activity.isFinishing()) {
            return;
        }
        activity.getSupportFragmentManager().beginTransaction().add(containerId, fragment).commitNowAllowingStateLoss();
        stack.add(fragment);
        if (fragment instanceof Refreshable && n == null) {
            n = (Refreshable) fragment;
        }
    }

    /** Removes the top page; false when only the first page is left. */
    public boolean pop() {
        if (stack.size() <= 1) {
            return false;
        }
        Fragment top = stack.remove(stack.size() - 1);
        activity.getSupportFragmentManager().beginTransaction().remove(top).commitNowAllowingStateLoss();
        return true;
    }

    public Fragment top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1);
    }

    public int size() {
        return stack.size();
    }

    /** Redraws the order page. */
    public void m0() {
        if (n != null) {
            n.refresh(null);
        }
    }
}
