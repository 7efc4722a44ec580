/*
 * Reacts to a change of device selection by dropping the scan-connect helper's current GATT
 * connection. It then asks the BleHelper obtained from the helper's context to connect
 * automatically, so the old link is closed before the new attempt begins.
 */
package app.ble.sender;

import app.connect.device.DeviceManager;

public final class DeviceOwnerCallbackB implements DeviceManager.SelectionListener {

    public final BleScanConnectHelper owner;

    public DeviceOwnerCallbackB(BleScanConnectHelper owner) {
        this.owner = owner;
    }

    @Override
    public final void onSelectionChanged(String str) {
        owner.getGattCallback().disconnectAndReleaseGatt();
        BleHelper.Companion.getValue(owner.getContext()).autoConnect();
    }
}
