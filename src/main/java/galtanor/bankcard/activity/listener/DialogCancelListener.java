/*
 * Cancel listener set on the menu dialog. It does nothing when the dialog is cancelled, so
 * cancelling has no effect on the detail activity.
 */
package galtanor.bankcard.activity.listener;

import android.content.DialogInterface;

import com.android.ttcjpaysdk.thirdparty.front.mybankcard.activity.GaltaNorBankCardDetailActivity;

public class DialogCancelListener implements DialogInterface.OnCancelListener {
    public DialogCancelListener(GaltaNorBankCardDetailActivity activity) {
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }
}
