/*
 * Leaves fingerprint verify for password verify on click: it does nothing once the activity is
 * gone, closes any showing common dialog, and switches with mode 2 if the pay-again guide dialog
 * was shown, otherwise mode 1.
 */
package app.cardsign;

import android.view.View;

import com.android.ttcjpaysdk.thirdparty.verify.vm.VerifyFingerprintVM;

public class FingerprintModeClickListener implements View.OnClickListener {
    public final VerifyFingerprintVM viewModel;

    public FingerprintModeClickListener(VerifyFingerprintVM viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onClick(View v) {
        if (!viewModel.isActivityAlive()) {
            return;
        }
        if (viewModel.commonDialog != null && viewModel.commonDialog.isShowing()) {
            viewModel.commonDialog.dismiss();
        }
        viewModel.switchToPasswordVerify(viewModel.isPayAgainGuideDialogShown()? 2: 1);
    }
}
