/*
 * Holds the bind activity together with an SSID and a password for use as a SetWifiDialog
 * listener; it declares only these fields and a constructor.
 */
package app.connect;

import com.quasavex.assistantphone.connect.activity.BindStepFiveActivity;
import com.quasavex.assistantphone.connect.dialog.SetWifiDialog;

public class WifiDialogCallback implements SetWifiDialog.WifiDialogListener {

    public final BindStepFiveActivity activity;

    public final String ssid;

    public final String password;

    public WifiDialogCallback(BindStepFiveActivity bindStepFiveActivity, String ssid, String password) {
        this.activity = bindStepFiveActivity;
        this.ssid = ssid;
        this.password = password;
    }
}
