package pay.sdk.core.base.ui.errordialog

import app.anim.CashierUtils
import app.tracking.GaltaNorCallBackCenter

/** Reports that an error dialog offered the customer service chat. */
object CustomerServiceReporter {
    @JvmStatic
    fun report(version: String, code: String, desc: String, merchantId: String, appId: String) {
        val params = CashierUtils.buildCommonParams(merchantId, appId)
        params.put("version", version)
        params.put("code", code)
        params.put("desc", desc)
        GaltaNorCallBackCenter.getInstance().onEvent("wallet_rd_custom_service_dialog_show", params)
    }

    /** Reports a tap on a button of an error dialog that offered the customer service chat. */
    @JvmStatic
    fun logDialogButtonClick(version: String, code: String, desc: String, buttonName: String, merchantId: String, appId: String) {
        val params = CashierUtils.buildCommonParams(merchantId, appId)
        params.put("version", version)
        params.put("code", code)
        params.put("desc", desc)
        params.put("button_name", buttonName)
        GaltaNorCallBackCenter.getInstance().onEvent("wallet_rd_custom_service_dialog_click", params)
    }
}
