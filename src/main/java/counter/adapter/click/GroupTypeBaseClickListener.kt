/*
 * Hooks ClickDebouncer's doClick so a grouped payment-method row sends onItemEdit(item) to the
 * holder's confirmListener, doing nothing when that listener is null.
 */
package counter.adapter.click

import android.view.View
import com.android.ttcjpaysdk.integrated.counter.viewholder.GroupTypeViewHolder
import app.anim.ClickDebouncer
import app.cashdesk.model.PayMethodInfo

class GroupTypeBaseClickListener(
    @JvmField val holder: GroupTypeViewHolder,
    @JvmField val item: PayMethodInfo
) : ClickDebouncer() {

    override fun doClick(v: View) {
        holder.confirmListener?.onItemEdit(item)
    }
}
