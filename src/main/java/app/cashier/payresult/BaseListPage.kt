package app.cashier.payresult

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.cashdesk.model.CheckoutResponse

/**
 * The page of a counter style that lists more pay methods; when the counter needs an answer
 * (resultRequired) the page leaves it in resultCode.
 */
abstract class BaseListPage(@JvmField val contentView: View) {
    val context: Context
        get() = contentView.context

    @JvmField
    var resultRequired = false

    @JvmField
    var resultCode = 0

    abstract val listView: RecyclerView

    abstract fun bindData(response: CheckoutResponse?)

    open fun bindClickListeners() {}
}
