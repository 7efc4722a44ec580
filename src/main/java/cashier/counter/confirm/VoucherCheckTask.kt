/*
 * Configures the keep dialog, passing an empty trade number and a no-op listener in place of
 * nulls, with the fourth flag always false. It decides whether a discount exists by looking for
 * any non-empty voucher label. The pay methods scanned depend on the checkout's show style.
 */
package cashier.counter.confirm

import android.text.TextUtils
import cashdesk.sdk.model.BankCardInfo
import app.cashdesk.model.CheckoutResponse
import cashdesk.sdk.model.SubPayTypeInfo
import cashdesk.sdk.model.RetainInfo
import app.pay.cashdesk.integrated.counter.data.ShareData
import com.android.ttcjpaysdk.integrated.counter.fragment.CJPayConfirmFragment
import keepdialog.ActionListener
import keepdialog.KeepDialogConfig
import keepdialog.NoOpActionListener

class VoucherCheckTask(fragment: CJPayConfirmFragment?, tradeNo: String?, retainInfo: RetainInfo?,
                        isBackToDeskBtnShow: Boolean, actionListener: ActionListener?)
    : KeepDialogConfig(tradeNo ?: "", retainInfo, isBackToDeskBtnShow, false, actionListener ?: NoOpActionListener()) {

        //是否携带营销信息
        override fun hasDiscount(): Boolean {
            var res = false
            val checkoutResponse: CheckoutResponse? = ShareData.checkoutResponse

            // 根据不同的展示style，检查对应支付方式的营销信息
            if (checkoutResponse?.data?.cashdesk_show_conf?.show_style == 6) {
                for (info: SubPayTypeInfo? in ShareData.getGaltaNorPayTypeItemInfo()?.paytype_info?.
                sub_pay_type_sum_info?.sub_pay_type_info_list ?: return res) {
                    if (!TextUtils.isEmpty(info?.pay_type_data?.voucher_info?.vouchers_label)) {
                        return true
                    }
                }
            } else {
                for (card: BankCardInfo? in checkoutResponse?.data?.paytype_items?.find { it.ptcode == "bytepay" }
                        ?.paytype_item?.paytype_info?.quick_pay?.cards ?: return res) {
                    // The first card with a label ends the scan with true.
                    if (!TextUtils.isEmpty(card?.voucher_info?.vouchers_label)) {
                        return true
                    }
                }
            }
            return res
        }
}
