/*
 * Runs when the Bluetooth helper reports a connection on the device fragment's waiting path. It
 * opens the device info page, detaches itself from the helper, marks the shared flag as handled
 * and hides the loading view.
 */
package app.device.connect.ui;

import app.ble.sender.BleHelper;

import com.quasavex.assistantphone.connect.device.bean.Device;
import com.quasavex.assistantphone.connect.fragment.DeviceFragment;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.functions.Function0;

public final class DeviceRefreshAction implements Function0 {
    public final DeviceFragment fragment;
    public final Device device;
    public final BleHelper bleHelper;
    public final AtomicBoolean handled;

    public DeviceRefreshAction(DeviceFragment deviceFragment, Device device, BleHelper bleHelper, AtomicBoolean atomicBoolean) {
        this.fragment = deviceFragment;
        this.device = device;
        this.bleHelper = bleHelper;
        this.handled = atomicBoolean;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        DeviceFragment deviceFragment = this.fragment;
        Device device = this.device;
        BleHelper bleHelper = this.bleHelper;
        AtomicBoolean atomicBoolean = this.handled;
        deviceFragment.openDeviceInfo(device);
        // Clearing the callback keeps a later connection event from opening the page a second
        // time.
        bleHelper.setOnConnectedCallback(null);
        // Setting the flag lets the delayed check that shares it see that the connection already
        // arrived.
        atomicBoolean.set(true);
        deviceFragment.hideLoading();
        return null;
    }
}
