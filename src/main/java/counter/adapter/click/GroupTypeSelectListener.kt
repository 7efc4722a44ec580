/*
 * A click on a grouped payment-method row sends onItemClick(item) to the holder's confirmListener,
 * or does nothing if no listener is set.
 */
package counter.adapter.click

import android.view.View
import com.android.ttcjpaysdk.integrated.counter.viewholder.GroupTypeViewHolder
import app.cashdesk.model.PayMethodInfo

class GroupTypeSelectListener(
    @JvmField val holder: GroupTypeViewHolder,
    @JvmField val item: PayMethodInfo
) : View.OnClickListener {

    override fun onClick(v: View) {
        holder.confirmListener?.onItemClick(item)
    }
}
