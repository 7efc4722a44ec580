/*
 * Turns voucher data from payment method models into JSON objects with id, type, reduce, label and
 * front_bank_code keys, where type is 0 for a discount_voucher and 1 for any other voucher type.
 * buildPaymentVoucherJson reads the checkout response and pay type summary from ShareData and
 * takes one of two paths depending on the show style, calling buildCreditVoucherList for credit
 * entries. buildVoucherJsonArray covers a single method. shouldShowVoucherBanner uses
 * getQuickPayPromotionInfo on the same shared checkout response to decide whether the card banner
 * fields are usable while no quick pay or add card method has a voucher label.
 */
package app.cashdesk.ui

import android.text.TextUtils
import app.cashdesk.model.CheckoutResponse
import app.cashdesk.model.PayMethodInfo
import app.cashdesk.model.QuickPayInfo
import app.pay.cashdesk.integrated.counter.data.ShareData
import org.json.JSONArray
import org.json.JSONObject

fun buildPaymentVoucherJson(paymentMethods: ArrayList<PayMethodInfo>): JSONArray {
    val arr = JSONArray()
    // With show style 6, vouchers come only from the bytepay entry's sub methods and the fallbacks
    // below, and the function returns early. Any other style, or a null response, takes the
    // quickpay and addcard path at the end.
    if (ShareData.checkoutResponse?.data?.cashdesk_show_conf?.show_style == 6) {
        // If no bytepay entry exists or it has no sub methods, labelList stays null and every
        // later step skips, so an empty array is returned.
        val bytepayInfo = paymentMethods.firstOrNull {
            it.paymentType == "bytepay"
        }
        val subMethodInfo = bytepayInfo?.subMethodInfo
        // Keeps sub methods whose voucher label is non-empty; a labelled sub method with no
        // vouchers still counts, which the single-label fallback below relies on.
        val labelList = subMethodInfo?.let { sub ->
            val arrayList = ArrayList<PayMethodInfo>()
            for (subItem in sub) {
                if (!TextUtils.isEmpty(subItem.voucher_info.vouchers_label)) {
                    arrayList.add(subItem)
                }
            }
            arrayList
        }

        labelList?.forEach { subInfo ->
            for (vInfo in subInfo.voucher_info.vouchers) {
                try {
                    val frontBankCode = subInfo.front_bank_code
                    val obj = JSONObject()
                    // If a put throws, the partly filled object is still added, and the outer try
                    // keeps one failure from ending the loop.
                    try {
                        obj.put("id", vInfo.voucher_no)
                        obj.put(
                            "type", if (vInfo.voucher_type == "discount_voucher") 0 else 1
                        )
                        obj.put("reduce", vInfo.reduce_amount)
                        obj.put("label", vInfo.label)
                        obj.put("front_bank_code", frontBankCode)
                    } catch (e: Exception) {
                        // Ignore
                    }
                    arr.put(obj)
                } catch (e: Exception) {
                    // Ignore
                }
            }
        }

        // Credit vouchers are appended with includeAll true, so every credit method's vouchers are
        // listed, not only the chosen one; this step does not depend on labels.
        bytepayInfo?.subMethodInfo?.find {
            it.paymentType == "creditpay"
        }?.let { creditInfo ->
            buildCreditVoucherList(creditInfo, true).forEach { item ->
                arr.put(item)
            }
        }

        // When nothing was added and exactly one labelled sub method has no vouchers, a single
        // object holding only its label is emitted. For example, one labelled sub method with zero
        // vouchers and no credit vouchers yields [{label}].
        if (arr.length() == 0 && !labelList.isNullOrEmpty() && labelList.size == 1) {
            val subInfo = labelList[0]
            if (subInfo.voucher_info.vouchers.isEmpty() && !TextUtils.isEmpty(subInfo.voucher_info.vouchers_label)) {
                try {
                    val obj = JSONObject().apply {
                        put("label", subInfo.voucher_info.vouchers_label)
                    }
                    arr.put(obj)
                } catch (e: Exception) {
                    // Ignore
                }
            }
        }

        // 没有带标签的子支付方式时，使用支付方式汇总信息中的优惠券
        if (labelList != null && labelList.isEmpty()) {
            ShareData.getGaltaNorPayTypeItemInfo()
                ?.paytype_info
                ?.sub_pay_type_sum_info
                ?.let { sumInfo ->
                    val voucherMsgList = sumInfo.voucher_msg_list
                    // A null message list counts as size 0, so summary vouchers are added only
                    // when the message list has at least one entry.
                    if (voucherMsgList?.size ?: 0 > 0) {
                        sumInfo.voucher_info?.let { voucherInfo ->
                            voucherInfo.vouchers?.let { vouchers ->
                                for (voucher in vouchers) {
                                    try {
                                        val obj = JSONObject()
                                        try {
                                            obj.put("id", voucher.voucher_no)
                                            obj.put(
                                                "type",
                                                if (voucher.voucher_type == "discount_voucher") 0 else 1
                                            )
                                            obj.put("reduce", voucher.reduce_amount)
                                            obj.put("label", voucher.label)
                                            obj.put("front_bank_code", "")
                                        } catch (e: Exception) {
                                            // Ignore
                                        }
                                        arr.put(obj)
                                    } catch (e: Exception) {
                                        // Ignore
                                    }
                                }
                            }
                        }
                    }
                }
        }

        return arr
    }

    // Default path: only quickpay and addcard methods with a non-empty voucher label contribute,
    // in list order.
    val filtered = ArrayList<PayMethodInfo>()
    paymentMethods.forEach { item ->
        val isPromotion = item.paymentType == "quickpay" ||
                item.paymentType == "addcard"
        if (isPromotion && !TextUtils.isEmpty(item.voucher_info.vouchers_label)) {
            filtered.add(item)
        }
    }

    filtered.forEach { payMethod ->
        for (voucher in payMethod.voucher_info.vouchers) {
            try {
                // The card's front bank code may be null, and org.json's put with a null value
                // stores no mapping, so the key is then absent from the object.
                val frontBankCode: String? = payMethod.card.front_bank_code
                val obj = JSONObject()
                try {
                    obj.put("id", voucher.voucher_no)
                    obj.put("type", if (voucher.voucher_type == "discount_voucher") 0 else 1)
                    obj.put("reduce", voucher.reduce_amount)
                    obj.put("label", voucher.label)
                    obj.put("front_bank_code", frontBankCode)
                } catch (e: Exception) {
                    // Ignore
                }
                arr.put(obj)
            } catch (e: Exception) {
                // Ignore
            }
        }
    }

    return arr
}

