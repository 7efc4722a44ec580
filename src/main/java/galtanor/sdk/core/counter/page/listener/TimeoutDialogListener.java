package galtanor.sdk.core.counter.page.listener;

import android.view.View;

import com.android.ttcjpaysdk.thirdparty.counter.fragment.GaltaNorConfirmFragment;

/**
 * "I know" on the order-expired dialog: the dialog goes and the counter closes.
 */
public class TimeoutDialogListener implements View.OnClickListener {
    public final GaltaNorConfirmFragment fragment;

    public TimeoutDialogListener(GaltaNorConfirmFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.timeoutDialog != null) {
            fragment.timeoutDialog.dismiss();
        }
        if (fragment.loader instanceof GaltaNorConfirmFragment.PaymentHost) {
            ((GaltaNorConfirmFragment.PaymentHost) fragment.loader).closeAll();
        }
    }
}
