/*
 * Runnable that recolors the edit text's cursor from the theme's cursor color. It loads the cursor
 * drawable, installs it on the field and then tints it.
 */
package app.galtanor.edittext

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import androidx.core.content.ContextCompat
import app.theme.ThemeManager
import com.android.ttcjpaysdk.bindcard.base.view.GaltaNorEditText
import com.quasavex.assistantphone.R

class CursorTintTask(val editText: GaltaNorEditText) : Runnable {
    override fun run() {
        try {
            val colorString = ThemeManager.getInstance().getThemeConfig().cursorInfo.color
            // An empty or null theme color leaves the existing cursor untouched.
            if (!TextUtils.isEmpty(colorString)) {
                val cursorDrawable = ContextCompat.getDrawable(editText.context, R.drawable.cj_pay_bg_universal_cursor) as GradientDrawable?
                editText.textCursorDrawable = cursorDrawable
                // The drawable is tinted after it is installed. A malformed color string makes
                // parseColor throw IllegalArgumentException, which the catch swallows, so the
                // installed drawable keeps its resource color.
                cursorDrawable?.setColor(Color.parseColor(colorString))
            }
        } catch (e: Exception) {
        }
    }
}
