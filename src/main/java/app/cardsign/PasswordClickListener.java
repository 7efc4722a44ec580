/*
 * Handles "enter password" on the fingerprint dialog: it hides the dialog, switches to password
 * verification, notifies the data source and reports the click.
 */
package app.cardsign;

import android.view.View;

import com.android.ttcjpaysdk.thirdparty.verify.vm.VerifyFingerprintVM;

import app.anim.CashierUtils;
import app.verify.flow.VerifyNavigator;

/**
 * “输入密码”的点击事件
 */
public class PasswordClickListener implements View.OnClickListener {

    public final VerifyFingerprintVM verifyVM;

    public PasswordClickListener(VerifyFingerprintVM vm) {
        verifyVM = vm;
    }

    @Override
    public void onClick(View v) {
        verifyVM.isVerifyPending = true;
        verifyVM.dismissFingerprintDialog(verifyVM.fingerprintDialog);

        // Step 2 when the pay-again guide dialog has been shown or the host config is for a bank
        // card, otherwise step 1.
        int step = verifyVM.isPayAgainGuideDialogShown() || verifyVM.navigator.host.config.isBankCard ? 2 : 1;
        verifyVM.switchToPasswordVerify(step);
        VerifyNavigator navigator = verifyVM.navigator;
        ((VerifyFingerprintVM.Listener) verifyVM.dataSource).onButtonClick();
        CashierUtils.reportFingerprintVerifyClick(navigator,"输入密码", verifyVM.getVoucherLabel(null));
    }
}
