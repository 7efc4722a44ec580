/*
 * Delayed fallback after a BLE permission grant. Unless the shared flag is already set, it opens
 * device info when BLE is connected and device settings otherwise. In every case it then clears
 * the helper's connected callback and hides loading.
 */
package app.device.connect.ui;

import com.quasavex.assistantphone.connect.device.bean.Device;
import com.quasavex.assistantphone.connect.fragment.DeviceFragment;

import java.util.concurrent.atomic.AtomicBoolean;

import app.ble.sender.BleHelper;

public final class BleCheckTask implements Runnable {
    public BleCheckTask(DeviceFragment fragment, AtomicBoolean cancelled, BleHelper bleManager, Device device) {
        this.fragment = fragment;
        this.cancelled = cancelled;
        this.bleManager = bleManager;
        this.device = device;
    }

    @Override
    public final void run() {
        DeviceFragment fragment = this.fragment;
        AtomicBoolean cancelled = this.cancelled;
        BleHelper bleManager = this.bleManager;
        Device device = this.device;

      DeviceFragment host = fragment;
      
      
      // The flag is shared with the connected callback registered alongside this task. Once it is
      // set, navigation is skipped and only the cleanup below runs.
      if (!cancelled.get()) {
          if (bleManager.isConnected()) {
              host.openDeviceInfo(device);
          } else {
              host.openDeviceSettings(device);
          }
      }
      bleManager.setOnConnectedCallback(null);
      host.hideLoading();
    }

    public final DeviceFragment fragment;
    public final AtomicBoolean cancelled;
    public final BleHelper bleManager;
    public final Device device;
}
