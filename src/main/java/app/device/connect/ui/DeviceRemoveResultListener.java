/*
 * After a remove request finishes in the device fragment, updates the devices popup; a false
 * result changes nothing. On success it removes the entry at the event's position. If the removed
 * entry was the checked first one, the selection moves to the next device. The fragment refreshes
 * when the removed device was the selected one.
 */
package app.device.connect.ui;

import app.connect.device.DeviceManager;
import app.device.event.DeviceEvent;

import com.quasavex.assistantphone.connect.device.DevicesPopup;
import com.quasavex.assistantphone.connect.device.bean.Device;
import com.quasavex.assistantphone.connect.fragment.DeviceFragment;

import java.util.Objects;

public final class DeviceRemoveResultListener implements DeviceFragment.ResultCallback {
    public final DeviceFragment fragment;
    public final DeviceEvent event;

    public DeviceRemoveResultListener(DeviceFragment deviceFragment, DeviceEvent deviceEvent) {
        this.fragment = deviceFragment;
        this.event = deviceEvent;
    }

    @Override // com.quasavex.assistantphone.connect.fragment.DeviceFragment.ResultCallback
    public final void onResult(boolean z2) {
        final DeviceFragment deviceFragment = this.fragment;
        final DeviceEvent deviceEvent = this.event;
        Objects.requireNonNull(deviceFragment);
        if (z2) {
            DevicesPopup devicesPopup = deviceFragment.devicesPopup;
            // The event's status field carries the list position of the removed entry.
            int position = deviceEvent.getStatus();
            // An out-of-range position or a popup without an adapter skips the list edit but still
            // reaches the refresh check below.
            if (devicesPopup.adapter != null && position >= 0 && position < devicesPopup.devices.size()) {
                Device nextDevice = null;
                // Removing the checked first device hands the selection to the one after it
                if (position == 0 && devicesPopup.devices.get(position).isChecked()) {
                    // The next device is read before removal, because afterwards it sits at index
                    // 0; for example, with A (checked), B, C, removing position 0 selects B.
                    int next = position + 1;
                    if (next < devicesPopup.devices.size()) {
                        nextDevice = devicesPopup.devices.get(next);
                    }
                }
                // The list shrinks before notifyItemRemoved, so the adapter sees the new size when
                // it updates.
                devicesPopup.devices.remove(position);
                devicesPopup.adapter.notifyItemRemoved(position);
                if (nextDevice != null) {
                    DevicesPopup.SelectionListener selectionListener = devicesPopup.selectionListener;
                    if (selectionListener != null) {
                        // Assumes the popup's listener is a DevicesPopupListener; any other type
                        // throws ClassCastException.
                        DevicesPopupListener popupListener = (DevicesPopupListener) selectionListener;
                        Objects.requireNonNull(popupListener.fragment);
                        String tag = DeviceManager.TAG;
                        // The manager's selection is set before the fragment's view state, so both
                        // agree on the new device.
                        DeviceManager.DeviceManagerHolder.instance.selectDevice(nextDevice);
                        popupListener.fragment.selectDeviceState(nextDevice);
                    }
                }
            }
            // getDevice must be non-null for equals; if no device is selected, equals gets null
            // and returns false, so no refresh happens.
            if (deviceEvent.getDevice().equals(deviceFragment.getSelectedDevice())) {
                deviceFragment.refreshDevices();
            }
        }
    }
}
