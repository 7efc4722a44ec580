/*
 * Opens the screencast route from the "my_device" entry, passing the bound devices in a bundle and
 * wrapping the navigation in cast click tracking.
 */
package app.device.connect.ui;

import android.os.Bundle;
import android.view.View;

import com.quasavex.assistantphone.connect.device.bean.Device;
import com.quasavex.assistantphone.connect.fragment.DeviceFragment;

import java.util.ArrayList;

import app.connect.device.ConnectRouter;
import app.device.feature.FeatureType;

public class DeviceListClickListener implements View.OnClickListener {
    public DeviceListClickListener(DeviceFragment fragment) {
        this.fragment = fragment;
    }

    public final DeviceFragment fragment;

    @Override
    public void onClick(View v) {
        FeatureType feature = FeatureType.Cast;
        DeviceFragment fragment = this.fragment;

        DeviceFragment host = fragment;



        host.trackClickStart(feature);
        Bundle bundle = new Bundle();
        String url = ConnectRouter.screencastUrl("my_device");


        ArrayList<Device> devices = host.devices;
        ArrayList<Device> limitedDevices = null;
        if (devices != null) {
            // The bundle carries at most 10 devices. A list of 14 yields a new list of elements 0
            // to 9, while 10 or fewer pass the fragment's own list.
            if (devices.size() > 10) {
                limitedDevices = new ArrayList<>(host.devices.subList(0, 10));
            } else {
                limitedDevices = host.devices;
            }
        }
        if (limitedDevices != null) {
            bundle.putSerializable("bind_devices", limitedDevices);
        }
        ConnectRouter.openRoute(host.getActivity(), url, bundle);
        host.trackClickEnd(feature);
    }
}
