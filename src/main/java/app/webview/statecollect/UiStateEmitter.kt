/*
 * Writes one whole UI state onto the web activity's views on each emission. It sets the
 * background, the refresh gesture, the top bar and the status bar, then chooses whether the web
 * content or the placeholder is visible. Every field is set on each state, so the views follow the
 * latest state.
 */
package app.webview.statecollect

import android.view.View
import androidx.core.view.WindowCompat
import app.utils.hideView
import com.quasavex.assistant.hybrid.core.webview.page.AbstractWebActivity
import com.quasavex.assistant.hybrid.core.webview.page.AbstractWebViewModel
import kotlinx.coroutines.flow.FlowCollector

class UiStateEmitter(
    private val activity: AbstractWebActivity
) : FlowCollector<AbstractWebViewModel.UiState> {
    override suspend fun emit(value: AbstractWebViewModel.UiState) {
        val state = value

        activity.binding.root.setBackgroundColor(state.containerBackground)

        // 当前浏览器是否应用刷新逻辑
        activity.binding.swipeRefresh.isEnabled = state.swipeRefreshEnable

        // 顶部bar
        val topBar = state.topBarAppearance
        activity.binding.topBar.title.setTextColor(topBar.textColor)
        // A null back button color leaves the icon's previous filter in place.
        topBar.backButtonColor?.let {
            activity.binding.topBar.leftIcon.setColorFilter(it)
        }
        // INVISIBLE rather than GONE keeps the share icon's space in the bar.
        activity.binding.topBar.rightIcon.visibility =
            if (topBar.showShare) View.VISIBLE else View.INVISIBLE
        activity.binding.topBar.root.setBackgroundColor(topBar.barColor)
        activity.window.statusBarColor = topBar.barColor
        // A true statusBarTextBlack requests the light status bar appearance, which draws dark
        // status bar icons and text.
        WindowCompat.getInsetsController(
            /* window = */ activity.window,
            /* view = */ activity.window.decorView
        )
            ?.isAppearanceLightStatusBars = topBar.statusBarTextBlack
        activity.binding.topBar.root.visibility = if (topBar.isVisible) View.VISIBLE else View.GONE
        activity.binding.topBar.title.text = topBar.pageTitle

        // Loading hides both views, Success shows only the web content, and Failed shows only the
        // placeholder in its no-network form.
        when (state.pageState) {
            AbstractWebViewModel.PageState.Loading -> {
                activity.binding.swipeRefresh.hideView()
                activity.binding.placeHolder.hideView()
            }

            AbstractWebViewModel.PageState.Success -> {
                activity.binding.swipeRefresh.visibility = View.VISIBLE
                activity.binding.placeHolder.hideView()
            }

            AbstractWebViewModel.PageState.Failed -> {
                activity.binding.swipeRefresh.hideView()
                activity.binding.placeHolder.visibility = View.VISIBLE
                activity.binding.placeHolder.showNoNet()
            }
        }
    }
}
