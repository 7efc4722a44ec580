/*
 * Builds the combined payment rows from the pay info into a container and shows or hides the block
 * around them. Callers set firstMargin and lastMargin, then call renderCombineItems, which
 * rebuilds every row with those edge margins and a fixed 4dp gap between rows.
 */
package app.pay.nopwd.onestep

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.pay.ViewHolder2
import app.util.CJPayViewUtils.dpToPx
import com.quasavex.assistantphone.R
import app.cashier.model.PayInfo

class CombineInfoView(view: View?, private val payInfo: PayInfo?) : ViewHolder2(view) {
    private val combineLayout = view?.findViewById<View>(R.id.cj_pay_view_verify_combine_info_layout)
    private val combineContainer = view?.findViewById<LinearLayout>(R.id.verify_combine_layout)

    private val itemSpacing = dpToPx(4F, context)
    /**
     * Top margin of the first row only. It is read at render time, so it must be set before
     * renderCombineItems.
     */
    var firstMargin: Int = 0
    var lastMargin: Int = 0

    fun hideCombineInfo() {
        combineLayout?.visibility = View.GONE
    }

    fun showCombineInfo() {
        combineLayout?.visibility = View.VISIBLE
    }

    fun renderCombineItems() {
        // Clearing first makes repeated calls replace the rows instead of appending duplicates.
        combineContainer?.removeAllViews()
        payInfo?.combine_show_info?.forEachIndexed { index, combineItem ->
            val newItem = LayoutInflater.from(context).inflate(R.layout.cj_pay_view_verify_combine_item_layout, null)
            newItem.findViewById<TextView>(R.id.verify_combine_item_type).text = combineItem.combine_type
            newItem.findViewById<TextView>(R.id.verify_combine_item_msg).text = combineItem.combine_msg

            // Margin
            val topMargin = if (index == 0) firstMargin else itemSpacing
            val bottomMargin = if (index == payInfo?.combine_show_info!!.size - 1) lastMargin else 0
            val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            params.setMargins(0, topMargin, 0, bottomMargin)
            newItem.layoutParams = params
            combineContainer?.addView(newItem)
        }
    }
}
