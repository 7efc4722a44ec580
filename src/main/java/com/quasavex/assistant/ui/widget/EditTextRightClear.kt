/*
 * A text field that shows a right-hand clear icon only while it has focus and holds text. Tapping
 * the icon's horizontal span empties the field. The icon is recomputed on every focus change and
 * every text change, and foreverInvisibleClearDrawable vetoes it.
 */
package com.quasavex.assistant.ui.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.EditText
import androidx.core.content.res.ResourcesCompat
import com.quasavex.assistantphone.R

@SuppressLint("AppCompatCustomView")
class EditTextRightClear(context: Context, attrs: AttributeSet?) : EditText(context, attrs) {

    private val clearDrawable: Drawable? = ResourcesCompat
        .getDrawable(resources, R.drawable.searchview_icon_delete, null)

    /**
     * Takes effect at the next focus or text change; setting it does not remove an icon already
     * shown.
     */
    var foreverInvisibleClearDrawable = false

    init {
        val density = resources.displayMetrics.density
        // A 4dp gap between the text and the icon, rounded to whole pixels.
        compoundDrawablePadding = Math.round(4 * density)
    }


    override fun onFocusChanged(focused: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect)
        setCompoundDrawablesWithIntrinsicBounds(null, null, if (foreverInvisibleClearDrawable) {
            null
        } else if (hasFocus() and (length() > 0)) clearDrawable else null, null)
    }

    override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {
        super.onTextChanged(text, start, before, count)
        val clear: Boolean = hasFocus() and (text.isNotEmpty())
        setCompoundDrawablesWithIntrinsicBounds(null, null, if (foreverInvisibleClearDrawable) {
            null
        } else if (clear) clearDrawable else null, null)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            // Index 2 is the right drawable. Only x is tested, between the right padding edge and
            // the icon's width to its left. For example, width 300, padding 10 and a 40px icon
            // give 250 to 290.
            val xOfDrawable: Boolean = compoundDrawables[2]?.let {
                (event.x <= width - paddingRight) and
                        (event.x >= width - paddingRight - it.bounds.width())
            } ?: false
            if (xOfDrawable) setText("")
        }
        // The event still reaches EditText, so cursor and focus handling go on as normal.
        return super.onTouchEvent(event)
    }
}
