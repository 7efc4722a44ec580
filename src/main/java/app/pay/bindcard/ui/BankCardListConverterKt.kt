/*
 * Converts server bank entries into list items for a bank-card picker and appends them to a
 * caller-owned list. It reads two localized "debit only" and "credit only" labels once, then walks
 * the source list. It skips UnionPay banks when the host disallows them and copies the display,
 * voucher and ranking fields into a new BankCardItem per bank.
 */
package app.pay.bindcard.ui

import app.pay.bindcard.model.BankCardItem
import app.pay.bindcard.model.BankInfo
import app.tracking.HostInfo

fun convertBankCardList(
    oBankInfoList: ArrayList<BankInfo>?,
    bankList: ArrayList<BankCardItem>?
) {
    // Nothing happens when either list is null or the source is empty. The target list is never
    // cleared, so calling this twice on the same list duplicates the items.
    if (bankList == null || oBankInfoList == null || oBankInfoList.size <= 0) return

    // Both labels stay empty when there is no application context, so card types still map to a
    // string.
    var tipTypeDebit = ""
    var tipTypeCredit = ""
    HostInfo.applicationContext?.resources?.getString(
        com.quasavex.assistantphone.R.string.cj_pay_quick_bind_card_item_support_debit_only
    )?.let {
        tipTypeDebit = it
    }
    HostInfo.applicationContext?.resources?.getString(
        com.quasavex.assistantphone.R.string.cj_pay_quick_bind_card_item_support_credit_only
    )?.let {
        tipTypeCredit = it
    }

    for (bankInfo in oBankInfoList) {
        // This is read again for every bank and falls back to a fresh HostInfo when the context
        // has none.
        val hostInfo = RenlatixContext.hostInfo ?: HostInfo()
        // 如果当前环境不允许绑银联卡，但银行卡列表包含银联卡则不把银联卡加进去
        if (!hostInfo.isUnionPayAllowed && bankInfo.isUnionPay) {
            continue
        }

        val bankCardItem = BankCardItem()
        bankCardItem.bankName = bankInfo.bank_name
        bankCardItem.bankIconUrl = bankInfo.icon_url
        bankCardItem.iconBackground = bankInfo.icon_background
        bankCardItem.cardType = bankInfo.card_type
        bankCardItem.bankCode = bankInfo.bank_code
        bankCardItem.debitVoucher = bankInfo.debitVoucher
        bankCardItem.creditVoucher = bankInfo.creditVoucher
        bankCardItem.unionPayVoucher = bankInfo.unionPayVoucher
        bankCardItem.fuseVoucher = bankInfo.fuseVoucher
        bankCardItem.cardBinVoucher = bankInfo.cardBinVoucher
        bankCardItem.voucher_info_map = bankInfo.voucherInfoMap
        bankCardItem.bank_rank = bankInfo.bank_rank
        bankCardItem.rank_type = bankInfo.rank_type
        bankCardItem.is_support_one_key = bankInfo.is_support_one_key
        bankCardItem.unionPay = bankInfo.isUnionPay
        // The match is exact and case-sensitive: only "DEBIT" and "CREDIT" get a label, and any
        // other value, including null, gets an empty description.
        bankCardItem.descLable = when (bankInfo.card_type) {
            "DEBIT" -> tipTypeDebit
            "CREDIT" -> tipTypeCredit
            else -> ""
        }

        // 银行卡列表跳转的不同的绑卡流程
        bankCardItem.jumpBindCardType = bankInfo.jump_bind_card_type

        bankCardItem.bankInitials = bankInfo.bank_initials
        bankCardItem.bankPopularFlag = bankInfo.bank_popular_flag
        bankCardItem.bankSortNumber = bankInfo.bank_sort_number

        // Appended in source order, so no sorting happens here.
        bankList.add(bankCardItem)
    }
}
