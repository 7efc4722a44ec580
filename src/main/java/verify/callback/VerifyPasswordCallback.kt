/*
 * Callback contract for a password verification view, built on ContextView. It adds notifications
 * for back, cancel, keep dialog shown, parameter receipt and update, scene change and password
 * result.
 */
package verify.callback

import app.bankcard.response.BankCardPageData
import app.bankcard.response.MarketingBankCardInfo
import d.a.a.b.r.presenter.ContextView
import org.json.JSONObject

interface VerifyPasswordCallback : ContextView {
    fun onBack()

    fun onCancel()

    fun onKeepDialogShown(json: JSONObject, differentPds: Boolean)

    fun onReceiveParams(params: JSONObject)

    fun onSceneChanged(marketingBankCardInfo: MarketingBankCardInfo)

    fun onPasswordResult(sensitiveInfo: BankCardPageData, showLoading: Boolean)

    fun onUpdateParams(params: JSONObject)
}
