/*
 * Returns text as a SpannableString with [start, end) in the given color, or null for null or
 * empty text. An invalid range throws inside setSpan; the exception is swallowed, leaving the text
 * uncolored.
 */
package pay.ui.dialog

import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan

object SpanUtils {
    fun createColorSpan(text: String?, start: Int, end: Int, color: Int): SpannableString? {
        val result = if (!TextUtils.isEmpty(text)) {
            val span = SpannableString(text)
            try {
                span.setSpan(
                    ForegroundColorSpan(color),
                    start,
                    end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            } catch (e: Exception) {
            }
            span
        } else {
            null
        }
        return result
    }
}
