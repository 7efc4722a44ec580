/*
 * Keep-dialog configuration whose discount answer comes from the password fragment's host, cast to
 * PasswordVerifyPresenter.PasswordFragmentCallback. The keep trade number, keep retain info, flags
 * and listener go to the parent config unchanged.
 */
package app.verify.view

import app.cardsign.PasswordVerifyPresenter
import keepdialog.ActionListener
import keepdialog.KeepDialogConfig
import cashdesk.sdk.model.RetainInfo
import com.android.ttcjpaysdk.thirdparty.verify.view.VerifyPasswordFragment

class VerifyFrontInterceptor(
    private val fragment: VerifyPasswordFragment,
    tradeNo: String?, retainInfo: RetainInfo?,
    keepTradeNo: String, keepRetainInfo: RetainInfo?,
    isShowRetain: Boolean, isFront: Boolean,
    listener: ActionListener
) : KeepDialogConfig(keepTradeNo, keepRetainInfo, isShowRetain, isFront, listener) {

    /**
     * Returns true only when the host exists, its voucher info is non-null and mHasVoucher is set.
     * Whenever a host exists, onDiscountChecked is called after the check, whatever the result.
     */
    override fun hasDiscount(): Boolean {
        var hasVoucher = false
        if (fragment.host != null) {
            if ((fragment.host as PasswordVerifyPresenter.PasswordFragmentCallback?)?.getVoucherInfo() != null) {
                val verifyHost = fragment.host
                if (verifyHost != null && (verifyHost as PasswordVerifyPresenter.PasswordFragmentCallback).getVoucherInfo().mHasVoucher) {
                    hasVoucher = true
                }
            }
            (fragment.host as PasswordVerifyPresenter.PasswordFragmentCallback?)?.onDiscountChecked()
        }
        return hasVoucher
    }
}
