/*
 * Declares the callbacks a context-backed view receives: authorization info, bind state changes,
 * errors as a code and message, and named events with string parameters.
 */
package app.cashier.callback2

import d.a.a.b.r.presenter.ContextView
import wallet.outerpay.authorize.model.AuthInfoResponse
import wallet.outerpay.authorize.model.BindBytepayResponse

/**
 * View callbacks for the outer pay bind flow.
 */
interface CashierCallback : ContextView {
    fun onDataReady(data: AuthInfoResponse?)
    fun onStateChanged(state: BindBytepayResponse?)
    fun onError(code: String?, message: String?)
    fun onEvent(eventName: String?, params: String?)
}
