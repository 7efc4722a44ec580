package galtanor.sdk.core.bindcard.base.logger

import app.anim.CashierUtils
import app.pay.bindcard.model.BankCardItem
import app.pay.bindcard.ui.BindCardLogUtils
import app.pay.bindcard.ui.RenlatixContext
import app.pay.pwd.action.PwdActionHandler
import org.json.JSONArray

/** Events of the bank select page. */
class AllBankSelectLogger : PwdActionHandler {

    /** Reports the banks the page lists, by name. */
    fun logBankList(bankList: List<BankCardItem>) {
        val params = CashierUtils.buildCommonParams(RenlatixContext.merchantId, RenlatixContext.appId)
        val names = JSONArray()
        bankList.forEach { names.put(it.bankName) }
        params.put("bank_list", names)
        BindCardLogUtils.onEvent("wallet_addbcard_onestep_bank_list_page_banks", params)
    }
}
