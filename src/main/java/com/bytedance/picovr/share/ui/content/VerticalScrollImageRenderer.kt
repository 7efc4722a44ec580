/*
 * Shows a tall image in a vertically scrollable view, scaled to the view's width so the rest of
 * its height can be scrolled. Loading state and failure are reported through the share context,
 * and a failed load hides the whole layout.
 */
package com.bytedance.picovr.share.ui.content

import android.view.View

import com.bytedance.quasavex.design.ext.getDp
import com.bytedance.picovr.design.view.outline.RoundViewOutlineProvider
import com.bytedance.quasavex.share.databinding.LayoutOmniShareContentImageVerticalScrollableBinding
import com.bytedance.quasavex.share.domain.IOmniShareContext
import com.bytedance.quasavex.share.domain.OmniShareContent
import com.bytedance.quasavex.share.image.PicoImageLoader
import com.bytedance.quasavex.share.image.ScaleType

class VerticalScrollImageRenderer(
    private val binding: LayoutOmniShareContentImageVerticalScrollableBinding,
    private val omniShareContext: IOmniShareContext
) : IOmniShareContentRenderer<OmniShareContent.Image> {
    init {
        // 防止点击空白区域事件响应
        binding.root.setOnClickListener  {

        }

        binding.svOmniShareContentImageVerticalScrollable.outlineProvider =
            RoundViewOutlineProvider(8.getDp())
    }

    override fun render(data: OmniShareContent.Image) {
        // Every startLoading here is matched by the stopLoading in the callback, which runs on
        // both outcomes. The width bound is the scroll view's measured width and the height bound
        // is the root's height, so layout must already have happened.
        omniShareContext.startLoading()
        // 垂直可滑动长图需要优先按照宽度裁剪
        PicoImageLoader.load(
            view = binding.svOmniShareContentImageVerticalScrollable,
            url = data.imageUrl,
            maxWith = binding.svOmniShareContentImageVerticalScrollable.width,
            maxHeight = binding.root.height,
            scaleType = ScaleType.Width
        ) {
            omniShareContext.stopLoading()
            if (!it) {
                // On failure the root is set to GONE before the notice is shown, so nothing of
                // this layout stays on screen.
                binding.root.visibility = View.GONE
                omniShareContext.showImageLoadErrorNotice()
            }
        }
    }

    override val rootView: View
        get() = binding.root
}
