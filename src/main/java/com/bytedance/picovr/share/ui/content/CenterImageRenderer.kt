/*
 * Shows image share content centered in an area with rounded corners. It turns loading on before
 * the load and off when the load finishes, and reports failure through the share context.
 */
package com.bytedance.picovr.share.ui.content

import android.view.View

import com.bytedance.android.standard.tools.ui.UIUtils
import com.bytedance.quasavex.design.ext.getDp
import com.bytedance.picovr.design.view.outline.RoundViewOutlineProvider
import com.bytedance.quasavex.share.databinding.LayoutOmniShareContentImageBinding
import com.bytedance.quasavex.share.domain.IOmniShareContext
import com.bytedance.quasavex.share.domain.OmniShareContent
import com.bytedance.quasavex.share.image.PicoImageLoader
import com.bytedance.quasavex.share.image.ScaleType

class CenterImageRenderer(
    private val binding: LayoutOmniShareContentImageBinding,
    private val omniShareContext: IOmniShareContext
) : IOmniShareContentRenderer<OmniShareContent.Image> {
    override val rootView: View
        get() = binding.root

    init {
        // 消费点击事件，避免传递到外层
        binding.omniShareContentCenterImage.setOnClickListener { }
        // Clips the image to corners with an 8dp radius.
        binding.omniShareContentCenterImage.outlineProvider = RoundViewOutlineProvider(8.getDp())
    }

    override fun render(data: OmniShareContent.Image) {
        omniShareContext.startLoading()
        // The bounds are the root's measured size minus a margin on each side: 24dp horizontally
        // and 36dp vertically. For example, a 400px-wide root at density 2 gives a width bound of
        // 400 - 2*48 = 304. This means render relies on the root already having been measured.
        PicoImageLoader.load(
            view = binding.omniShareContentCenterImage,
            url = data.imageUrl,
            maxWith = binding.root.width - (UIUtils.dip2Px(context, 24f) * 2).toInt(),
            maxHeight = binding.root.height - (UIUtils.dip2Px(context, 36f) * 2).toInt(),
            scaleType = ScaleType.Center
        ) {
            // Loading stops whether or not the image loaded; only a false result shows the error
            // notice.
            omniShareContext.stopLoading()
            if (!it) omniShareContext.showImageLoadErrorNotice()
        }
    }
}
