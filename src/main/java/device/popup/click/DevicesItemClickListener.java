/*
 * Handles a tap on a row of the devices popup. It compares the tapped Device with the one stored
 * under "selected_device" in "sp_cache" and reports a switch when they differ. It then checks only
 * that row and confirms the popup, after 100 ms if the check state had to change.
 */
package device.popup.click;

import android.os.Handler;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quasavex.assistantphone.connect.device.DevicesPopup;
import com.quasavex.assistantphone.connect.device.bean.Device;

import app.alog.report.CommonUtils2;
import app.common.KeyValueStore;

public final class DevicesItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    public final DevicesPopup popup;

    public DevicesItemClickListener(DevicesPopup devicesPopup) {
        this.popup = devicesPopup;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        DevicesPopup devicesPopup = this.popup;
        Device device = devicesPopup.devices.get(i);
        Device selectedDevice = Device.create(KeyValueStore.open("sp_cache").prefs.getString("selected_device", ""));
        // Report a switch when another device than the stored one is picked
        if (selectedDevice != null && !selectedDevice.equal(device.getSn())) {
            // The source tag here is "my_profile" and the position is one-based, so row i = 2 is
            // reported as 3.
            CommonUtils2.reportSwitchConnectedDevice("my_profile", selectedDevice.getProductName(), device.getProductName(),
                    selectedDevice.onlineForDNS() ? "online" : "offline", device.onlineForDNS() ? "online" : "offline", i + 1);
        }
        if (!device.isChecked()) {
            devicesPopup.checkOnly(i);
            new Handler().postDelayed(() -> devicesPopup.onConfirm(), 100L);
        } else {
            devicesPopup.onConfirm();
        }
    }
}
