/*
 * Base holder for the balance main page. It finds the shared header, gray background, amount
 * keyboard, mask and loading views in the root view, mounts the subclass's content view, and wires
 * each control to either the BalanceMainCallback or the abstract hooks that subclasses implement.
 * AmountInputListener drives those hooks: it reads tradeType and calls onAmountChanged and
 * setKeyboardEnabled. The presenter is assigned from outside and may stay null, so every shown use
 * of it null-checks it first.
 */
package app.balance.banner

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.pay.ViewHolder2
import galtanor.ui.input.AmountInputViewHolder
import com.android.ttcjpaysdk.base.ui.widget.CJPayAmountKeyboardView
import com.android.ttcjpaysdk.base.ui.widget.CJPayTextLoadingView
import com.quasavex.assistantphone.R

/**
 * 余额主页面基类。
 *
 * - 子类通过 [extraContentView] 传入具体内容。
 */
abstract class BalanceMainBasePage(
    extraContentView: View,               // 具体内容层
    view: View,                           // 整个布局根 view
    clickCallback: BalanceMainCallback    // 点击回调（返回按钮/右上角文本等）
) : ViewHolder2(view) {

    /**
     * 页面内点击回调。
     */
    interface BalanceMainCallback {
        fun onBackClick()
        fun onRightTextClick()                   // 点击右上角文本
        fun onAmountTouched()                    // 点击金额输入框
        fun onPasswordEntered(password: String?)
        fun onForgotPassword()
        fun getAmountText(): String              // 非空时聚焦金额输入框
        fun onKeyboardDone()
        fun onBackPressed()                      // 点击返回按钮

        /** The name of the card the page pays to or from changed; pages that don't show it elsewhere ignore it. */
        fun updateCardText(cardText: String) {
        }
    }

    /**
     * Exposed as a plain Java field with no getter; the click handlers in this package call into
     * it.
     */
    @JvmField
    val callback: BalanceMainCallback = clickCallback

    // 顶部区域
    @JvmField
    val backButton: ImageView = view.findViewById(R.id.cj_pay_back_view)
    @JvmField
    val titleView: TextView = view.findViewById(R.id.cj_pay_title_view)
    @JvmField
    val rightTextView: TextView = view.findViewById(R.id.cj_pay_right_text_view)

    // 灰色背景
    @JvmField
    val grayBgView: View = view.findViewById(R.id.cj_pay_balance_main_gray_bg_view)

    // 金额键盘、遮罩与加载视图
    @JvmField
    val amountKeyboardView: CJPayAmountKeyboardView =
        view.findViewById(R.id.cj_pay_balance_main_amount_keyboard_view)

    @JvmField
    val transMaskView: View =
        view.findViewById(R.id.cj_pay_balance_main_trans_mask_view)

    @JvmField
    val loadingView: CJPayTextLoadingView =
        view.findViewById(R.id.cj_pay_balance_main_loading_view)

    /**
     * Null until assigned from outside. While it is null, keyboard hiding and focusing do nothing
     * and getInputText returns an empty string.
     */
    @JvmField
    var presenter: AmountInputViewHolder? = null

    /**
     * Runs after the fields above are set, because Kotlin runs initializers in declaration order.
     * A container that is missing or is not a FrameLayout leaves the content unmounted without
     * error. Handlers receive this page before the subclass is built, but they read page members
     * only when an event fires.
     */
    init {
        // 将业务子类提供的内容挂载到 content 容器中
        view.findViewById<View>(R.id.cj_pay_balance_main_content_layout).let { container ->
            (container as? FrameLayout)?.addView(extraContentView)
        }
        app.util.CJPayViewUtils.setSafeClickListener(backButton, BalanceMainBackClickHandler(this))
        app.util.CJPayViewUtils.setSafeClickListener(rightTextView, BalanceMainTitleClickHandler(this))
        // Touching the gray background hides the keyboard without consuming the touch.
        grayBgView.setOnTouchListener(BalanceMainTouchListener(this))
        amountKeyboardView.setOnDoneListener(KeyboardActionListener(this))
    }

    /**
     * 由子类绑定具体业务逻辑
     */
    abstract fun onBind()

    /**
     * 返回交易类型，如 "recharge" 或 "withdraw"
     */
    abstract val tradeType: String

    /**
     * 设置金额键盘是否可用
     */
    abstract fun setKeyboardEnabled(enabled: Boolean)

    /**
     * 刷新金额键盘 UI
     */
    abstract fun refreshKeyboard()

    /**
     * 金额输入变化时的回调。
     *
     * @param inputText  当前输入金额字符串
     * @param amountLimited 按额度上限计算后的结果
     */
    abstract fun onAmountChanged(inputText: String?, amountLimited: LongArray)

    /**
     * 重置输入时由子类处理。
     */
    abstract fun onInputCleared()

    /**
     * 当前输入框内容
     */
    fun getInputText(): String = presenter?.amountInput?.text?.toString() ?: ""

    /** Tells the user that a card must be added first. */
    fun showCardHint(show: Boolean) {
        // Passing false does nothing at all.
        if (show) {
            app.anim.ToastUtils2.showToast(context, R.string.cj_pay_withdraw_add_debit_card)
        }
    }

    /**
     * 重置输入区域 UI
     */
    fun resetInput() {
        // Order matters: the mask is hidden first, then the subclass clears its input, then the
        // loading view is called, and finally the keyboard is disabled.
        transMaskView.visibility = View.GONE
        onInputCleared()
        loadingView.a()
        setKeyboardEnabled(false)
    }
}
