/*
 * Adapter that shows Caution items by writing each item into its row's binding and applying the
 * change at once.
 */
package com.quasavex.mrc.business.adapter

import android.view.View
import com.quasavex.assistantphone.R
import com.quasavex.mrc.business.bean.Caution
import com.quasavex.mrc.databinding.AdapterCautionBinding

class CautionAdapter : BaseAdapter<Caution, AdapterCautionBinding>(R.layout.adapter_caution) {

    override fun convert(
        holder: BaseDataBindingHolder<AdapterCautionBinding>,
        item: Caution
    ) {
        val binding = holder.binding
        // A null binding leaves the row as it was.
        if (binding != null) {
            binding.caution = item
            // Applies the new item now rather than on the next frame, so a recycled row doesn't
            // briefly show its previous item.
            binding.executePendingBindings()
        }
    }

    override fun createBaseViewHolder(
        view: View?
    ): BaseDataBindingHolder<AdapterCautionBinding> {
        // A non-null view gets the data-binding holder; a null view falls back to the library's
        // default holder.
        if (view != null)
            return BaseDataBindingHolder(view)
        return super.createBaseViewHolder(view) as BaseDataBindingHolder<AdapterCautionBinding>
    }
}
