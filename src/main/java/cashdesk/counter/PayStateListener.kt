/*
 * Declares the callbacks a view receives when the payment type changes, a pay type is marked
 * selected, an error toast appears or a pay type item updates.
 */
package cashdesk.counter

import d.a.a.b.r.presenter.ContextView
import app.cashdesk.model.CheckoutResponse
import app.cashdesk.model.PaymentTypeInfo

interface PayStateListener : ContextView {
    fun onPaymentTypeChanged(checkoutResponse: PaymentTypeInfo)
    fun setPayTypeSelected(payTypeSelected: String?, isSelected: Boolean)
    fun showErrorToast(errorToast: String?)
    fun updatePayTypeItem(payTypeUpdated: CheckoutResponse?, refresh: Boolean)
}
