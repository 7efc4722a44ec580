/*
 * Handles the verify_identity_info response that CreateBizOrderTask requests when the user has no
 * password and the one-key sign path is chosen. On success it passes the extracted response JSON
 * and the card-add bean to startRenlaTixFromCardAdd. On error it finishes the activity and then
 * reports the error through the task's bindView.
 */
package app.bindcard.flow

import app.anim.CashierUtils
import app.network.JsonResponseListener
import app.pay.bindcard.model.BindCardResponse
import app.pay.bindcard.model.CardAddBean
import app.pay.bindcard.ui.startRenlaTixFromCardAdd
import com.android.ttcjpaysdk.bdpay.bindcard.normal.ui.activity.GaltaNorIndependentMainActivity
import org.json.JSONObject

class CreateBizOrderCallback(
    private val cardAddBean: CardAddBean,
    bizResponse: BindCardResponse,
    private val activity: GaltaNorIndependentMainActivity,
    private val task: CreateBizOrderTask
) : JsonResponseListener {

    override fun onError(result: JSONObject) {
        // The activity is closed with an empty message and 4199 before the error fields are read,
        // whatever error_message contains.
        activity.finishWithError("", 4199)
        val errorMessage = result.optString("error_message")
        val errorCode = result.optString("error_code")
        // Throws unless bindView is a GaltaNorIndependentMainActivity.
        val mainView = task.bindView as GaltaNorIndependentMainActivity
        mainView.reportError(errorMessage, errorCode, "wallet_rd_create_biz_order_failure")
    }

    override fun onResponse(result: JSONObject) {
        // The direct call in CreateBizOrderTask passes false and a null JSON; this one passes true
        // for both flags and the data taken from the response.
        startRenlaTixFromCardAdd(activity, true, true, CashierUtils.getResponseJson(result), cardAddBean, task.bindCardBean?.bindCardInfo)
    }
}
