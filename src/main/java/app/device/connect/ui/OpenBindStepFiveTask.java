/*
 * Runnable that starts the fifth bind step screen from the fragment's context. It adds the model
 * derived from the selected device's serial as "device_type", then ends the Wi-Fi setup click
 * tracking.
 */
package app.device.connect.ui;

import android.content.Intent;

import com.quasavex.assistantphone.connect.activity.BindStepFiveActivity;
import com.quasavex.assistantphone.connect.device.bean.Device;
import com.quasavex.assistantphone.connect.fragment.DeviceFragment;

import app.alog.report.CommonUtils2;
import app.device.feature.FeatureType;

public final class OpenBindStepFiveTask implements Runnable {
    public OpenBindStepFiveTask(DeviceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        DeviceFragment fragment = this.fragment;

      DeviceFragment host = fragment;
      
      
      Intent intent = new Intent(host.context, BindStepFiveActivity.class);
      Device device = host.getSelectedDevice();
      // Without a selection the screen still opens, just without the device_type extra.
      if (device != null) {
          String deviceType = CommonUtils2.getDeviceModel(device.getSn());
          intent.putExtra("device_type", deviceType);
      }
      host.context.startActivity(intent);
      host.trackClickEnd(FeatureType.SetWifi);
    }

    public final DeviceFragment fragment;
}
