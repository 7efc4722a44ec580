/*
 * Draws a link span without an underline and in the theme's link color, derived from the paint's
 * default.
 */
package app.cashier.style

import android.text.TextPaint
import app.anim.DebouncedClickableSpan
import app.theme.ThemeManager

abstract class ThemedLinkSpan : DebouncedClickableSpan() {

    override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = false
        ds.color = ThemeManager.getInstance().getLinkTextColor(ds.linkColor)
    }
}
