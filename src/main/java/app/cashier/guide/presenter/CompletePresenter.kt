package app.cashier.guide.presenter

import app.anim.ToastUtils2
import app.cashdesk.model.ConfirmInfo
import app.cashier.guide.model.CompleteViewImpl
import app.network.ResultListener
import cashier.outerpay.model.callCashierGateway
import com.android.ttcjpaysdk.thirdparty.counter.fragment.GaltaNorCompleteFragment
import d.a.a.b.r.presenter.BasePresenter
import org.json.JSONObject

/**
 * Opens fast pay from the result page's guide: asks the pay gateway for the finished trade, then shows the guide as
 * opened, or gives its button back with the gateway's message.
 */
class CompletePresenter : BasePresenter<CompleteViewImpl, GaltaNorCompleteFragment>() {

    fun openFastPay() {
        val fragment = rootView ?: return
        val bizContent = JSONObject().put("trade_no", GaltaNorCompleteFragment.completeInfo?.trade_info?.trade_no ?: "")
        model?.track(callCashierGateway("tp.cashier.open_fast_pay", bizContent, ConfirmInfo::class.java, { it.isResponseOk }, object : ResultListener<Any?> {
            override fun onSuccess(data: Any?) {
                fragment.viewHolder?.onAttach()
            }

            override fun onFailure(errorCode: String?, errMsg: String?) {
                fragment.viewHolder?.onResume()
                ToastUtils2.showToast(fragment.context, errMsg)
            }
        }, null))
    }
}
