/*
 * Declares the callbacks a cash desk view receives when confirm info, pay info, the selected pay
 * type or a toast message changes.
 */
package cashdesk.counter

import d.a.a.b.r.presenter.ContextView
import app.cashdesk.model.ConfirmInfo
import app.cashdesk.model.PayInfoResponse

interface CashDeskEventListener : ContextView {
    fun onConfirmInfoUpdated(confirmInfo: ConfirmInfo)
    fun onPayInfoLoaded(payInfoResponse: PayInfoResponse)
    fun onPayTypeChanged(payTypeChanged: String)
    fun showToast(toast: String)
}
