/*
 * Sends a normal bind-card request through the model, adding experiment values as extra
 * parameters. A nested callback sends success JSON, together with bindCardBean, to the view's
 * startBindCard and sends error JSON to onVerifyIdentity.
 */
package app.bindcard.presenter

import d.a.a.b.r.presenter.BasePresenter
import app.bindcard.flow.IndependentBindNavigator
import bankcard.model.BindCardModel
import app.network.JsonResponseListener
import app.experiment.ABTestManager
import app.util.CJPayViewUtils
import com.android.ttcjpaysdk.base.framework.BaseActivity
import com.android.ttcjpaysdk.base.service.bean.NormalBindCardBean
import org.json.JSONObject

class NormalBindCardPresenter : BasePresenter<BindCardModel, IndependentBindNavigator> {

    /**
     * The no-argument constructor leaves this unassigned; it must be set before a success response
     * is handled, or reading it throws.
     */
    lateinit var bindCardBean: NormalBindCardBean

    constructor()

    constructor(model: BindCardModel, view: IndependentBindNavigator, params: NormalBindCardBean) : super(model, view) {
        bindCardBean = params
    }

    fun requestNormalBindCard(activity: BaseActivity?, appId: String?, merchantId: String?, cardNo: String?) {
        // A null activity ends the call silently, because the callback needs one.
        if (activity == null) {
            return
        }
        val callback = NormalBindCardCallback(activity, this, merchantId, appId, cardNo)
        // The silent-authorization experiment value is nested as a JSON string under ab_version.
        val ab_version = JSONObject().apply {
            CJPayViewUtils.putJsonValue(this, "galtanor_silent_authorization_test", ABTestManager.silentAuthorizationTest.getValue(false))
        }
        val extraParams = JSONObject().apply {
            CJPayViewUtils.putJsonValue(this, "ab_version", ab_version.toString())
            val needBank = ABTestManager.needBankList.getValue(true)
            // is_need_bank_list is true only when the experiment value is exactly "1".
            CJPayViewUtils.putJsonValue(this, "is_need_bank_list", needBank == "1")
        }
        // With no model, no request is sent and neither callback method runs.
        model?.bindCard(callback, merchantId, appId, cardNo, extraParams)
        System.currentTimeMillis()
    }

    class NormalBindCardCallback(val activity: BaseActivity, val presenter: NormalBindCardPresenter, merchantId: String?, appId: String?, cardNo: String?) : JsonResponseListener {

        override fun onResponse(json: JSONObject) {
            presenter.rootView?.startBindCard(activity, json, presenter.bindCardBean)
        }

        override fun onError(error: JSONObject) {
            presenter.rootView?.onVerifyIdentity(activity, error)
        }
    }
}
