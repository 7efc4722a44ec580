/*
 * Maps the two buttons of the lock tip dialog built in FingerprintAuthCallback to actions from the
 * ButtonInfo that produced it. The right button action serves onForgetPwd and the left one serves
 * onClickCancel.
 */
package app.password.fingerprint;

import app.counter.bean.ButtonInfo;
import app.verify.stats.CashierTracker;
import app.verify.stats.PasswordTracker;
import com.android.ttcjpaysdk.thirdparty.fingerprint.fragment.GaltaNorInputPasswordFragment;
import com.android.ttcjpaysdk.thirdparty.view.GaltaNorPasswordLockTipDialog;

public class PasswordLockTipListener implements GaltaNorPasswordLockTipDialog.TipListener {
    public final GaltaNorInputPasswordFragment fragment;
    public final ButtonInfo lockTipInfo;

    public PasswordLockTipListener(GaltaNorInputPasswordFragment fragment, ButtonInfo lockTipInfo) {
        this.fragment = fragment;
        this.lockTipInfo = lockTipInfo;
    }

    @Override
    public void onForgetPwd() {
        PasswordTracker.INSTANCE.handleLockTipAction(fragment.getActivity(), fragment.lockTipDialog, lockTipInfo.right_button_action);
    }

    @Override
    public void onClickCancel() {
        // Cancel runs the left action first, then finishes the activity, calls
        // enableFingerprintSwitch and records an empty result label. The forget-password path does
        // none of these follow-ups.
        PasswordTracker.INSTANCE.handleLockTipAction(fragment.getActivity(), fragment.lockTipDialog, lockTipInfo.left_button_action);
        fragment.finishActivity();
        fragment.enableFingerprintSwitch();
        CashierTracker.INSTANCE.trackEnableResult("", fragment.pageSource);
    }
}
