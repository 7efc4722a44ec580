/*
 * Draws a round checkbox. When checked, its background is an oval filled with the theme colour;
 * when unchecked, it is a transparent oval with a 1dp outline, and the tick icon is shown only
 * when checked. Setting check rebuilds the background, but setting themeColor alone does not, so
 * themeColor should be set before check.
 */
package com.bytedance.mediachooser.image.views

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.bytedance.common.utility.UIUtils
import com.quasavex.assistantphone.R

class CircleChecker @JvmOverloads constructor(
        context: Context? = null, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    private var checkIv: ImageView? = null

    var themeColor: Int = 0

    var check: Boolean = false
        set(value) {
            field = value
            setBackgroundDrawable(getDrawable(value, themeColor))
            checkIv?.visibility = if (value) View.VISIBLE else View.INVISIBLE
        }

    /**
     * check starts false, so the view first shows the outlined, empty state.
     */
    init {
        LinearLayout.inflate(context, R.layout.meidachooser_circle_check, this)
        checkIv = findViewById(R.id.iv_check_icon)
        setBackgroundDrawable(getDrawable(check, themeColor))
    }

    /**
     * themeColor is used as a colour resource id, and 0 or a negative value falls back to the
     * default theme colour.
     */
    private fun getDrawable(check: Boolean, themeColor: Int) : GradientDrawable {
        val gd = GradientDrawable()
        gd.shape = GradientDrawable.OVAL
        if (check) {
            gd.setColor(resources.getColor(if (themeColor > 0) themeColor else R.color.mediachooser_default_theme))
        } else {
            gd.setColor(resources.getColor(R.color.transparent))
            gd.setStroke(UIUtils.dip2Px(getContext(), 1f).toInt(), resources.getColor(R.color.mediachooser_check_stroke))
        }
        return gd
    }


}
