/*
 * Click handler for a common dialog in the supplementary-sign flow. It dismisses the owner
 * fragment's dialog, dismisses its own dialog when PayNavigator.isCloseButton accepts the action
 * type, and then runs the action that actionType selects against the activity.
 */
package app.sign.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.android.ttcjpaysdk.base.ui.dialog.GaltaNorCommonDialog;
import com.android.ttcjpaysdk.thirdparty.supplementarysign.utils.CJPaySupplementarySignProvider;

import app.anim.CashierUtils;
import app.sign.callbacks.SmsVerifyCallback;
import pay.ui.dialog.PayNavigator;

public final class DialogClickListener implements View.OnClickListener {
    public final DialogOwner callback;
    public final GaltaNorCommonDialog dialog;
    public final int actionType;
    public final Activity activity;

    public DialogClickListener(DialogOwner callback, GaltaNorCommonDialog dialog, int actionType, Activity activity) {
        this.callback = callback;
        this.dialog = dialog;
        this.actionType = actionType;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (callback != null) {
            // The owner must be an SmsVerifyCallback; any other DialogOwner makes this cast throw
            // ClassCastException.
            Dialog shownDialog = ((SmsVerifyCallback) callback).fragment.dialog;
            if (shownDialog != null) {
                shownDialog.dismiss();
            }
        }

        if (dialog != null && PayNavigator.isCloseButton(actionType)) {
            dialog.dismiss();
        }

        if (activity != null) {
            switch (actionType) {
                // Action 1 reports a card-info update with null data; 2 to 4 add nothing to the
                // dismissals; 5 acts as a back press; 6 opens the set-password guide with fixed
                // query parameters; 13 opens customer chat; other values do nothing.
                case 1:
                    CJPaySupplementarySignProvider.notifyCardInfoUpdated(activity, null);
                    break;
                case 2:
                case 3:
                case 4:
                    break;
                case 5:
                    activity.onBackPressed();
                    break;
                case 6:
                    PayNavigator.openSetPassGuide(activity, CJPaySupplementarySignProvider.hostInfo, "&service=21&smch_id=SmchId");
                    break;
                case 13:
                    PayNavigator.openCustomerChat(activity, CJPaySupplementarySignProvider.hostInfo);
                    break;
            }

        }
    }
}
