/*
 * Runnable that starts a BLE connection to the fragment's selected device by serial number, then
 * clears the fragment's connecting flag.
 */
package app.device.connect.ui;

import com.bytedance.mpaas.connect.ConnectBleProvider;
import com.quasavex.assistantphone.connect.device.bean.Device;
import com.quasavex.assistantphone.connect.fragment.DeviceFragment;

public final class BleConnectTask implements Runnable {
    public BleConnectTask(DeviceFragment fragment, ConnectBleProvider bleProvider) {
        this.fragment = fragment;
        this.bleProvider = bleProvider;
    }

    @Override
    public final void run() {
        DeviceFragment fragment = this.fragment;
        ConnectBleProvider bleProvider = this.bleProvider;

        DeviceFragment host = fragment;




        // The selection is read when the task runs, not when it was posted. With no selection
        // nothing happens and isConnecting keeps its value.
        Device device = host.getSelectedDevice();
        if (device != null) {
            bleProvider.connectBle(device.getSn());
            host.isConnecting = false;
        }
    }

    public final DeviceFragment fragment;
    public final ConnectBleProvider bleProvider;
}
