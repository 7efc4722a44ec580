/*
 * A click anywhere on this view sends onItemDelete(item) to the holder's confirmListener. A null
 * listener makes the click a no-op.
 */
package counter.adapter.click

import android.view.View
import com.android.ttcjpaysdk.integrated.counter.viewholder.GroupTypeViewHolder
import app.cashdesk.model.PayMethodInfo

class GroupTypeClickListener(
    @JvmField val holder: GroupTypeViewHolder,
    @JvmField val item: PayMethodInfo
) : View.OnClickListener {

    override fun onClick(v: View) {
        holder.confirmListener?.onItemDelete(item)
    }
}
