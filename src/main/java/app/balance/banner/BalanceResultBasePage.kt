/*
 * Base holder for balance result pages. It finds the shared header, a loading layout, a
 * network-error view and the result scroll view, and mounts the subclass's content into the
 * content FrameLayout. Its helpers switch visibility between the scroll view and the error view
 * and hide the loading layout. NetworkErrorRetryListener shows loading again and asks the callback
 * to refresh. Construction wires no click listeners.
 */
package app.balance.banner

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import galtanor.balance.model.BalanceQueryResult
import app.pay.ViewHolder2
import com.android.ttcjpaysdk.thirdparty.view.GaltaNorNetworkErrorView
import com.quasavex.assistantphone.R

/**
 * 余额结果页基类。
 *
 * - 支持通过 [extraContentView] 将业务自定义内容挂载到 content 区域。
 * - Loading / 网络错误区域在基类中统一占位，方便复用。
 */
abstract class BalanceResultBasePage(
    extraContentView: View,           // 具体结果内容
    view: View,                       // 整个布局根 view
    clickCallback: BalanceResultCallback // 结果页交互回调
) : ViewHolder2(view) {

    /**
     * 结果页点击回调。
     */
    interface BalanceResultCallback {
        fun onShowBalance(result: BalanceQueryResult?)
        fun onRetry()
        fun onCancel()
        fun onRefresh()                               // 网络错误重试时刷新结果
        fun onPayResult(
            orderNo: String?,
            appId: String?,
            aid: String?,
            code: Int,
            statusCode: Int,
            amount: Long,
            currency: String?
        )
        fun onPayResultWithCode(
            orderNo: String?,
            appId: String?,
            aid: String?,
            code: Int,
            statusCode: Int,
            amount: Long,
            currency: String?,
            txId: String?
        )

        fun onBackPressed()                           // 点击返回按钮或右上角文本
    }

    @JvmField
    val callback: BalanceResultCallback = clickCallback

    /**
     * Null at construction. BalanceResultDelegate adapts this holder's PayResultListener events to
     * the page's callback.
     */
    @JvmField
    var bannerHolder: BalanceBannerHolder? = null

    // 顶部区域
    @JvmField
    val backButton: ImageView = view.findViewById(R.id.cj_pay_back_view)

    @JvmField
    val titleView: TextView = view.findViewById(R.id.cj_pay_title_view)

    @JvmField
    val rightTextView: TextView = view.findViewById(R.id.cj_pay_right_text_view)

    // 全局 loading、网络错误视图
    @JvmField
    val loadingLayout: FrameLayout =
        view.findViewById(R.id.cj_pay_balance_result_loading_layout)

    @JvmField
    val networkErrorView: GaltaNorNetworkErrorView =
        view.findViewById(R.id.cj_pay_balance_result_network_error_view)

    // 结果内容 ScrollView
    @JvmField
    val contentScrollView: ScrollView =
        view.findViewById(R.id.cj_pay_balance_result_content)

    /**
     * A container that is missing or is not a FrameLayout leaves the content unmounted without
     * error.
     */
    init {
        // 挂载子类传入的内容
        view.findViewById<View>(R.id.cj_pay_balance_result_content_layout).let { container ->
            (container as? FrameLayout)?.addView(extraContentView)
        }
    }

    /** 隐藏加载指示 */
    fun hideLoading() {
        // This class only hides the loading layout; the retry listener makes it visible directly.
        loadingLayout.visibility = View.GONE
    }

    /** 展示结果内容 */
    fun showResultContent() {
        // Both state helpers set the scroll view and the error view to opposite visibilities, so
        // after either call exactly one of them shows.
        contentScrollView.visibility = View.VISIBLE
        networkErrorView.visibility = View.GONE
    }

    /** 展示网络错误视图 */
    fun showNetworkError() {
        contentScrollView.visibility = View.GONE
        networkErrorView.visibility = View.VISIBLE
    }
}
