/*
 * Receives the keep dialog's button events during fingerprint verification. Cancel ends
 * fingerprint verification and clears the verify stack. Keep restarts fingerprint verification.
 * Shown hides the fingerprint dialog while the keep dialog is up and reports the retain event.
 * Each of the three events reports tracking through `CashierUtils`.
 */
package app.cardsign;

import android.app.Dialog;

import com.android.ttcjpaysdk.thirdparty.verify.vm.VerifyFingerprintVM;

import app.anim.CashierUtils;
import app.verify.flow.VerifyStackManager;
import keepdialog.NoOpActionListener;

import org.json.JSONObject;

/**
 * 指纹认证时弹窗的按钮的点击回调
 */
public class FingerprintResultCallback extends NoOpActionListener {

    public final VerifyFingerprintVM verifyVM;
    public final Dialog dialog;
    /**
     * Passed through to `handleFingerprintCancel` on cancel.
     */
    public final boolean isFingerprint;

    public FingerprintResultCallback(VerifyFingerprintVM verifyVM, Dialog dialog, boolean isFingerprint) {
        super();
        this.verifyVM = verifyVM;
        this.dialog = dialog;
        this.isFingerprint = isFingerprint;
    }

    @Override
    public void onCancel(boolean hasIcon, int hasPayAgain, JSONObject extendTrackParams) {
        verifyVM.handleFingerprintCancel(dialog, isFingerprint);
        // The stack is popped only when navigator and stack both exist; the tracking report runs
        // either way.
        if (verifyVM.navigator != null) {
            VerifyStackManager stack = verifyVM.navigator.stack;
            if (stack != null) {
                stack.popAll(false,-1);
            }
        }
        CashierUtils.reportPasswordKeepClick(verifyVM.navigator,extendTrackParams);
    }

    @Override
    public void onKeep(boolean hasIcon, int hasPayAgain, JSONObject extendTrackParams) {
        verifyVM.startFingerprintVerify();
        CashierUtils.reportPasswordKeepClick(verifyVM.navigator,extendTrackParams);
    }

    @Override
    public void onShown(boolean hasIcon, int hasPayAgain, JSONObject extendParams) {
        // Hides the fingerprint dialog so only the keep dialog is visible.
        verifyVM.dismissFingerprintDialog(dialog);
        verifyVM.reportRetainEvent(hasPayAgain);
        CashierUtils.reportPasswordKeepShow(verifyVM.navigator,extendParams);
    }
}
