package pay.theme

import android.text.TextPaint
import pay.theme.manager.CJPayThemeManager
import app.anim.DebouncedClickableSpan

/**
 * Clickable span that draws without an underline and in the current theme color instead of the
 * link color.
 */
abstract class ThemeTextSpan : DebouncedClickableSpan() {
    override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = false
        ds.color = CJPayThemeManager.instance.getThemeColor()
    }
}
