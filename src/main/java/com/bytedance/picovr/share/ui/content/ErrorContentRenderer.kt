/*
 * Shows a fixed error layout for any kind of share content; render changes nothing, so callers
 * only use rootView.
 */
package com.bytedance.picovr.share.ui.content

import android.view.View

import com.bytedance.quasavex.share.databinding.LayoutOmniShareContentErrorBinding
import com.bytedance.quasavex.share.domain.OmniShareContent

class ErrorContentRenderer(private val binding: LayoutOmniShareContentErrorBinding) :
    IOmniShareContentRenderer<OmniShareContent> {
    override val rootView: View
        get() = binding.root


    override fun render(data: OmniShareContent) {
    }
}
