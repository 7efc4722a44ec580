package app.verify.view

import app.verify.component.PasswordComponent
import keepdialog.ActionListener
import keepdialog.KeepDialogConfig
import cashdesk.sdk.model.RetainInfo
import com.android.ttcjpaysdk.thirdparty.verify.view.VerifyPasswordFragment

class VerifyFrontInterceptor(
    private val fragment: VerifyPasswordFragment,
    tradeNo: String?, retainInfo: RetainInfo?,
    keepTradeNo: String?, keepRetainInfo: RetainInfo?,
    isShowRetain: Boolean, isFront: Boolean,
    listener: ActionListener?
) : KeepDialogConfig(keepTradeNo, keepRetainInfo, isShowRetain, isFront, listener) {

    /**
     * Reports whether the host holds a voucher; onDiscountChecked fires whenever a host exists,
     * even without voucher info.
     */
    override fun hasDiscount(): Boolean {
        var hasVoucher = false
        // With no host the answer is always false and no check is reported.
        if (fragment.verifyHost != null) {
            if ((fragment.verifyHost as PasswordComponent.FragmentHost?)?.getVoucherInfo() != null) {
                val verifyHost = fragment.verifyHost
                if (verifyHost != null && (verifyHost as PasswordComponent.FragmentHost).getVoucherInfo().mHasVoucher) {
                    hasVoucher = true
                }
            }
            (fragment.verifyHost as PasswordComponent.FragmentHost?)?.onDiscountChecked()
        }
        return hasVoucher
    }
}
