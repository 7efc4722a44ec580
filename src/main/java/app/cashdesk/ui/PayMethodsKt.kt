/*
 * Turns a checkout response into the rows of a payment method list: counting and collecting saved
 * bank cards, and building PayMethodInfo entries for adding a card, a saved card, WeChat and
 * Alipay. Each builder marks its row checked by comparing a fixed code with the caller's selected
 * method. Each builder also sets paymentType to that code; card_no gets the same code except for
 * saved cards, whose card_no comes from the card. Several results also depend on
 * ShareData.checkoutResponse, so that shared state must be filled before these are called.
 */
package app.cashdesk.ui

import android.text.TextUtils
import app.tracking.HostInfo
import app.util.text.TextHelper
import app.pay.cashdesk.integrated.counter.data.ShareData
import cashdesk.sdk.model.BankCardInfo
import app.cashdesk.model.CheckoutResponse
import app.cashdesk.model.PayTypeInfo
import app.cashdesk.model.PayMethodInfo
import app.cashdesk.model.PayTypeInfo2
import com.quasavex.assistantphone.R

fun countBankCards(checkoutResponseBean: CheckoutResponse?): Int {
    // Style 6 counts from the item ShareData provides rather than from the argument, which is only
    // checked for null; every sub pay type equal to bank_card counts once.
    val isStyleSix = ShareData.checkoutResponse?.data?.cashdesk_show_conf?.show_style == 6
    if (isStyleSix) {
        return if (checkoutResponseBean == null) {
            0
        } else {
            val payTypeItem = ShareData.getGaltaNorPayTypeItemInfo()
            if (payTypeItem != null) {
                payTypeItem.paytype_info.sub_pay_type_sum_info.sub_pay_type_info_list.count { "bank_card" == it.sub_pay_type }
            } else {
                0
            }
        }
    } else {
        if (checkoutResponseBean == null) {
            return 0
        } else {
            // Otherwise the first item whose ptcode is bytepay holds the cards, and only cards
            // with a non-empty bank_card_id are counted, matching what getBankCards returns.
            val item = checkoutResponseBean.data.paytype_items.find { "bytepay" == it.ptcode }

            if (item == null) {
                return 0
            } else {
                var size = 0
                for (card in item.paytype_item.paytype_info.quick_pay.cards) {
                    if (!TextUtils.isEmpty(card.bank_card_id))
                        size++
                }
                return size
            }
        }
    }
}

/**
 * Returns a new list, empty when the response or the bytepay item is missing; unlike
 * countBankCards it does not look at the show style.
 */
fun getBankCards(checkoutResponseBean: CheckoutResponse?): List<BankCardInfo> {
    if (checkoutResponseBean == null) {
        return ArrayList()
    }
    val item = checkoutResponseBean.data.paytype_items.find { "bytepay" == it.ptcode }
    if (item == null) {
        return ArrayList()
    } else {
        val list = ArrayList<BankCardInfo>()
        for (card in item.paytype_item.paytype_info.quick_pay.cards) {
            if (!TextUtils.isEmpty(card.bank_card_id))
                list.add(card)
        }
        return list
    }
}

/**
 * Builds the add-card row, checked when pcode is addcard or quickpay; its title is null when
 * HostInfo has no context.
 */
fun buildAddCard(quickParam: PayTypeInfo2, pcode: String): PayMethodInfo {
    val addCard = PayMethodInfo()
    addCard.icon_url = ""
    addCard.status = "1"
    addCard.title = HostInfo.context?.resources?.getString(R.string.cj_pay_add_bank_card)

    // The discount message becomes sub_title only when present.
    if (!TextUtils.isEmpty(quickParam.quick_pay.discount_bind_card_msg)) {
        addCard.sub_title = quickParam.quick_pay.discount_bind_card_msg
    }
    addCard.mark = ""
    addCard.card_no = "addcard"
    addCard.isChecked = "addcard" == pcode || "quickpay" == pcode
    addCard.paymentType = "addcard"
    addCard.need_pwd = ""
    addCard.need_send_sms = ""
    addCard.mobile_mask = ""
    addCard.is_hide_merge_guide_section = false
    addCard.tt_mark = quickParam.quick_pay.mark
    addCard.tt_title = quickParam.quick_pay.title
    addCard.tt_sub_title = quickParam.quick_pay.sub_title
    addCard.tt_icon_url = quickParam.quick_pay.icon_url
    addCard.is_hide_cards = quickParam.quick_pay.is_hide_cards
    addCard.voucher_info = quickParam.quick_pay.promotion_info.voucher_info
    addCard.voucher_info.vouchers_label = quickParam.quick_pay.promotion_info.card_label
    return addCard
}

