// Stand-in for the privacy SDK's window hook: what runs when a view is added to or removed from a window.
package com.bytedance.helios.statichook.window;

public interface WindowViewInvoker {
    void onWindowViewAdded(Object[] args);

    void onWindowViewRemoved(Object[] args);
}
