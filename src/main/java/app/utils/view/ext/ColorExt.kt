package app.utils.view.ext

import android.graphics.Color

/** The colour a page passes as text ("#RRGGBB", "#AARRGGBB" or a colour name); null when blank or not a colour. */
fun String?.parseColorOrNull(): Int? {
    if (isNullOrBlank()) return null
    return try {
        Color.parseColor(this)
    } catch (e: IllegalArgumentException) {
        null
    }
}
