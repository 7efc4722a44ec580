package app.cashier.callback2

import d.a.a.b.r.presenter.ContextView
import galtanor.sdk.core.cashdesk.counter.outerpay.bind.bean.AuthInfoResponse
import galtanor.sdk.core.cashdesk.counter.outerpay.bind.bean.BindBytepayResponse

/**
 * View callbacks for the outer pay bind flow.
 */
interface CashierCallback : ContextView {
    /**
     * Called with the auth info once it is available; the bind flow reports errors and events
     * through the other callbacks here.
     */
    fun onDataReady(data: AuthInfoResponse)
    fun onStateChanged(state: BindBytepayResponse)
    fun onError(code: String, message: String)
    fun onEvent(eventName: String, params: String?)
}
