/*
 * Binds a normal share action row: the icon and label come from the item's action, and a tap
 * anywhere on the row fires the holder's click callback.
 */
package com.bytedance.picovr.share.ui

import com.bytedance.quasavex.share.OmniShareItemData
import com.bytedance.quasavex.share.databinding.ItemOmniShareActionBinding

class OmniShareNormalItemVH(viewBinding: ItemOmniShareActionBinding) :
    BaseOmniShareItemVH<ItemOmniShareActionBinding>(viewBinding) {
    init {
        viewBinding.root.setOnClickListener {
            onItemClicked()
        }
    }

    private fun renderText(data: OmniShareItemData) {
        viewBinding.tvShareAction.text = context.getString(data.action.textRes)
    }

    override fun bind(data: OmniShareItemData) {
        viewBinding.ivShareAction.setImageResource(data.action.iconRes)
        renderText(data)
    }
}
