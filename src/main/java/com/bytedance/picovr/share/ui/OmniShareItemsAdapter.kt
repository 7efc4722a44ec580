/*
 * Shows share actions in a list, using either a preselect layout or a normal layout for each item.
 * List updates are diffed by action type. Each holder gets a click callback that finds the
 * holder's current item when tapped and passes it to onItemClick, so the listener can be set or
 * replaced after holders already exist.
 */
package com.bytedance.picovr.share.ui

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.bytedance.quasavex.share.OmniShareItemData
import com.bytedance.quasavex.share.databinding.ItemOmniShareActionBinding
import com.bytedance.quasavex.share.databinding.ItemOmniShareActionPreselectBinding

class OmniShareItemsAdapter :
    ListAdapter<OmniShareItemData, BaseOmniShareItemVH<*>>(object :
        DiffUtil.ItemCallback<OmniShareItemData>() {
        override fun areContentsTheSame(oldItem: OmniShareItemData, newItem: OmniShareItemData) =
            oldItem == newItem

        /**
         * Identity is the action type alone, while contents use full equality. An item whose type
         * stays the same but whose data changes is rebound in place rather than treated as a new
         * row.
         */
        override fun areItemsTheSame(oldItem: OmniShareItemData, newItem: OmniShareItemData) =
            oldItem.action.type == newItem.action.type
    }) {
    var onItemClick: ((OmniShareItemData) -> Unit)? = null

    companion object {
        const val VIEW_TYPE_PRESELECT = 0
        const val VIEW_TYPE_NORMAL = 1
    }

    // Preselect items map to view type 0 and all others to 1; onCreateViewHolder uses this to
    // choose the layout.
    override fun getItemViewType(position: Int): Int {
        val value = getItem(position)
        return if (value.isPreselect) VIEW_TYPE_PRESELECT else VIEW_TYPE_NORMAL
    }

    override fun onBindViewHolder(holder: BaseOmniShareItemVH<*>, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseOmniShareItemVH<*> {
        val inflater = LayoutInflater.from(parent.context)
        val vh =if (viewType == VIEW_TYPE_PRESELECT) {
            val viewBinding =
                ItemOmniShareActionPreselectBinding.inflate(inflater, parent, false)
            OmniSharePreselectItemVH(viewBinding)
        } else {
            val viewBinding = ItemOmniShareActionBinding.inflate(inflater, parent, false)
            OmniShareNormalItemVH(viewBinding)
        }
        // onItemClick is read at tap time, not when the holder is created, so a listener set later
        // still applies; if none is set, the tap does nothing.
        vh.onItemClicked = {
            onItemClick?.let {
                // The position is looked up on each tap because the holder may have been rebound
                // since creation; NO_POSITION, for example during removal, skips the callback.
                val position = vh.adapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    val data = getItem(position)
                    it.invoke(data)
                }
            }
        }
        return vh
    }
}
