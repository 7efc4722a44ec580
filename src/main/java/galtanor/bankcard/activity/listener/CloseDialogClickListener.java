/*
 * Implements View.OnClickListener directly rather than ClickDebouncer. It dismisses
 * activity.exitDialog before finishing the activity, and exitDialog must be non-null when clicked.
 */
package galtanor.bankcard.activity.listener;

import android.view.View;

import com.android.ttcjpaysdk.thirdparty.front.mybankcard.activity.GaltaNorBankCardActivity;

public class CloseDialogClickListener implements View.OnClickListener {
    public final GaltaNorBankCardActivity activity;

    public CloseDialogClickListener(GaltaNorBankCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.exitDialog.dismiss();
        activity.finish();
    }
}
