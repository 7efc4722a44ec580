package app.core.phone.ui.main.nav.button

import android.view.View

/**
 * One button of the main screen's bottom bar: its checked state, the taps it reports and its badges.
 */
interface BottomNavItem {
    var isChecked: Boolean

    /** Called on a tap with whether the button was checked before it. */
    var onClick: ((View, Boolean) -> Unit)?

    var onCheckStateChange: ((View, Boolean) -> Unit)?

    /** Called on a double tap with whether the button was checked before it. */
    var onDoubleClick: (Boolean) -> Unit

    fun setUnreadCount(count: Int)

    fun setShowRedDot(show: Boolean)

    fun getView(): View
}
