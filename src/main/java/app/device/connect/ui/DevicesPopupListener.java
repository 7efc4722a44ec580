/*
 * Selection listener for the devices popup. It only holds the device fragment, which the
 * remove-result listener reaches after a cast.
 */
package app.device.connect.ui;

import com.quasavex.assistantphone.connect.device.DevicesPopup;
import com.quasavex.assistantphone.connect.fragment.DeviceFragment;

public class DevicesPopupListener implements DevicesPopup.SelectionListener {
    public final DeviceFragment fragment;

    public DevicesPopupListener(DeviceFragment deviceFragment) {
        this.fragment = deviceFragment;
    }
}
