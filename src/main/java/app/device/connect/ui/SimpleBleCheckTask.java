/*
 * Navigation is skipped once the shared flag is set, which SimpleBleConnectAction does when it
 * runs with the same flag. Cleanup happens either way: the helper's connected callback is cleared
 * and loading is hidden.
 */
package app.device.connect.ui;

import com.quasavex.assistantphone.connect.device.bean.Device;
import com.quasavex.assistantphone.connect.fragment.SimpleDeviceFragment;

import java.util.concurrent.atomic.AtomicBoolean;

import app.ble.sender.BleHelper;

/**
 * Delayed fallback for SimpleDeviceFragment. When not cancelled, it opens the phone notification
 * settings if connected and the device's BLE connect screen otherwise.
 */
public final class SimpleBleCheckTask implements Runnable {
    public SimpleBleCheckTask(SimpleDeviceFragment fragment, AtomicBoolean cancelled, BleHelper bleManager, Device device) {
        this.fragment = fragment;
        this.cancelled = cancelled;
        this.bleManager = bleManager;
        this.device = device;
    }

    @Override
    public final void run() {
        SimpleDeviceFragment fragment = this.fragment;
        AtomicBoolean cancelled = this.cancelled;
        BleHelper bleManager = this.bleManager;
        Device device = this.device;

      SimpleDeviceFragment host = fragment;
      
      
      // Connection is checked at run time. For example, a link made during the delay leads to
      // phone notification rather than device detail.
      if (!cancelled.get()) {
          if (bleManager.isConnected()) {
              host.openPhoneNotification(device);
          } else {
              host.openDeviceDetail(device);
          }
      }
      bleManager.setOnConnectedCallback(null);
      host.hideLoading();
    }

    public final SimpleDeviceFragment fragment;
    public final AtomicBoolean cancelled;
    public final BleHelper bleManager;
    public final Device device;
}
