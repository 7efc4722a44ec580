/*
 * Shows a secondary list page titled for choosing more cards, with a back arrow that goes back
 * through the hosting Activity. The list itself comes from the inherited BaseListPage, and this
 * page only supplies the recycler view.
 */
package cashier.ui.confirm

import app.util.CJPayViewUtils

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.android.ttcjpaysdk.base.ui.widget.CJPayTextLoadingView
import com.android.ttcjpaysdk.base.ui.widget.ExtendRecyclerView
import com.quasavex.assistantphone.R
import app.cashier.payresult.BaseListPage
import app.cashdesk.model.CheckoutResponse
import pay.ui.UnitViewAction

class MoreCardPage(contentView: View) : BaseListPage(contentView) {
    private val backButton = contentView.findViewById<ImageView>(R.id.cj_pay_back_view)
    private val titleView = contentView.findViewById<TextView>(R.id.cj_pay_middle_title)
    private val recyclerView =
            contentView.findViewById<ExtendRecyclerView>(R.id.cj_pay_payment_method_recycler_view)
    private val loadingView = contentView.findViewById<CJPayTextLoadingView>(R.id.cj_pay_loading_view)


    override val listView: ExtendRecyclerView
        get() = recyclerView

    /**
     * The response is ignored, and without a context the title is set to an empty string.
     */
    override fun bindData(response: CheckoutResponse?) {
        backButton.setImageResource(R.drawable.cj_pay_icon_titlebar_left_arrow)
        val title = context?.resources?.getString(R.string.cj_pay_title_more_card) ?: ""
        titleView.setText(title)
    }

    override fun bindClickListeners() {
        CJPayViewUtils.setSafeClickListener(backButton) {
            // resultCode is set to 2 only when resultRequired is true, and always before the back
            // press is delegated.
            if (resultRequired) {
                resultCode = 2
            }
            // A context that is not an Activity makes the click a no-op apart from the resultCode
            // update.
            val activity = context as? Activity
            activity?.onBackPressed()
        }
    }
}
