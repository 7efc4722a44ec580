/*
 * Reloads exclusiveFragment, then ends the swipe layout's refresh after a one-second delay;
 * cancellation during the delay skips finishRefresh.
 */
package hybrid.fragment.helpers

import com.quasavex.assistant.hybrid.fragment.ActivityFragment
import kotlinx.coroutines.delay

suspend fun refreshExclusiveCoroutine(fragment: ActivityFragment) {
    fragment.exclusiveFragment.refresh()
    // 延迟 1000ms 关闭刷新动画
    delay(1000)
    fragment.swipeRefreshLayout.finishRefresh()
}
