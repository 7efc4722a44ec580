/*
 * Submits real-name details through the model and passes the result, together with the submitted
 * RealNameBean, to the view's success or failure handler.
 */
package app.bindcard.presenter

import d.a.a.b.r.presenter.BasePresenter
import app.bindcard.flow.BindCardResultHandler
import bankcard.model.BindCardModel
import app.network.JsonResponseListener
import app.cashier.model2.RealNameBean
import org.json.JSONObject

/**
 *Description 实名
 */
class RealNamePresenter : BasePresenter<BindCardModel, BindCardResultHandler>() {
    /**
     * Nothing is sent and the view is never notified when the model is null.
     */
    fun submitRealName(realNameBean: RealNameBean) {
        model?.bindRealName(realNameBean, object : JsonResponseListener {
            override fun onResponse(json: JSONObject) {
                rootView?.onBindCardSuccess(json, realNameBean)
            }

            override fun onError(error: JSONObject) {
                rootView?.onBindCardFailure(error, realNameBean)
            }
        })
    }
}
