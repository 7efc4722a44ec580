/*
 * Declares the callbacks a view receives when confirm info arrives or a pay type is selected.
 */
package cashdesk.counter

import d.a.a.b.r.presenter.ContextView
import app.cashdesk.model.ConfirmInfo

interface PayActionListener : ContextView {
    fun onConfirmInfo(confirmInfo: ConfirmInfo?)
    fun onPayTypeSelected(payTypeSelected: String?)
}
