package app.forum.admin

import android.view.View

/**
 * Sizes a popup's content before it is shown.
 */
object PopupMeasurer {
    /** The width the content view wants, measured without limits. */
    fun measure(contentView: View?): Int {
        contentView ?: return 0
        val unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        contentView.measure(unspecified, unspecified)
        return contentView.measuredWidth
    }
}
