/*
 * Reacts to a change of device selection by disconnecting and releasing the GATT connection held
 * by the BleHelper's connector; the selected value passed in is not used.
 */
package app.ble.sender;

import app.connect.device.DeviceManager;

public final class DeviceOwnerCallbackA implements DeviceManager.SelectionListener {

    public final BleHelper owner;

    public DeviceOwnerCallbackA(BleHelper owner) {
        this.owner = owner;
    }

    @Override
    public final void onSelectionChanged(String str) {
        owner.getConnector().getGattCallback().disconnectAndReleaseGatt();
    }
}
