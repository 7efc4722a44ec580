/*
 * Opens the Wi-Fi setup step screen from the simple device fragment, then records the end of the
 * set-Wi-Fi feature. When a device is selected, its model, derived from its serial, is passed as
 * "device_type".
 */
package app.device.connect.ui;

import android.content.Intent;

import app.alog.report.CommonUtils2;
import app.device.feature.FeatureType;

import com.quasavex.assistantphone.connect.activity.BindStepFiveActivity;
import com.quasavex.assistantphone.connect.device.bean.Device;
import com.quasavex.assistantphone.connect.fragment.SimpleDeviceFragment;

public class OpenSetWifiRunnable implements Runnable {
    public final SimpleDeviceFragment fragment;

    public OpenSetWifiRunnable(SimpleDeviceFragment simpleDeviceFragment) {
        this.fragment = simpleDeviceFragment;
    }

    @Override // java.lang.Runnable
    public void run() {
        Intent intent = new Intent(this.fragment.context, BindStepFiveActivity.class);
        String str = SimpleDeviceFragment.TAG;
        Device selectedDevice = this.fragment.getSelectedDevice();
        if (selectedDevice != null) {
            intent.putExtra("device_type", CommonUtils2.getDeviceModel(selectedDevice.getSn()));
        }
        // Uses the fragment's stored context, which must be non-null when this runs; with no
        // selected device, the screen starts without the extra.
        this.fragment.context.startActivity(intent);
        this.fragment.trackEnd(FeatureType.SetWifi);
    }
}
