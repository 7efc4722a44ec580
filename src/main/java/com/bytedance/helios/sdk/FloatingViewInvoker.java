/*
 * Forwards window view add and remove notifications, with their raw argument arrays unchanged, to
 * the matching static FloatingViewMonitor methods.
 */
package com.bytedance.helios.sdk;

import com.bytedance.helios.sdk.anchor.FloatingViewMonitor;
import com.bytedance.helios.statichook.window.WindowViewInvoker;

public class FloatingViewInvoker implements WindowViewInvoker {

    @Override
    public void onWindowViewAdded(Object[] args) {
        FloatingViewMonitor.onWindowViewAdded(args);
    }

    @Override
    public void onWindowViewRemoved(Object[] args) {
        FloatingViewMonitor.onWindowViewRemoved(args);
    }
}
