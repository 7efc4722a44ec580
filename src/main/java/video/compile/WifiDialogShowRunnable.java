/*
 * Runs once the Wi-Fi dialog is shown. It focuses the password field, puts the cursor after its
 * text, and asks for the soft keyboard when the dialog's e_3 field is an Activity. If the dialog
 * has a listener, cast to WifiDialogCallback, it logs that callback's ssid. It then fills the
 * activity's setWifiDialog with the ssid as title and with the stored password.
 */
package video.compile;

import android.app.Activity;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;

import com.quasavex.assistant.ui.widget.EditTextClear;
import com.quasavex.assistantphone.connect.dialog.SetWifiDialog;

import app.util.text.TextHelper;
import app.connect.WifiDialogCallback;
import app.utils.AppUtilsKt;

public final class WifiDialogShowRunnable implements Runnable {
    public final SetWifiDialog dialog;

    public WifiDialogShowRunnable(SetWifiDialog setWifiDialog) {
        this.dialog = setWifiDialog;
    }

    @Override
    public final void run() {
        SetWifiDialog dialog = this.dialog;
        dialog.passwordInput.requestFocus();
        EditTextClear passwordEdit = dialog.passwordInput;
        // Setting the selection at the text length puts the cursor at the end. For an 8-character
        // password it sits after the 8th character.
        passwordEdit.setSelection(passwordEdit.getText().length());
        Activity activity = dialog.e_3 instanceof Activity ? (Activity) dialog.e_3 : null;
        // The flag 1 passed to showSoftInput is InputMethodManager.SHOW_IMPLICIT.
        if (activity != null) {
            ((InputMethodManager) activity.getSystemService("input_method")).showSoftInput(passwordEdit, 1);
        }
        SetWifiDialog.WifiDialogListener resumeListener = dialog.listener;
        if (resumeListener != null) {
            WifiDialogCallback callback = (WifiDialogCallback) resumeListener;
            AppUtilsKt.log("BLE_BT_BindStepFiveActivity",
                    TextHelper.newBuilder("showWifiDialog.onResume(): ").append(callback.ssid).toString());
            SetWifiDialog wifiDialog = callback.activity.setWifiDialog;
            String ssid = callback.ssid;
            // The title is left as it is when there is no title view or the ssid is null or empty.
            // The password is set either way.
            if (wifiDialog.titleView != null && !TextUtils.isEmpty(ssid)) {
                wifiDialog.titleView.setText(ssid);
            }
            callback.activity.setWifiDialog.setPassword(callback.password);
        }
    }
}
