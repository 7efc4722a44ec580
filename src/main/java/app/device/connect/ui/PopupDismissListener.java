/*
 * Dismiss listener for a popup in the simple device fragment; it keeps no state from the fragment
 * and takes no action when the popup closes.
 */
package app.device.connect.ui;

import com.quasavex.assistantphone.connect.fragment.SimpleDeviceFragment;

import razerdp.basepopup.BasePopupWindow;

public class PopupDismissListener extends BasePopupWindow.OnDismissListener {

    public PopupDismissListener(SimpleDeviceFragment simpleDeviceFragment) {
    }

    @Override // razerdp.basepopup.BasePopupWindow.OnDismissListener
    public void onDismiss() {
    }
}
