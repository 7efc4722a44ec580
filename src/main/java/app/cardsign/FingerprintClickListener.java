/*
 * Handles "cancel" on the fingerprint dialog. It marks verification pending and builds a
 * keep-dialog config once per view model. It then tries to show a keep dialog, and cancels
 * fingerprint verification directly if none is shown. Last, it notifies the data source listener
 * and reports the click.
 */
package app.cardsign;

import android.view.View;

import com.android.ttcjpaysdk.thirdparty.fingerprint.GaltaNorFingerprintDialog;
import com.android.ttcjpaysdk.thirdparty.verify.provider.CJPayVerifyProvider;
import com.android.ttcjpaysdk.thirdparty.verify.vm.VerifyFingerprintVM;

import app.anim.CashierUtils;
import app.verify.flow.VerifyNavigator;
import keepdialog.KeepDialogHelper;

/**
 * 指纹认证弹窗“取消”的点击事件：
 * 未能展示挽留弹窗时直接取消指纹验证
 */
public class FingerprintClickListener implements View.OnClickListener {

    public final VerifyFingerprintVM verifyVM;

    public FingerprintClickListener(VerifyFingerprintVM vm) {
        verifyVM = vm;
    }

    @Override
    public void onClick(View v) {
        verifyVM.isVerifyPending = true;
        GaltaNorFingerprintDialog dialog = verifyVM.fingerprintDialog;

        // `payInfo` is built only on the first click; later clicks reuse the same config.
        if (verifyVM.payInfo == null) {
            String tradeNo = "";
            // The trade number comes from `extraProvider`. A missing provider, or a failure while
            // reading it, leaves the trade number as an empty string.
            try {
                if (verifyVM.verifyData == null || verifyVM.verifyData.extraProvider == null) {
                    tradeNo = "";
                } else {
                    tradeNo = ((CJPayVerifyProvider.VerifyParams) verifyVM.verifyData.extraProvider).getTradeNo();
                }
            } catch (Exception ignored) {
            }

            // The config uses the payment-submitted flag as its discount mode, passes `false` for
            // no-password trade, and its callback treats the cancel as a fingerprint cancel.
            verifyVM.payInfo = new FingerprintVerifyTask(verifyVM, tradeNo, null,
                    verifyVM.isPaymentSubmitted, false,
                    new FingerprintResultCallback(verifyVM, dialog, true));
        }

        // The direct cancel runs only when the keep dialog was not shown; otherwise
        // `FingerprintResultCallback` decides later.
        if (!KeepDialogHelper.INSTANCE.tryShowKeepDialog(verifyVM.navigator.context, verifyVM.payInfo)) {
            verifyVM.handleFingerprintCancel(dialog, true);
        }
        // `dataSource` must implement `VerifyFingerprintVM.Listener`, or the cast throws.
        VerifyNavigator navigator = verifyVM.navigator;
        ((VerifyFingerprintVM.Listener) verifyVM.dataSource).onButtonClick();
        CashierUtils.reportFingerprintVerifyClick(navigator,"取消",verifyVM.getVoucherLabel(null));
    }
}
