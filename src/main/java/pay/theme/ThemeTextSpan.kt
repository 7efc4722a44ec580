/*
 * Clickable link span drawn without underline, in the theme's link color derived from the paint's
 * default link color.
 */
package pay.theme

import android.text.TextPaint
import app.theme.ThemeManager
import app.anim.DebouncedClickableSpan

abstract class ThemeTextSpan : DebouncedClickableSpan() {
    override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = false
        ds.color = ThemeManager.getInstance().getLinkTextColor(ds.linkColor)
    }
}
