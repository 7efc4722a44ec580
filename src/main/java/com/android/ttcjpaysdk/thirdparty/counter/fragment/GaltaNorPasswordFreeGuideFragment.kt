/*
 * Shows the guide that offers to turn on password-free payment and sends the request that turns it
 * on. createPresenter picks a view holder from the counter data, and initViews binds that data to
 * it. startPasswordSetting attaches a fresh GuideLoader and posts an open_no_password request
 * built from the checkout activity's static checkout and host info; QueryCallback receives the
 * response. The outcome arrives in onVerifySuccess or onVerifyFailed. A failure, like any onEvent
 * call, disables confirm and finishes after 2000 ms.
 */
package com.android.ttcjpaysdk.thirdparty.counter.fragment

import android.os.Bundle
import android.view.View
import app.tracking.HostInfo
import app.network.NetworkClient2
import app.anim.CashierUtils
import app.anim.ToastUtils2
import cashdesk.sdk.model.ResultInfo
import app.cashier.guide.model.CompleteViewImpl
import app.cashier.guide.presenter.GuideLoader
import app.cashier.guide.presenter.QueryCallback
import app.cashier.callback.view.NoPwdGuideViewHolder
import app.cashier.callback.view.ResultGuideViewHolder
import com.android.ttcjpaysdk.thirdparty.counter.activity.CJPayCheckoutCounterActivity
import com.quasavex.assistantphone.R
import org.json.JSONObject
import java.util.HashMap

class GaltaNorPasswordFreeGuideFragment : GaltaNorPasswordRelatedGuideFragment() {

    override fun getPswdGuideType(): String = "open"

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun createPresenter(contentView: View): app.cashier.callback.view.GuideViewHolderBase {
        // A payment that carries its own no-password guide shows that one.
        val root: View = contentView.findViewById(R.id.pwd_related_guide_root_view)
        // Both holder kinds wrap the same root view; a need_guide that is false or null gives
        // ResultGuideViewHolder.
        val holder = if (counterData?.nopwd_guide_info?.need_guide == true) NoPwdGuideViewHolder(root) else ResultGuideViewHolder(root)
        return holder.apply {
            // Button taps in either holder go to the inherited guideActionListener.
            listener = guideActionListener
        }
    }

    override fun initViews(view: View, savedInstanceState: Bundle?) {
        // If pageViewer is null, nothing is bound.
        pageViewer?.bindData(counterData)
    }

    override fun startPasswordSetting() {
        // Each call attaches a new GuideLoader, replacing any earlier presenter.
        presenter = GuideLoader()
        presenter?.attachView(CompleteViewImpl(), this)
        val loader = presenter ?: return
        val model = loader.model as CompleteViewImpl
        val callback = QueryCallback(loader)
        // With no application context or checkout data, no request is sent and the callback never
        // runs.
        if (HostInfo.applicationContext != null && CJPayCheckoutCounterActivity.checkoutData != null) {
            val params = HashMap<String, Any?>()
            // A failure while collecting the request fields is ignored; whatever was collected is sent.
            try {
                params["method"] = "cashdesk.sdk.open_no_password"
                params["process_info"] = CJPayCheckoutCounterActivity.checkoutData!!.process_info.toJson()
                params["trade_no"] = CJPayCheckoutCounterActivity.checkoutData!!.trade_info.trade_no
                params["risk_info"] = CashierUtils.getRiskInfoParams(HostInfo.applicationContext, false).toJson()
            } catch (e: Exception) {
            }
            val hostInfo = CJPayCheckoutCounterActivity.hostInfo
            // Without host info, the app and merchant ids are empty and the headers are null.
            val merchantId = if (hostInfo != null) hostInfo.merchantId else ""
            val appId = if (hostInfo != null) hostInfo.appId else ""
            val headers = if (hostInfo != null) hostInfo.extraHeaderMap else null
            // The call returned by post is passed to the model's track.
            model.track(
                NetworkClient2.post(
                    CashierUtils.getHttpUrl("bytepay.cashdesk.open_no_password", 2),
                    CashierUtils.getHttpData("bytepay.cashdesk.open_no_password", JSONObject(params).toString(), appId, merchantId),
                    CashierUtils.getNetHeaderData(headers),
                    callback
                )
            )
        }
    }

    override fun onVerifySuccess(resultInfo: ResultInfo) {
        // The result text stays on screen for 3000 ms; the progress text changes only when the
        // button text is non-empty.
        ToastUtils2.showToast(activity, resultInfo.nopwd_open_result, 3000)
        val text = resultInfo.nopwd_button_text
        if (text.isNullOrEmpty()) {
            return
        }
        pageViewer?.setProgressText(text)
    }

    override fun onVerifyFailed(resultInfo: ResultInfo) {
        ToastUtils2.showToast(activity, resultInfo.nopwd_open_result)
        // Confirm is turned off first, so it cannot be pressed again while the fragment waits 2000
        // ms to finish.
        confirmEnabled = false
        finishDelayed(2000)
    }

    override fun onEvent(eventName: String?, btnType: String?) {
        // Every event, whatever its name or button type, ends the guide once the parent has
        // handled it.
        super.onEvent(eventName, btnType)
        confirmEnabled = false
        finishDelayed(2000)
    }
}
