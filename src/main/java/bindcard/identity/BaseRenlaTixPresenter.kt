/*
 * Requests the one-key-sign bank URL and polls the one-key-sign order status through the
 * ProductProtocolApi model, and passes each outcome to the attached view. A timer kept under
 * timerTag calls queryOneKeySign over and over, and the querying flag allows only one status
 * request in flight at a time. finishQuery ends polling on a final success or fail status, when
 * the timer check returns false, or on detachView.
 */
package bindcard.identity

import android.text.TextUtils
import app.anim.CountDownManager
import app.network.ResultListener
import app.pay.renlatix.ProductProtocolApi
import app.pay.renlatix.RenlaTixView2
import d.a.a.b.r.presenter.BasePresenter
import pay.sdk.core.member.bindcard.model.QuickBindBankUrl
import pay.sdk.core.member.bindcard.model.QuickBindQueryResult
import org.json.JSONObject
import java.util.Locale

abstract class BaseRenlaTixPresenter<T : RenlaTixView2> : BasePresenter<ProductProtocolApi, T>() {

    /**
     * Key of the CountDownManager timer that paces polling; finishQuery cancels the timer by this
     * key.
     */
    val timerTag = "quick_bind_query_timer"
    /**
     * True while no status request is outstanding; queryOneKeySign clears it on send and each
     * response sets it back, unless finishQuery clears it again afterwards.
     */
    var querying = true
    var detached = false

    /**
     * Wraps the input as {"bind_card_info": {...}}; a null, empty or unparsable value yields "{}"
     * because the parse error is swallowed, so the result is never empty.
     */
    fun buildBindCardExts(bindCardInfo: String?): String {
        val obj = JSONObject()
        try {
            if (!TextUtils.isEmpty(bindCardInfo)) {
                obj.put("bind_card_info", JSONObject(bindCardInfo))
            }
        } catch (ignore: Exception) {

        }
        return obj.toString()
    }

    fun getRenlaTixBankUrl(memberBizOrderNo: String, bindCardInfo: String) {
        val paramMap = HashMap<String, String>()
        paramMap["member_biz_order_no"] = memberBizOrderNo
        val exts = buildBindCardExts(bindCardInfo)
        // Because exts is at least "{}", this check always passes and exts is always sent.
        if (!TextUtils.isEmpty(exts)) {
            paramMap["exts"] = exts
        }
        // With no model nothing is sent and the view gets no callback.
        model?.let {
            val listener = object : ResultListener<Any> {
                override fun onSuccess(response: Any?) {
                    val result = response as QuickBindBankUrl?
                    rootView?.onGetRenlaTixBankUrlSuccess(result)
                }

                override fun onFailure(code: String?, msg: String?) {
                    rootView?.onGetRenlaTixBankUrlFail(code, msg)
                }
            }
            it.request(
                JSONObject(paramMap),
                "bytepay.member_product.get_one_key_sign_bank_url",
                null,
                null,
                true,
                listener
            )
        }
    }

    fun queryOneKeySign(params: Map<String, String>) {
        // Skips this tick when an earlier query has not answered yet.
        if (querying) {
            querying = false
            model?.let {
                val listener = object : ResultListener<Any> {
                    override fun onSuccess(response: Any?) {
                        val result = response as QuickBindQueryResult?
                        querying = true
                        // A null result only re-enables querying, so polling goes on.
                        if (result != null) {
                            // order_status is compared after lowercasing, so "SUCCESS" and
                            // "success" both end polling as a success.
                            if (result.isResponseOK && "success" == result.order_status.lowercase(Locale.getDefault())) {
                                finishQuery(this@BaseRenlaTixPresenter)
                                rootView?.onQueryRenlaTixResultSuccess(result)
                            } else if (result.isResponseOK && "fail" == result.order_status.lowercase(Locale.getDefault())) {
                                finishQuery(this@BaseRenlaTixPresenter)
                                rootView?.onQueryRenlaTixResultFail(result)
                            } else if (!CountDownManager.updateListener(
                                    timerTag,
                                    null
                                )
                            ) {
                                // Reached for any other status only when updateListener returns
                                // false; that ends polling as a failure, and otherwise the next
                                // tick queries again.
                                finishQuery(this@BaseRenlaTixPresenter)
                                rootView?.onQueryRenlaTixResultFail(result)
                            }
                        }
                    }

                    override fun onFailure(code: String?, msg: String?) {
                        querying = true
                        // A request failure is retried on the next tick unless the same timer
                        // check returns false.
                        if (!CountDownManager.updateListener(timerTag, null)) {
                            finishQuery(this@BaseRenlaTixPresenter)
                            rootView?.onQueryRenlaTixResultFail(null)
                        }
                    }
                }
                it.request(
                    JSONObject(params),
                    "bytepay.member_product.query_one_key_sign",
                    null,
                    null,
                    true,
                    listener
                )
            }

        }
    }

    override fun detachView() {
        super.detachView()
        // Cancels the timer so that no later tick queries for a detached view.
        finishQuery(this)
    }

    companion object {

        // Stops polling and cancels the query timer.
        @JvmStatic
        fun finishQuery(presenter: BaseRenlaTixPresenter<*>) {
            // QueryCountdownListener.onFinish reads this flag and skips its last query.
            presenter.detached = true
            presenter.querying = false
            CountDownManager.cancel(presenter.timerTag)
        }
    }
}
