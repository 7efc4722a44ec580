/*
 * Appends an add-new-card entry to fragment.r when fragment.l_3 can scroll either way and the
 * shared checkout data has zone_split_info. It then refreshes the list through fragment.m and
 * registers an AddCardScrollListener, which gets the same entry and list. fragment.U() runs at the
 * end unless ShareData.skipMethodUpdate is set.
 */
package cashier.counter.confirm

import app.cashdesk.model.PayMethodInfo
import app.pay.cashdesk.integrated.counter.data.ShareData
import com.android.ttcjpaysdk.integrated.counter.fragment.CJPayMethodFragment
import kotlin.jvm.internal.Ref

class AddCardRunnable(private val fragment: CJPayMethodFragment) : Runnable {
    override fun run() {
        // Set only after the entry has been appended, so a list that cannot scroll, or data
        // without zone_split_info, skips the updateList call below.
        var isScrollerToBottom = false
        // The add-card entry is appended only when the list can scroll
        if (fragment.l_3 != null && (fragment.l_3!!.canScrollVertically(1) || fragment.l_3!!.canScrollVertically(
                -1
            ))
        ) {
            val payMethods = fragment.r
            // Every step of this chain is null-safe; a null at any level leaves zone_split_info
            // null and nothing is added.
            val checkoutResponse = ShareData.getGaltaNorPayTypeItemInfo()
            val pay_type_info = checkoutResponse?.paytype_info
            val sub_pay_type_sum_info =
                pay_type_info?.sub_pay_type_sum_info
            val zone_split_info =
                sub_pay_type_sum_info?.zone_split_info
            if (zone_split_info != null) {
                val galtaNorPayTypeInfo = zone_split_info.other_card_info
                val flAddBankCard: PayMethodInfo = PayMethodInfo().apply {
                    this.index = galtaNorPayTypeInfo.index
                    this.icon_url = galtaNorPayTypeInfo.icon_url
                    this.status = galtaNorPayTypeInfo.status
                    this.title = galtaNorPayTypeInfo.title
                    this.sub_title = galtaNorPayTypeInfo.sub_title
                    this.mark = galtaNorPayTypeInfo.mark
                    // card_no and paymentType both hold the fixed value "addcard" rather than
                    // response data, while index, title, vouchers and the rest are copied from
                    // other_card_info and its pay_type_data.
                    this.card_no = "addcard"
                    this.isChecked = false
                    this.paymentType = "addcard"
                    this.front_bank_code = galtaNorPayTypeInfo.pay_type_data.bank_code
                    this.voucher_info = galtaNorPayTypeInfo.pay_type_data.voucher_info
                    this.identity_verify_way = galtaNorPayTypeInfo.identity_verify_way
                    this.card_add_ext = galtaNorPayTypeInfo.pay_type_data.card_add_ext
                    this.card_type_name = galtaNorPayTypeInfo.pay_type_data.card_type
                    this.voucher_msg_list = galtaNorPayTypeInfo.pay_type_data.voucher_msg_list
                    this.standardRecDesc = galtaNorPayTypeInfo.pay_type_data.standard_rec_desc
                    this.standardShowAmount = galtaNorPayTypeInfo.pay_type_data.standard_show_amount
                }
                payMethods.add(flAddBankCard)
                // Each registration gets its own flag starting at false, and the listener sets it
                // after its first log, so the exposure event fires once per registration.
                val elementRef = Ref.BooleanRef()
                elementRef.element = false
                fragment.l_3?.viewTreeObserver?.addOnScrollChangedListener(
                    AddCardScrollListener(
                        elementRef,
                        flAddBankCard,
                        fragment,
                        payMethods
                    )
                )
                isScrollerToBottom = true
            }
        }
        if (isScrollerToBottom) {
            fragment.m?.updateList(fragment.r)
        }
        // Runs whether or not an entry was appended.
        if (!ShareData.skipMethodUpdate) {
            fragment.U()
        }
    }
}
