package app.webview.statecollect

import android.view.MotionEvent
import android.view.View
import com.quasavex.assistant.hybrid.core.webview.page.AbstractWebActivity

/**
 * Lets a pull start the page refresh only while the page is scrolled to its top, so scrolling the
 * page back up does not refresh it. The touch goes on to the page.
 */
class SlidingConflictTouchListener(
    private val activity: AbstractWebActivity,
    private val pageView: View,
) : View.OnTouchListener {
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_DOWN || event.actionMasked == MotionEvent.ACTION_MOVE) {
            activity.binding.swipeRefresh.isEnabled =
                activity.webViewModel.uiState.value.swipeRefreshEnable && pageView.scrollY == 0
        }
        return false
    }
}
