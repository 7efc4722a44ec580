/*
 * Builds the view renderer for a piece of share content and attaches its root view to the given
 * container. Each content variant maps to one view-binding layout and one renderer class, and the
 * image renderers also get the share context. Null or unrecognised content falls back to an error
 * renderer. The result is returned under a common renderer type, so callers can treat every
 * variant alike.
 */
package com.bytedance.quasavex.share.factory

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bytedance.quasavex.share.databinding.LayoutOmniShareContentErrorBinding
import com.bytedance.quasavex.share.databinding.LayoutOmniShareContentImageBinding
import com.bytedance.quasavex.share.databinding.LayoutOmniShareContentImageVerticalScrollableBinding
import com.bytedance.quasavex.share.databinding.LayoutOmniShareContentLinkBinding
import com.bytedance.quasavex.share.domain.IOmniShareContext
import com.bytedance.quasavex.share.domain.OmniShareContent
import com.bytedance.picovr.share.ui.content.CenterImageRenderer
import com.bytedance.picovr.share.ui.content.ErrorContentRenderer
import com.bytedance.picovr.share.ui.content.IOmniShareContentRenderer
import com.bytedance.picovr.share.ui.content.LinkContentRenderer
import com.bytedance.picovr.share.ui.content.VerticalScrollImageRenderer

class ShareContentRendererFactory(
    private val omniShareContext: IOmniShareContext,
    private val inflater: LayoutInflater
) {

    private fun errorRenderer(group: ViewGroup): ErrorContentRenderer {
        val binding = LayoutOmniShareContentErrorBinding.inflate(inflater, group)
        return ErrorContentRenderer(binding)
    }

    private fun link(group: ViewGroup): LinkContentRenderer {
        val binding = LayoutOmniShareContentLinkBinding.inflate(inflater, group)
        return LinkContentRenderer(binding)
    }

    private fun normalImageRenderer(group: ViewGroup): CenterImageRenderer {
        val binding = LayoutOmniShareContentImageBinding.inflate(inflater, group)
        return CenterImageRenderer(binding, omniShareContext)
    }

    /**
     * Inflated without attaching, so the addView in createRenderer is what puts this root into the
     * container.
     */
    private fun verticalScrollImageRenderer(group: ViewGroup): VerticalScrollImageRenderer {
        val binding = LayoutOmniShareContentImageVerticalScrollableBinding.inflate(
            inflater,
            group,
            false
        )
        return VerticalScrollImageRenderer(binding, omniShareContext)
    }

    fun createRenderer(
        content: OmniShareContent?,
        container: ViewGroup
    ): IOmniShareContentRenderer<OmniShareContent> {
        val renderer =
            when (content) {
                is OmniShareContent.VerticalScrollableImage -> verticalScrollImageRenderer(
                    container
                )
                is OmniShareContent.Image -> normalImageRenderer(container)
                is OmniShareContent.Link -> link(container)
                else -> errorRenderer(container)
            }
        // Android throws when adding a view that already has a parent, so only a root with no
        // parent is added here.
        if (renderer.rootView.parent == null) {
            container.addView(renderer.rootView)
        }
        return renderer as IOmniShareContentRenderer<OmniShareContent>
    }
}
