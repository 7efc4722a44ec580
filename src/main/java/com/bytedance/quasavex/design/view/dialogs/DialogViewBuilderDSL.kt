/*
 * Adds views to a ViewGroup in a builder style. `button` creates a RectangleButton styled by the
 * given theme, adds it with the supplied params or wrap-content margin params, sets an optional
 * icon and forwards clicks to `onClick`. `spacier` adds an empty square gap.
 */
package com.bytedance.quasavex.design.view.dialogs

import android.view.ContextThemeWrapper
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import android.widget.Space
import androidx.annotation.DrawableRes
import androidx.annotation.StyleRes
import com.bytedance.quasavex.design.ext.drawable
import com.bytedance.picovr.design.view.buttons.RectangleButton
import com.bytedance.picovr.design.view.buttons.Size

fun ViewGroup.button(
    text: String,
    @StyleRes themeRes: Int,
    size: Size = Size.Large,
    @DrawableRes iconRes: Int? = null,
    params: LinearLayout.LayoutParams? = null,
    onClick: () -> Unit = {},
) {
    // Wrapping the context in `themeRes` lets the button read its style attributes from that theme
    // when it is constructed.
    RectangleButton(ContextThemeWrapper(context, themeRes)).also {
        it.text = text
        it.setButtonSize(size)
        if (params != null) {
            addView(it, params)
        } else {
            addView(it, ViewGroup.MarginLayoutParams(WRAP_CONTENT, WRAP_CONTENT))
        }
        if (iconRes != null) {
            // The icon goes in the left slot, drawn at its intrinsic size.
            it.setCompoundDrawablesWithIntrinsicBounds(context.drawable(iconRes), null, null, null)
        }

        it.setOnClickListener {
            onClick()
        }
    }
}

fun ViewGroup.spacier(size: Int) {
    // Width and height are equal, so the same gap works in both horizontal and vertical
    // LinearLayouts.
    addView(Space(context), ViewGroup.LayoutParams(size, size))
}
