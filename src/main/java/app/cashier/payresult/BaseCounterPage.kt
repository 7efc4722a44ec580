/*
 * Abstract base for a cashier page that is held as a ViewHolder2. The constructor inflates a
 * layout into the given view. Subclasses supply the loading, message, error, empty and content
 * states. Collaborators and callbacks sit in public fields that are shared with Java callers, and
 * release() tears down the countdown task and clears the reported selection.
 */
package app.cashier.payresult

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.cashdesk.ui.PollTask
import app.pay.ViewHolder2
import app.cashdesk.model.ConfirmInfo
import com.android.ttcjpaysdk.integrated.counter.fragment.CJPayCompleteFragment

/**
 * 收银台基类
 */
abstract class BaseCounterPage(view: View, layoutid: Int) : ViewHolder2(view) {

    /**
     * Reports whether anything is selected; release() always calls it with false.
     */
    interface StatusCallback {
        fun onStatusChanged(hasSelect: Boolean)
    }

    interface TextCallback {
        fun onTextChanged(text: String)
    }

    @JvmField
    var countdownHelper: PollTask? = null
    @JvmField
    var presenter: ConfirmInfo? = null
    @JvmField
    var completeListener: CJPayCompleteFragment.CompleteListener? = null
    @JvmField
    var enabled = false
    @JvmField
    var statusCallback: StatusCallback? = null
    @JvmField
    var textCallback: TextCallback? = null
    @JvmField
    var text: String? = null

    init {
        // Attaches the inflated layout to view, so view must be a ViewGroup; any other view throws
        // ClassCastException during construction, before any subclass code runs.
        LayoutInflater.from(context).inflate(layoutid, view as ViewGroup)
    }

    /**
     *  初始化方法
     */
    abstract fun initData()

    /**
     *  初始化view
     */
    abstract fun initView()

    /**
     * 展示loading
     */
    abstract fun showLoading()

    /**
     * 隐藏loading
     */
    abstract fun hideLoading()

    /** Shows what the server answered when it was not a final result (its error code). */
    abstract fun showMessage(errorCode: String)

    /**
     * 显示错误信息
     */
    abstract fun showError()

    /**
     *  清除状态
     */
    abstract fun clearState()

    /**
     *  绑定回调event
     */
    abstract fun bindListeners()

    /**
     * 显示没有内容的样式
     */
    abstract fun showEmpty()

    /**
     * 刷新内容视图
     */
    abstract fun refreshContent()

    abstract fun dismiss()

    /**
     * Takes the same hasSelect flag that StatusCallback reports.
     */
    abstract fun setEnabled(hasSelect: Boolean)

    /**
     * An override that skips super leaves the countdown task running and statusCallback
     * unnotified. Each step is skipped when its field is null.
     */
    open fun release() {
        if (countdownHelper != null) {
            countdownHelper!!.cancel()
        }
        statusCallback?.onStatusChanged(false)
    }
}
