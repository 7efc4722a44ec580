package pay.sdk.core.bindcard.quickbind.presenter

import app.network.ResultListener
import app.pay.bindcard.ui.RenlatixContext
import app.util.CJPayViewUtils
import d.a.a.b.r.presenter.BasePresenter
import org.json.JSONObject
import pay.sdk.core.base.ui.data.ProtocolListResponse
import pay.sdk.core.bindcard.base.bean.VerifyIdentityResponse
import pay.sdk.core.bindcard.quickbind.TwoElementAuthModel
import pay.sdk.core.bindcard.quickbind.TwoElementAuthView

/** Sends the quick-bind page's name and ID check and its agreement query, and hands the answers to the page. */
class TwoElementAuthPresenter : BasePresenter<TwoElementAuthModel, TwoElementAuthView>() {

    fun verifyIdentity(memberBizOrderNo: String?, name: String, idType: String, idCode: String) {
        val biz = JSONObject()
            .put("member_biz_order_no", memberBizOrderNo ?: "")
            .put("biz_order_type", "verify_identity_info")
            .put("name", name)
            .put("identity_type", idType)
            .put("identity_code", idCode)
        model?.verifyIdentity(biz, object : ResultListener<JSONObject> {
            override fun onSuccess(data: JSONObject) {
                rootView?.onVerifyIdentityResult(CJPayViewUtils.fromJson(data, VerifyIdentityResponse::class.java))
            }

            override fun onFailure(errorCode: String?, errMsg: String?) {
                rootView?.onVerifyIdentityFailed(errorCode, errMsg)
            }
        })
    }

    fun queryProtocolList() {
        val biz = JSONObject()
            .put("merchant_id", RenlatixContext.merchantId)
            .put("app_id", RenlatixContext.appId)
            .put("biz_order_type", "one_key_sign")
        model?.queryProtocolList(biz, object : ResultListener<JSONObject> {
            override fun onSuccess(data: JSONObject) {
                rootView?.onProtocolListResult(ProtocolListResponse.fromJson(data))
            }

            override fun onFailure(errorCode: String?, errMsg: String?) {
                rootView?.onProtocolListFailed(errorCode, errMsg)
            }
        })
    }
}
