/*
 * Connected callback for SimpleDeviceFragment. It opens the device detail screen and clears the
 * BLE helper's connected callback. It then sets the shared flag and hides loading.
 */
package app.device.connect.ui;

import com.quasavex.assistantphone.connect.device.bean.Device;
import com.quasavex.assistantphone.connect.fragment.SimpleDeviceFragment;

import java.util.concurrent.atomic.AtomicBoolean;

import app.ble.sender.BleHelper;
import kotlin.jvm.functions.Function0;

public final class SimpleBleConnectAction implements Function0 {
    public SimpleBleConnectAction(SimpleDeviceFragment fragment, Device device, BleHelper bleManager, AtomicBoolean cancelled) {
        this.fragment = fragment;
        this.device = device;
        this.bleManager = bleManager;
        this.cancelled = cancelled;
    }

    @Override
    public final Object invoke() {

        SimpleDeviceFragment fragment = this.fragment;
        Device device = this.device;
        BleHelper bleManager = this.bleManager;
        AtomicBoolean cancelled = this.cancelled;

      SimpleDeviceFragment host = fragment;
      
      
      host.openDeviceDetail(device);
      bleManager.setOnConnectedCallback(null);
      // Setting the flag here makes a still-pending SimpleBleCheckTask run only its cleanup
      // instead of navigating again.
      cancelled.set(true);
      host.hideLoading();
      return null;
    }

    public final SimpleDeviceFragment fragment;
    public final Device device;
    public final BleHelper bleManager;
    public final AtomicBoolean cancelled;
}
