/*
 * Shared, stateless BindDeviceListener that adds no behaviour of its own.
 */
package app.core2;

import app.connect.device.BindDeviceManager.BindDeviceListener;

public final class NoOpListener implements BindDeviceListener {
    public static final NoOpListener INSTANCE = new NoOpListener();
}
