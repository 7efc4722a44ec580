/*
 * Binds a preselect share action row. Only the icon and the label respond to taps, so a tap
 * elsewhere on the row fires nothing.
 */
package com.bytedance.picovr.share.ui

import com.bytedance.quasavex.share.OmniShareItemData
import com.bytedance.quasavex.share.databinding.ItemOmniShareActionPreselectBinding
import com.quasavex.assistantphone.R

class OmniSharePreselectItemVH(viewBinding: ItemOmniShareActionPreselectBinding) :
    BaseOmniShareItemVH<ItemOmniShareActionPreselectBinding>(viewBinding) {
    init {
        viewBinding.tvShareAction.setOnClickListener {
            onItemClicked()
        }

        viewBinding.ivShareAction.setOnClickListener {
            onItemClicked()
        }
    }

    private fun renderText(data: OmniShareItemData) {
        // Both checks must hold. For an app action, the action's name is inserted into
        // omni_share_continue_to; for any other action, the plain action text is shown.
        val text = if (data.isPreselect && data.action.isApp()) {
            context.getString(
                R.string.omni_share_continue_to,
                context.getString(data.action.textRes)
            )
        } else context.getString(data.action.textRes)
        viewBinding.tvShareAction.text = text
    }

    override fun bind(data: OmniShareItemData) {
        viewBinding.ivShareAction.setImageResource(data.action.iconRes)
        renderText(data)
    }
}
