/*
 * Builds a bank card's credit or debit voucher text by merging the card's own voucher string with
 * the bin voucher message from voucher_info_map.
 */
package app.renlatix

import android.text.TextUtils
import app.pay.bindcard.model.BankCardItem

fun creditVoucherText(renlatixData: BankCardItem): String {
    // A missing "CREDIT" entry gives an empty second message, so only creditVoucher can appear.
    val voucherInfo = renlatixData.voucher_info_map["CREDIT"]
    return joinVoucherMessages(renlatixData.creditVoucher, voucherInfo?.bin_voucher_msg ?: "")
}

fun debitVoucherText(renlatixData: BankCardItem): String {
    val voucherInfo = renlatixData.voucher_info_map["DEBIT"]
    return joinVoucherMessages(renlatixData.debitVoucher, voucherInfo?.bin_voucher_msg ?: "")
}

/**
 * Both strings are joined with a full-width comma only when both are non-empty and differ. For
 * example, ("A","A") gives "A", ("","B") gives "B" and ("","") gives "".
 */
fun joinVoucherMessages(s1: String, s2: String): String {
    return when {
        !TextUtils.isEmpty(s1) && !TextUtils.isEmpty(s2) && s1 != s2 -> "$s1，$s2"
        TextUtils.isEmpty(s1) && TextUtils.isEmpty(s2) -> ""
        TextUtils.isEmpty(s1) -> s2
        else -> s1
    }
}
