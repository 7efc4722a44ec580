/*
 * Renders link share content as a card with a description, a cover image and an app logo. The
 * description is limited to the number of whole lines that fit its view's current height.
 */
package com.bytedance.picovr.share.ui.content

import android.view.View

import com.bytedance.quasavex.design.ext.getDp
import com.bytedance.picovr.design.view.outline.RoundViewOutlineProvider
import com.bytedance.quasavex.share.databinding.LayoutOmniShareContentLinkBinding
import com.bytedance.quasavex.share.domain.OmniShareContent
import kotlin.math.floor

class LinkContentRenderer(
    private val binding: LayoutOmniShareContentLinkBinding
) : IOmniShareContentRenderer<OmniShareContent.Link> {
    init {
        binding.csOmniShareLinkCard.setOnClickListener  {
            // 消费点击事件，避免传递到外层
        }

        binding.svOmniShareContentLinkCover.outlineProvider = RoundViewOutlineProvider(6.getDp())
    }

    override fun render(data: OmniShareContent.Link) {
        /**
         * 计算预览文本控件可容纳的行数
         */
        val heightDp =
            (binding.tvOminiShareContentLinkDesc.height / binding.tvOminiShareContentLinkDesc.lineHeight)

        /**
         * 根据行高设置展示行数
         */
        val lineNumber = floor(heightDp.toFloat()).toInt()
        // Integer division already drops the remainder. For example, a 100px view with a 36px line
        // height gives 2 lines. The view must be measured first, because a height of 0 gives 0
        // lines.
        binding.tvOminiShareContentLinkDesc.maxLines = lineNumber
        binding.tvOminiShareContentLinkDesc.text = data.getDesc()

        // The cover and logo are set directly by URI rather than through PicoImageLoader, so no
        // loading state or error notice is raised for them.
        binding.svOmniShareContentLinkCover.setImageURI(data.getImageUrl())
        binding.svOmniShareContentLinkAppLogo.setImageURI(data.getAppIconUrl())
    }

    override val rootView: View
        get() = binding.root
}