fun buildBankCard(payTypeInfo: PayTypeInfo2, card: BankCardInfo, selectMethod: String): PayMethodInfo {
    val payMethod = PayMethodInfo()
    payMethod.icon_url = card.icon_url
    payMethod.bank_card_id = card.bank_card_id
    payMethod.card_level = card.card_level
    payMethod.status = card.status
    payMethod.title = ""
    // The title is built from the bank code name, the card type name and the masked number's tail,
    // each skipped when empty.
    if (!TextUtils.isEmpty(card.front_bank_code_name)) {
        payMethod.title = TextHelper.newBuilderWithString(payMethod.title).append(card.front_bank_code_name).toString()
    }

    if (!TextUtils.isEmpty(card.card_type_name)) {
        payMethod.title = TextHelper.newBuilderWithString(payMethod.title).append(card.card_type_name).toString()
    }

    // Requiring a length above 3 keeps the start index non-negative; for a mask of ****1234
    // (length 8) substring(4, 8) gives 1234, which is appended inside parentheses.
    if (!TextUtils.isEmpty(card.card_no_mask) && card.card_no_mask.length > 3) {
        payMethod.title = TextHelper.newBuilderWithTwo(payMethod.title, "(").append(card.card_no_mask.substring(card.card_no_mask.length - 4, card.card_no_mask.length)).append(")").toString()
    }
    payMethod.sub_title = card.msg

    payMethod.card_no = card.card_no
    payMethod.isChecked = "quickpay" == selectMethod
    payMethod.paymentType = "quickpay"
    payMethod.need_pwd = card.need_pwd
    payMethod.need_send_sms = card.need_send_sms
    payMethod.mobile_mask = card.mobile_mask
    payMethod.tt_title = payTypeInfo.quick_pay.title
    payMethod.tt_mark = payTypeInfo.quick_pay.mark
    payMethod.tt_sub_title = payTypeInfo.quick_pay.sub_title
    payMethod.tt_icon_url = payTypeInfo.quick_pay.icon_url
    payMethod.is_hide_cards = payTypeInfo.quick_pay.is_hide_cards
    payMethod.sub_title_icon = ""
    // For card level 2 the mark is copied even when empty; otherwise an empty mark leaves the
    // PayMethodInfo default in place.
    if (2 == card.card_level) {
        payMethod.mark = card.mark
    } else {
        if (!TextUtils.isEmpty(card.mark)) {
            payMethod.mark = card.mark
        }
    }
    payMethod.card = card
    // Clearing first leaves the agreements exactly those of this card.
    payMethod.user_agreement.clear()
    payMethod.user_agreement.addAll(card.user_agreement)
    payMethod.front_bank_code_name = card.front_bank_code_name
    payMethod.card_no_mask = card.card_no_mask
    payMethod.voucher_info = card.voucher_info
    payMethod.identity_verify_way = card.identity_verify_way
    return payMethod
}

fun buildWechat(payTypeInfo: PayTypeInfo, selectMethod: String): PayMethodInfo {
    val wx = PayMethodInfo()
    wx.icon_url = payTypeInfo.icon_url
    // Only a status of 1 maps to the string 1; any other value gives 0.
    wx.status = if (payTypeInfo.status == 1) "1" else "0"
    wx.title = payTypeInfo.title
    wx.sub_title = payTypeInfo.sub_title
    wx.sub_title_color = payTypeInfo.sub_title_color
    wx.mark = payTypeInfo.mark
    wx.card_no = "wx"
    wx.isChecked = "wx" == selectMethod
    wx.paymentType = "wx"
    wx.need_pwd = payTypeInfo.need_pwd
    wx.need_send_sms = ""
    wx.mobile_mask = ""
    wx.tt_mark = ""
    wx.tt_title = ""
    wx.tt_sub_title = ""
    wx.tt_icon_url = ""
    // Withholding is flagged only when the shared checkout is a sign-and-pay order and this pay
    // type reports sign_status 1.
    if (ShareData.checkoutResponse?.data?.isSignAndPay() == true && payTypeInfo.sign_status == 1) {
        wx.is_sign_withholding = true
    } else {
        wx.is_sign_withholding = false
    }
    return wx
}

/**
 * Same mapping as buildWechat, with alipay as the code.
 */
fun buildAlipay(payTypeInfo: PayTypeInfo, selectMethod: String): PayMethodInfo {
    val alipay = PayMethodInfo()
    alipay.icon_url = payTypeInfo.icon_url
    alipay.status = if (payTypeInfo.status == 1) "1" else "0"
    alipay.title = payTypeInfo.title
    alipay.sub_title = payTypeInfo.sub_title
    alipay.sub_title_color = payTypeInfo.sub_title_color
    alipay.mark = payTypeInfo.mark
    alipay.card_no = "alipay"
    alipay.isChecked = "alipay" == selectMethod
    alipay.paymentType = "alipay"
    alipay.need_pwd = payTypeInfo.need_pwd
    alipay.need_send_sms = ""
    alipay.mobile_mask = ""
    alipay.tt_mark = ""
    alipay.tt_title = ""
    alipay.tt_sub_title = ""
    alipay.tt_icon_url = ""
    if (ShareData.checkoutResponse?.data?.isSignAndPay() == true && payTypeInfo.sign_status == 1) {
        alipay.is_sign_withholding = true
    } else {
        alipay.is_sign_withholding = false
    }
    return alipay
}

fun formatSortedPtcodes(response: CheckoutResponse?): String {
    val list = response?.data?.sorted_ptcodes ?: return ""
    val result = list.toString()
    // Strips the first and last characters of the toString form; for a list of wx and alipay that
    // form is [wx, alipay] and the result is wx, alipay.
    val substring = result.substring(1, result.length - 1)
    return substring
}
