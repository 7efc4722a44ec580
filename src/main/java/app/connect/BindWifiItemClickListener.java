/*
 * Handles taps on a row in the bind-step-five Wi-Fi list. An open network is joined directly with
 * an empty password. A secured network goes through a password dialog: the activity's dialog is
 * reused if it is already showing, and otherwise a new one is created and shown with the keyboard.
 * In both cases the dialog's callback is bound to the tapped SSID and its error hint is cleared.
 */
package app.connect;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.connect.activity.BindStepFiveActivity;
import com.quasavex.assistantphone.connect.dialog.SetWifiDialog;

import java.util.Objects;

import razerdp.basepopup.BasePopupWindow;

public final class BindWifiItemClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    public final BindStepFiveActivity activity;

    public BindWifiItemClickListener(BindStepFiveActivity bindStepFiveActivity) {
        this.activity = bindStepFiveActivity;
    }

    @Override
    public final void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        BindStepFiveActivity activity = this.activity;
        Objects.requireNonNull(activity);
        // Only taps on the row view itself count; clicks on other child views of the item are
        // ignored.
        if (view.getId() == R.id.rl_item_wifi) {
            // The adapter position indexes activity.wifiList directly, so that list must stay in
            // the same order as the adapter's data.
            boolean wifiHasPsd = activity.wifiList.get(i).wifiHasPsd();
            String ssid = activity.wifiList.get(i).getSSID();
            if (wifiHasPsd) {
                BasePopupWindow popupWindow = activity.setWifiDialog;
                // Reusing the visible dialog points it at the new SSID and blanks the password
                // instead of opening a second popup.
                if (popupWindow != null && popupWindow.isShowing()) {
                    SetWifiDialog dialog = activity.setWifiDialog;
                    // An empty SSID leaves the previous title in place.
                    if (dialog.titleView != null && !TextUtils.isEmpty(ssid)) {
                        dialog.titleView.setText(ssid);
                    }
                    dialog.listener = new WifiDialogCallback(activity, ssid, "");
                    activity.setWifiDialog.setPassword("");
                } else {
                    SetWifiDialog dialog = new SetWifiDialog(activity);
                    activity.setWifiDialog = dialog;
                    dialog.listener = new WifiDialogCallback(activity, ssid, "");
                    dialog.showWithKeyboard();
                }
                // The dialog is read again from the activity because the else branch has just
                // stored a new instance there.
                SetWifiDialog dialog = activity.setWifiDialog;
                if (dialog != null) {
                    dialog.showErrorHint(false, "");
                }
            } else {
                // Networks without a password skip the dialog and are joined with an empty
                // password.
                activity.connectWifi(ssid, "");
            }
        }
    }
}
