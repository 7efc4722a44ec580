/*
 * After a remove request finishes in the simple device fragment, updates the devices alert popup;
 * a false result leaves everything unchanged and shows nothing. On success it drops the entry at
 * the event's position. If that entry was the checked first one, it selects the following device
 * through the manager and the fragment's views. It then shows a success toast and reloads when the
 * removed device was the selected one.
 */
package app.device.connect.ui;

import app.connect.device.DeviceManager;
import app.device.event.DeviceEvent;
import app.utils.AppUtilsKt;

import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.connect.device.DevicesAlertPopup;
import com.quasavex.assistantphone.connect.device.bean.Device;
import com.quasavex.assistantphone.connect.fragment.SimpleDeviceFragment;

import java.util.Objects;

public final class SimpleDeviceRemoveResultListener implements SimpleDeviceFragment.ResultCallback {
    public final SimpleDeviceFragment fragment;
    public final DeviceEvent event;

    public SimpleDeviceRemoveResultListener(SimpleDeviceFragment simpleDeviceFragment, DeviceEvent deviceEvent) {
        this.fragment = simpleDeviceFragment;
        this.event = deviceEvent;
    }

    @Override // com.quasavex.assistantphone.connect.fragment.SimpleDeviceFragment.ResultCallback
    public final void onResult(boolean z2) {
        SimpleDeviceFragment simpleDeviceFragment = this.fragment;
        DeviceEvent deviceEvent = this.event;
        Objects.requireNonNull(simpleDeviceFragment);
        if (z2) {
            DevicesAlertPopup devicePopup = simpleDeviceFragment.devicePopup;
            // The event's status holds the removed entry's list position.
            int position = deviceEvent.getStatus();
            // A failed guard skips only the list edit; the toast and the reload check still run.
            if (devicePopup.adapter != null && position >= 0 && position < devicePopup.devices.size()) {
                Device nextDevice = null;
                // Removing the checked first device hands the selection to the one after it
                if (position == 0 && devicePopup.devices.get(position).isChecked()) {
                    int next = position + 1;
                    // The next device is read before removal, because afterwards it moves to index
                    // 0; for example, with A checked and then B, removing A selects B.
                    if (devicePopup.isValidPosition(next)) {
                        nextDevice = devicePopup.devices.get(next);
                    }
                }
                // The list shrinks before notifyItemRemoved, so the adapter's count stays in step
                // with the list.
                devicePopup.devices.remove(position);
                devicePopup.adapter.notifyItemRemoved(position);
                if (nextDevice != null) {
                    DevicesAlertPopup.ConfirmListener confirmListener = devicePopup.confirmListener;
                    if (confirmListener != null) {
                        // Assumes the confirm listener is a DevicesAlertListener; any other type
                        // throws ClassCastException.
                        DevicesAlertListener alertListener = (DevicesAlertListener) confirmListener;
                        Objects.requireNonNull(alertListener.fragment);
                        String tag = DeviceManager.TAG;
                        // The manager is told first; then the fragment's views are redrawn for the
                        // new device.
                        DeviceManager.DeviceManagerHolder.instance.selectDevice(nextDevice);
                        alertListener.fragment.updateDeviceViews(nextDevice);
                    }
                }
            }
            AppUtilsKt.showToastByResId(simpleDeviceFragment.getActivity(), R.string.forum_admin_menu_delete_toast_success);
            // The event still carries the removed device after the list edit, so this check needs
            // getDevice to be non-null.
            if (deviceEvent.getDevice().equals(simpleDeviceFragment.getSelectedDevice())) {
                simpleDeviceFragment.reloadDevices();
            }
        }
    }
}
