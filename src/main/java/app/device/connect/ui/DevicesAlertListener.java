/*
 * Confirm listener for the devices alert popup. It only holds the simple device fragment, which
 * the remove-result listener reads after a cast.
 */
package app.device.connect.ui;

import com.quasavex.assistantphone.connect.fragment.SimpleDeviceFragment;

import com.quasavex.assistantphone.connect.device.DevicesAlertPopup;

public class DevicesAlertListener implements DevicesAlertPopup.ConfirmListener {
    public final SimpleDeviceFragment fragment;

    public DevicesAlertListener(SimpleDeviceFragment simpleDeviceFragment) {
        this.fragment = simpleDeviceFragment;
    }
}
