/*
 * Click handler on the BLE connect screen that opens the help page. It calls the method the
 * activity inherits, reading the field through its NotifyOpenActivity supertype.
 */
package app.connect;

import android.view.View;

import com.quasavex.assistantphone.connect.activity.BleConnectActivity;
import com.quasavex.assistantphone.connect.activity.NotifyOpenActivity;

public final class BleNotifyOpenClickListener implements View.OnClickListener {
    public final BleConnectActivity activity;

    public BleNotifyOpenClickListener(BleConnectActivity bleConnectActivity) {
        this.activity = bleConnectActivity;
    }

    @Override
    public final void onClick(View view) {
        NotifyOpenActivity notifyOpenActivity = this.activity;
        int i = BleConnectActivity.DEFAULT_VALUE;
        notifyOpenActivity.openHelpPage();
    }
}
