/*
 * Contract through which a ContextView receives the outcome of binding a card, with the response
 * JSON and its RealNameBean.
 */
package app.bindcard.flow

import d.a.a.b.r.presenter.ContextView
import app.cashier.model2.RealNameBean
import org.json.JSONObject

interface BindCardResultHandler : ContextView {

    fun onBindCardSuccess(bizResponse: JSONObject, bindCardBean: RealNameBean)

    fun onBindCardFailure(bizResponse: JSONObject, bindCardBean: RealNameBean)
}