/**
 * With credit pay methods present, vouchers come from each credit method and front_bank_code holds
 * that method's installment. With none, the pay type data's own vouchers are used and
 * front_bank_code is the fixed string 1.
 */
fun buildCreditVoucherList(
    paymentMethod: PayMethodInfo,
    includeAll: Boolean
): ArrayList<JSONObject> {
    val result = ArrayList<JSONObject>()
    if (paymentMethod.pay_type_data.credit_pay_methods.isNotEmpty()) {
        for (creditMethod in paymentMethod.pay_type_data.credit_pay_methods) {
            // Example: with includeAll false and two credit methods where only the second has
            // choose set, only the second one's vouchers are returned.
            if (includeAll || (!includeAll && creditMethod.choose)) {
                creditMethod.voucher_info.vouchers.forEach { voucher ->
                    try {
                        val installment = creditMethod.installment
                        val obj = JSONObject()
                        try {
                            obj.put("id", voucher.voucher_no)
                            obj.put(
                                "type", if (voucher.voucher_type == "discount_voucher") 0 else 1
                            )
                            obj.put("reduce", voucher.reduce_amount)
                            obj.put("label", voucher.label)
                            obj.put("front_bank_code", installment)
                        } catch (e: Exception) {
                            // Ignore
                        }
                        result.add(obj)
                    } catch (e: Exception) {
                        // Ignore
                    }
                }
            }
        }
    } else {
        paymentMethod.pay_type_data.voucher_info.vouchers.forEach { vInfo ->
            try {
                val obj = JSONObject()
                try {
                    obj.put("id", vInfo.voucher_no)
                    obj.put(
                        "type", if (vInfo.voucher_type == "discount_voucher") 0 else 1
                    )
                    obj.put("reduce", vInfo.reduce_amount)
                    obj.put("label", vInfo.label)
                    obj.put("front_bank_code", "1")
                } catch (e: Exception) {
                    // Ignore
                }
                result.add(obj)
            } catch (e: Exception) {
                // Ignore
            }
        }
    }
    return result
}

/**
 * Collects all objects into a list first and copies them into the JSONArray at the end, so both
 * branches share one output step.
 */
fun buildVoucherJsonArray(paymentMethod: PayMethodInfo, frontBankCode: String?): JSONArray {
    val array = JSONArray()
    val list = ArrayList<JSONObject>()

    // creditpay delegates with includeAll false, so only chosen credit methods count and the
    // frontBankCode argument is not used.
    if (paymentMethod.paymentType == "creditpay") {
        list.addAll(buildCreditVoucherList(paymentMethod, false))
    } else {
        for (voucher in paymentMethod.voucher_info.vouchers) {
            try {
                val obj = JSONObject()
                try {
                    obj.put("id", voucher.voucher_no)
                    obj.put(
                        "type", if (voucher.voucher_type == "discount_voucher") 0 else 1
                    )
                    obj.put("reduce", voucher.reduce_amount)
                    obj.put("label", voucher.label)
                    // A null frontBankCode leaves the key out of each object.
                    obj.put("front_bank_code", frontBankCode)
                } catch (e: Exception) {
                    // Ignore
                }
                list.add(obj)
            } catch (e: Exception) {
                // Ignore
            }
        }
    }

    for (item in list) {
        array.put(item)
    }

    return array
}

/**
 * Any method found here already has a non-empty label, so the first check holds only when no
 * quickpay or addcard method is labelled; both banner strings must also be non-empty.
 */
fun shouldShowVoucherBanner(paymentMethods: ArrayList<PayMethodInfo>): Boolean {
    val first = paymentMethods.firstOrNull { payMethod ->
        (payMethod.paymentType == "quickpay" ||
                payMethod.paymentType == "addcard") &&
                !TextUtils.isEmpty(payMethod.voucher_info.vouchers_label)
    }
    val promotionInfo = getQuickPayPromotionInfo(ShareData.checkoutResponse)
    return TextUtils.isEmpty(first?.voucher_info?.vouchers_label) &&
            !TextUtils.isEmpty(promotionInfo.card_banner) &&
            !TextUtils.isEmpty(promotionInfo.card_banner_button_label)
}

/**
 * Returns the promotion info of the first bytepay item whose pay channels include quickpay; a null
 * response or no match gives a newly constructed PromotionInfo, so the result is never null.
 */
fun getQuickPayPromotionInfo(response: CheckoutResponse?): QuickPayInfo.PromotionInfo {
    response?.let {
        for (item in response.data.paytype_items) {
            if (item.ptcode == "bytepay") {
                for (channel in item.paytype_item.paytype_info.pay_channels) {
                    if (channel == "quickpay") {
                        return item.paytype_item.paytype_info.quick_pay.promotion_info
                    }
                }
            }
        }
    }
    return QuickPayInfo.PromotionInfo()
}
