package app.cashier.payresult

import android.content.Context
import android.content.res.Configuration
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.cashdesk.model.CheckoutResponse

/**
 * The confirm page of a counter style, wrapped around its inflated view: the style binds the
 * order, title, amount and confirm button; the counter tells it about loading and asks it to pay
 * through callback.
 */
abstract class BasePage(@JvmField val contentView: View) {
    /** Asked to start the payment when the user confirms. */
    interface PayRequestListener {
        fun requestPay()
    }

    val context: Context
        get() = contentView.context

    /** The order shown, set by bindData. */
    @JvmField
    var checkoutResponse: CheckoutResponse? = null

    @JvmField
    var callback: PayRequestListener? = null

    /** Set once the user pressed the page's back button. */
    @JvmField
    var backPressed = false

    /** How the pay methods are shown; 3 and 4 list no card yet (the button adds one). */
    @JvmField
    var methodShowType = 0

    open val root: View
        get() = contentView

    abstract val listView: RecyclerView

    abstract fun bindData(response: CheckoutResponse?)

    open fun showContent() {}

    open fun bindClickListeners() {}

    open fun setTitleText(time: String) {}

    open fun setBackVisible(visible: Boolean) {}

    open fun setConfirmEnabled(enabled: Boolean) {}

    open fun updateTitle() {}

    open fun setLoadingVisible(visible: Boolean) {}

    open fun setLoadingContainerVisible(visible: Boolean) {}

    open fun updateConfirmButton(isLoading: Boolean) {}

    open fun onConfigurationChanged(configuration: Configuration?) {}
}
