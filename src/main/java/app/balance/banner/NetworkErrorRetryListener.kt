/*
 * Makes the result page's loading layout visible before asking the callback to refresh; the page's
 * hideLoading reverses the first step.
 */
package app.balance.banner

import android.view.View
import com.android.ttcjpaysdk.thirdparty.view.GaltaNorNetworkErrorView

/** 网络错误重试 */
class NetworkErrorRetryListener(private val page: BalanceResultBasePage) : GaltaNorNetworkErrorView.OnRefreshClickListener {
    override fun onRefresh() {
        page.loadingLayout.visibility = View.VISIBLE
        page.callback.onRefresh()
    }
}
