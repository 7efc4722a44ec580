/*
 * Handles a tap on a row of the device alert popup. It takes the tapped Device from the popup's
 * list and compares it with the device stored under "selected_device" in the "sp_cache" store.
 * When the two differ it reports a device switch. It then makes the tapped row the only checked
 * one and confirms the popup.
 */
package device.popup.click;

import android.os.Handler;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quasavex.assistantphone.connect.device.DevicesAlertPopup;
import com.quasavex.assistantphone.connect.device.bean.Device;

import app.alog.report.CommonUtils2;
import app.common.KeyValueStore;

public final class DevicesAlertItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    public final DevicesAlertPopup popup;

    public DevicesAlertItemClickListener(DevicesAlertPopup devicesAlertPopup) {
        this.popup = devicesAlertPopup;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        DevicesAlertPopup devicesAlertPopup = this.popup;
        Device device = devicesAlertPopup.devices.get(i);
        Device selectedDevice = Device.create(KeyValueStore.open("sp_cache").prefs.getString("selected_device", ""));
        // Report a switch when another device than the stored one is picked
        if (selectedDevice != null && !selectedDevice.equal(device.getSn())) {
            // The source tag is "mine" and the position is sent one-based, so a tap on the first
            // row (i = 0) is reported as 1.
            CommonUtils2.reportSwitchConnectedDevice("mine", selectedDevice.getProductName(), device.getProductName(),
                    selectedDevice.onlineForDNS() ? "online" : "offline", device.onlineForDNS() ? "online" : "offline", i + 1);
        }
        // An unchecked row is first checked alone and confirmed 100 ms later on a new Handler; a
        // row that is already checked is confirmed at once.
        if (!device.isChecked()) {
            devicesAlertPopup.checkOnly(i);
            new Handler().postDelayed(() -> devicesAlertPopup.onConfirm(), 100L);
        } else {
            devicesAlertPopup.onConfirm();
        }
    }
}
