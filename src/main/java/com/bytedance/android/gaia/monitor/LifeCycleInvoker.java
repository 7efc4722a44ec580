/*
 * Contract for adding and removing LifeCycleMonitor listeners; marked deprecated.
 */
package com.bytedance.android.gaia.monitor;

@Deprecated
public interface LifeCycleInvoker {

    void registerLifeCycleMonitor(LifeCycleMonitor monitor);

    void unregisterLifeCycleMonitor(LifeCycleMonitor monitor);

}
