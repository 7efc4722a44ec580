/*
 * Runnable that starts a BLE connection to SimpleDeviceFragment's selected device by serial, then
 * clears the fragment's bleStarted flag.
 */
package app.device.connect.ui;

import com.bytedance.mpaas.connect.ConnectBleProvider;
import com.quasavex.assistantphone.connect.device.bean.Device;
import com.quasavex.assistantphone.connect.fragment.SimpleDeviceFragment;

public final class SimpleBleConnectTask implements Runnable {
    public SimpleBleConnectTask(SimpleDeviceFragment fragment, ConnectBleProvider bleProvider) {
        this.fragment = fragment;
        this.bleProvider = bleProvider;
    }

    @Override
    public final void run() {
        SimpleDeviceFragment fragment = this.fragment;
        ConnectBleProvider bleProvider = this.bleProvider;

      SimpleDeviceFragment host = fragment;
      
      
      Device device = host.getSelectedDevice();
      // The selection is read when the task runs. With no selected device nothing happens and
      // bleStarted keeps its value.
      if (device != null) {
          bleProvider.connectBle(device.getSn());
          host.bleStarted = false;
      }
    }

    public final SimpleDeviceFragment fragment;
    public final ConnectBleProvider bleProvider;
}
