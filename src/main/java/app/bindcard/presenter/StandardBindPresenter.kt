/*
 * Builds, sends and times the card-add request for the standard bind entry. bindCard packs
 * processInfo, ext and experiment flags from bindCardBean into the params and stamps the shared
 * start time. It sends through BankListCacheCallback, so the bank list cache is filled before
 * AddCardCallback runs. AddCardCallback reports the elapsed time, which resets the stamp, and then
 * hands the result to the view.
 */
package app.bindcard.presenter

import android.text.TextUtils
import app.anim.CashierUtils
import app.bindcard.flow.IndependentBindNavigator
import app.experiment.ABTestManager
import d.a.a.b.r.presenter.BasePresenter
import app.network.JsonResponseListener
import app.pay.bindcard.ui.BindCardLogUtils
import app.pay.bindcard.ui.RenlatixContext
import app.util.CJPayViewUtils
import bankcard.model.BankListCacheCallback
import bankcard.model.BindCardModel
import com.android.ttcjpaysdk.base.framework.BaseActivity
import com.android.ttcjpaysdk.base.service.bean.NormalBindCardBean
import org.json.JSONException
import org.json.JSONObject

/**
 * 这里是普通绑卡入口的processInfo、bind_card_info等参数底座。
 */
class StandardBindPresenter(model: BindCardModel, view: IndependentBindNavigator, var bindCardBean: NormalBindCardBean?) :
    BasePresenter<BindCardModel, IndependentBindNavigator>(model, view) {
    companion object {

        /**
         * Start time of the latest card-add request, in epoch milliseconds. It is shared by every
         * instance and set back to 0 after each report.
         */
        private var lastAddCardTime = 0L

        /**
         * 绑卡时长埋点
         */
        fun reportAddCardTime(presenter: StandardBindPresenter, isSuccess: Boolean, consumedTime: Long) {
            val hostInfo = RenlatixContext.hostInfo
            val merchantId = hostInfo?.merchantId ?: ""
            val appId = hostInfo?.appId ?: ""
            // Success is reported as "0" and failure as "1", along with the elapsed time and the
            // common merchant and app params. Missing host info gives empty ids.
            val type = if (isSuccess) "0" else "1"
            BindCardLogUtils.onEvent(
                "wallet_rd_card_add_time",
                CashierUtils.buildCommonParams(merchantId, appId).apply {
                    CJPayViewUtils.safePut(this, "is_success", type)
                    CJPayViewUtils.safePut(this, "time", consumedTime)
                })
            lastAddCardTime = 0L
        }
    }

    fun bindCard(activity: BaseActivity?) {

        activity ?: return

        val localBean = bindCardBean ?: return

        // The request needs processInfo. With no bean, or a bean whose processInfo is null, the
        // method returns before anything is sent or timed.
        val galtaNorNormalBindCardBean: NormalBindCardBean = localBean.let {
            if (it.processInfo == null)
                null
            else
                it
        } ?: return

        val exts = JSONObject()
        val bindCardInfo: JSONObject? = galtaNorNormalBindCardBean.ext

        // bind_card_info is added only when the bean has ext. Both experiment values default to
        // false.
        if (bindCardInfo != null) {
            CJPayViewUtils.safePut(exts, "bind_card_info", bindCardInfo)
        }
        CJPayViewUtils.safePut(exts, "galtanor_silent_authorization_test", ABTestManager.silentAuthorizationTest.getValue(false))
        CJPayViewUtils.safePut(exts, "galtanor_ab_bindcard_safety", ABTestManager.bindcardSafety.getValue(false))

        val addCardCallback = AddCardCallback(activity, this)
        val bodyStr = JSONObject().apply {
            CJPayViewUtils.safePut(this, "is_need_bank_list", ABTestManager.needBankList.getValue(true) == "1")
        }
        model?.apply {
            val processInfo = galtaNorNormalBindCardBean.processInfo
            val totalAmount = galtaNorNormalBindCardBean.totalAmount
            val extsStr = exts.toString()
            val params = JSONObject()
            try {
                params.put("process_info", processInfo)
                params.put("method", "cashdesk.wap.user.cardadd")
                if (!TextUtils.isEmpty(totalAmount)) {
                    params.put("total_amount", totalAmount)
                }
                if (!TextUtils.isEmpty(extsStr)) {
                    params.put("exts", extsStr)
                }
                // 将 bodyStr 中的字段合并到请求参数
                val keys = bodyStr.keys()
                // The bodyStr fields are copied last, so they replace any param of the same name.
                while (keys.hasNext()) {
                    val key = keys.next()
                    params.put(key, bodyStr.get(key))
                }
            } catch (e: JSONException) {
            }
            // The cache callback wraps AddCardCallback, so page info is cached before the timing
            // report and the view call.
            sendRequest(params, "bytepay.cashdesk.card_add", null, null, true, null, BankListCacheCallback(addCardCallback))
        }

        lastAddCardTime = System.currentTimeMillis()
    }

    private class AddCardCallback(private val activity: BaseActivity, private val presenter: StandardBindPresenter) : JsonResponseListener {
        override fun onError(errorObject: JSONObject) {

            // Elapsed time is now minus the shared start: a request started at 1000 that fails at
            // 3500 reports 2500 ms.
            reportAddCardTime(presenter, false, System.currentTimeMillis() - lastAddCardTime)

            presenter.rootView?.onVerifyIdentity(activity, errorObject)
        }

        override fun onResponse(response: JSONObject) {
            reportAddCardTime(presenter, true, System.currentTimeMillis() - lastAddCardTime)


            // The time is reported first. If bindCardBean has become null, startBindCard is
            // skipped.
            presenter.rootView?.startBindCard(activity, response, presenter.bindCardBean ?: return)
        }

    }


}
