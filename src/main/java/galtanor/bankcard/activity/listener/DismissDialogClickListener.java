/*
 * Handles the menu dialog's cancel button by dismissing activity.menuDialog when it exists. The
 * dialog object stays on the activity, so MenuDialogClickListener can show it again without
 * rebuilding it.
 */
package galtanor.bankcard.activity.listener;

import android.view.View;

import com.android.ttcjpaysdk.thirdparty.front.mybankcard.activity.GaltaNorBankCardDetailActivity;

import app.anim.ClickDebouncer;

public class DismissDialogClickListener extends ClickDebouncer {
    public final GaltaNorBankCardDetailActivity activity;

    public DismissDialogClickListener(GaltaNorBankCardDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        if (activity.menuDialog != null) {
            activity.menuDialog.dismiss();
        }
    }
}
