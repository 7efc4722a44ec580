/*
 * Creates the one-key-sign order. It builds the request JSON from the caller's params, an A/B
 * value and optional identity data, sends it through the inherited model, and reports the
 * QuickBindOrder or the error code and message to the CreateOrderView.
 */
package bindcard.identity

import android.text.TextUtils
import app.experiment.ABTestManager
import app.network.ResultListener
import app.pay.bindcard.ui.RenlatixContext
import app.pay.renlatix.CreateOrderView
import pay.sdk.core.member.bindcard.model.QuickBindOrder
import org.json.JSONException
import org.json.JSONObject

class RenlaTixPresenter : BaseRenlaTixPresenter<CreateOrderView>() {

    fun createRenlaTixOrder(
        params: Map<String, String>,
        bizOrderNo: String,
        hasNameAndId: Boolean
    ) {
        model?.let {
            val listener = object : ResultListener<Any> {
                override fun onSuccess(response: Any?) {
                    val result = response as QuickBindOrder?
                    rootView?.onCreateRenlaTixOrderSuccess(result)
                }

                override fun onFailure(code: String?, msg: String?) {
                    rootView?.onCreateRenlaTixOrderFail(code, msg)
                }
            }
            // The params map is copied into a JSONObject so that extra keys can be added;
            // ab_version is always set.
            val jsonParams = JSONObject(params)
            jsonParams.put(
                "ab_version",
                ABTestManager.bindcardFaceRecog.getValue(false)
            )
            // identity_verify_info is sent only with a non-empty bizOrderNo; hasNameAndId on its
            // own adds nothing.
            if (!TextUtils.isEmpty(bizOrderNo)) {
                try {
                    val idenJson = JSONObject()
                    idenJson.put("member_biz_order_no", bizOrderNo)
                    // When hasNameAndId is true but RenlatixContext.bindCardParams is null, the
                    // object holds only member_biz_order_no.
                    if (hasNameAndId) {
                        val bindCardParams = RenlatixContext.bindCardParams
                        if (bindCardParams != null) {
                            // The masked code and name fields are sent as read from
                            // busi_auth_info.
                            idenJson.put(
                                "identity_type",
                                bindCardParams.busi_authorize_info.busi_auth_info.id_type
                            )
                            idenJson.put(
                                "identity_code",
                                bindCardParams.busi_authorize_info.busi_auth_info.id_code_mask
                            )
                            idenJson.put(
                                "name",
                                bindCardParams.busi_authorize_info.busi_auth_info.id_name_mask
                            )
                        }
                    }
                    // If a JSONException is thrown before this put, identity_verify_info is left
                    // out, but the request is still sent.
                    jsonParams.put("identity_verify_info", idenJson)
                } catch (ignore: JSONException) {

                }
            }
            it.request(
                jsonParams,
                "bytepay.member_product.create_one_key_sign_order",
                null,
                null,
                true,
                listener
            )
        }
    }
}
