/*
 * Forwards a bind-card response to the presenter's view: success JSON starts card binding with the
 * presenter's bindCardBean, and error JSON goes to identity verification. The merchantId, appId
 * and cardNo arguments are not stored.
 */
package app.bindcard.presenter

import app.network.JsonResponseListener
import com.android.ttcjpaysdk.base.framework.BaseActivity
import org.json.JSONObject

class BindCardCallback(val activity: BaseActivity, val presenter: BindCardPresenter, merchantId: String?, appId: String?, cardNo: String?) : JsonResponseListener {

    override fun onResponse(json: JSONObject) {
        presenter.rootView?.startBindCard(activity, json, presenter.bindCardBean)
    }

    override fun onError(error: JSONObject) {
        presenter.rootView?.onVerifyIdentity(activity, error)
    }
}
