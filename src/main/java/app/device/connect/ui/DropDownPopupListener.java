/*
 * Popup dismiss listener that resets the drop-down arrow to its pull-down image when the popup
 * closes.
 */
package app.device.connect.ui;

import android.widget.ImageView;

import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.connect.fragment.DeviceFragment;

import razerdp.basepopup.BasePopupWindow;

public class DropDownPopupListener extends BasePopupWindow.OnDismissListener {
    public DropDownPopupListener(DeviceFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onDismiss() {

        ImageView mBtnDropDown = fragment.mBtnDropDown;

        // A null button field is skipped.
        if (mBtnDropDown != null) {
            mBtnDropDown.setImageResource(R.drawable.pull_down);
        }
    }

    public final DeviceFragment fragment;
}
