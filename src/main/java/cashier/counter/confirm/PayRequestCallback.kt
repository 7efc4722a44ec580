/*
 * Handles a pay request from the confirm page. It stops early when the fragment's state forbids
 * payment. For the income scene with an unverified or new user, it shows a real-name dialog wired
 * to CancelRealNameClickListener and GoRealNameClickListener instead of paying. Otherwise it locks
 * further clicks and payments and calls l0(1). It then collects the scene, pay type, card,
 * installment, promotion and voucher fields into a string map and passes it to g_2.c.
 */
package cashier.counter.confirm

import android.text.TextUtils
import d.a.a.b.v.metasec.MetaSecReporter
import app.pay.cashdesk.integrated.counter.data.ShareData
import app.cashier.payresult.BasePage
import app.cashdesk.ui.CashierParams
import app.cashdesk.ui.buildVoucherJsonArray
import com.android.ttcjpaysdk.base.framework.BaseActivity
import com.android.ttcjpaysdk.integrated.counter.fragment.CJPayConfirmFragment
import com.quasavex.assistantphone.R
import app.util.CJPayViewUtils

class PayRequestCallback(private val fragment: CJPayConfirmFragment) : BasePage.PayRequestListener {
    override fun requestPay() {
        val shareData = fragment.i
        // A null fragment.i does not block; only an explicit canPay of false returns here.
        if (shareData != null && !shareData.canPay) {
            return
        }
        MetaSecReporter.report("caijing_pay_request")
        // Either auth_status "0" or is_new_user being true is enough; every other scene skips this
        // check entirely.
        if (CJPayConfirmFragment.P(fragment) == "Pre_Pay_Income" && (ShareData.getGaltaNorPayTypeItemInfo().user_info.auth_status == "0" || ShareData.getGaltaNorPayTypeItemInfo().user_info.is_new_user)) {
            // Income payments need real-name verification first
            val authUrl = ShareData.getGaltaNorPayTypeItemInfo().user_info.auth_url
            val context = fragment.context
            if (context != null) {
                val title = context.resources.getString(R.string.cj_pay_income_pay_real_name_title)
                val cancelText = context.resources.getString(R.string.cj_pay_common_dialog_cancel)
                val confirmText = context.resources.getString(R.string.cj_pay_income_pay_real_name_ok)
                val cancelListener = CancelRealNameClickListener(fragment, authUrl)
                val confirmListener = GoRealNameClickListener(fragment, authUrl)
                val dialogBuilder = CJPayViewUtils.createDialogBuilder(fragment.context as BaseActivity)
                dialogBuilder.title = title
                dialogBuilder.leftText = cancelText
                dialogBuilder.rightText = confirmText
                dialogBuilder.leftListener = cancelListener
                dialogBuilder.rightListener = confirmListener
                (fragment.context as BaseActivity).showCommonDialog(dialogBuilder)
                CashierParams.logCommonEvent("wallet_cashier_identified_pop_imp", null)
            }
            // Returns even when context is null, in which case no dialog is shown and no request
            // is sent.
            return
        }

        val shareData2 = fragment.i
        if (shareData2 != null) {
            // Both flags are cleared before the request is built, so a second tap returns at the
            // canPay check above.
            shareData2.canClick = false
        }
        val shareData3 = fragment.i
        if (shareData3 != null) {
            shareData3.canPay = false
        }
        fragment.l0(1)
        val hashMap = HashMap<String, String>()
        hashMap["scene"] = CJPayConfirmFragment.P(fragment)
        hashMap["pay_type"] = CJPayConfirmFragment.O(fragment)
        // A missing fragment state, selected method or card id sends an empty card_no.
        val bankCardId: String = this.fragment.i?.payMethodInfo?.bank_card_id?:""
        hashMap["card_no"] = bankCardId
        if (CJPayConfirmFragment.P(fragment) == "Pre_Pay_Credit") {
            // Defaults to "1" when no credit method is chosen or the chosen one has a null
            // installment. For example, methods [choose=false, installment "3"] and [choose=true,
            // installment "6"] give "6".
            var str = "1"
            val galtaNorPayTypeInfo = this.fragment.i?.payMethodInfo
            if (galtaNorPayTypeInfo != null) {
                val pay_type_data = galtaNorPayTypeInfo.pay_type_data
                if (pay_type_data != null) {
                    val linkedList = pay_type_data.credit_pay_methods
                    if (linkedList != null) {
                        // Installment of the first chosen credit method
                        val it = linkedList.iterator()
                        while (it.hasNext()) {
                            val creditPayMethod = it.next()
                            if (creditPayMethod.choose) {
                                str = creditPayMethod.installment ?: "1"
                                break
                            }
                        }
                    }
                }
            }
            hashMap["credit_pay_installment"] = str
        }
        val promotionProcess = ShareData.getGaltaNorPayTypeItemInfo().promotion_process
        var str2 = ""
        if (promotionProcess != null) {
            str2 = CJPayViewUtils.toJsonObject(promotionProcess).toString()
        }
        // promotion_process is sent only when it is present and its JSON text is non-empty.
        if (!TextUtils.isEmpty(str2)) {
            hashMap["promotion_process"] = str2
        }
        val shareData4 = fragment.i
        if (shareData4 != null) {
            val selectInfo = shareData4.payMethodInfo
            if (selectInfo != null) {
                // The chosen method's vouchers go to the request as activity_info.
                hashMap["activity_info"] = buildVoucherJsonArray(selectInfo, fragment.n?.getVoucherCode(selectInfo)).toString()
            }
        }
        // With a null g_2, nothing is sent.
        val iGaltaNorPayTypeService = fragment.g_2
        if (iGaltaNorPayTypeService != null) {
            iGaltaNorPayTypeService.c(hashMap)
        }
    }
}
