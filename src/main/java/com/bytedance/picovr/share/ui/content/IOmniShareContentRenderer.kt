/*
 * Content renderers expose a root view and render one content type, and they take their context
 * from that root view.
 */
package com.bytedance.picovr.share.ui.content

import android.content.Context
import android.view.View

import com.bytedance.quasavex.share.domain.OmniShareContent

interface IOmniShareContentRenderer<T : OmniShareContent> {

    fun render(data: T)

    val rootView: View

    val context: Context
        get() = rootView.context
}
