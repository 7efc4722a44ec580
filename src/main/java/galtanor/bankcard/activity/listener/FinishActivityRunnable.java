/*
 * Finishes the bank card activity, but skips the call when the activity is already finishing.
 * Running it more than once, or after another finish, therefore does nothing extra.
 */
package galtanor.bankcard.activity.listener;

import com.android.ttcjpaysdk.thirdparty.front.mybankcard.activity.GaltaNorBankCardActivity;

public class FinishActivityRunnable implements Runnable {
    public final GaltaNorBankCardActivity activity;

    public FinishActivityRunnable(GaltaNorBankCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.isFinishing()) {
            return;
        }
        activity.finish();
    }
}
