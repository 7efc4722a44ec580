/*
 * Shows the result screen of a cashier payment: a loading area first, then one of five status
 * layouts chosen by a result code. initData styles the views and shows loading; showResult hides
 * loading and fills the icon, color, text and button, taking the amount or status description from
 * presenter data. Polling goes through countdownHelper: refreshContent and showMessage either
 * schedule another round or, once its limit is reached, show the undetermined state. Back and
 * button clicks report text to textCallback, and showEmpty shows success and may then leave the
 * page after the checkout's remaining seconds.
 */
package app.cashier.payresult

import android.app.Activity
import android.graphics.drawable.AnimationDrawable
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.android.ttcjpaysdk.base.theme.widget.GaltaNorCustomButton
import com.quasavex.assistantphone.R

import app.anim.CashierUtils
import app.anim.ToastUtils2
import app.pay.cashdesk.integrated.counter.data.ShareData
import app.settings.SettingsManager2
import app.tracking.GaltaNorCallBackCenter
import app.util.CJPayViewUtils
import app.util.text.TextHelper

open class PaymentResultPage(contentView: View, pageType: Int) :
    BaseCounterPage(contentView, pageType) {
    /**
     * Each view is looked up in contentView at construction; the non-null declared types mean a
     * missing id fails right there.
     */
    var rootLayout: LinearLayout = contentView.findViewById(R.id.cj_pay_payment_complete_root_view)
    var backView: ImageView = contentView.findViewById(R.id.cj_pay_back_view)
    var titleView: TextView = contentView.findViewById(R.id.cj_pay_middle_title)
    var statusLayout: LinearLayout = contentView.findViewById(R.id.cj_pay_status_layout)
    var statusIconLayout: FrameLayout = contentView.findViewById(R.id.cj_pay_status_icon_layout)
    var statusIcon: ImageView = contentView.findViewById(R.id.cj_pay_status_icon)
    var statusText: TextView = contentView.findViewById(R.id.cj_pay_status_view)
    var statusButton: GaltaNorCustomButton =
        contentView.findViewById(R.id.cj_pay_status_button)
    var statusButtonShadow: TextView =
        contentView.findViewById(R.id.cj_pay_status_button_shadow)
    var loadingLayout: FrameLayout = contentView.findViewById(R.id.cj_pay_loading_outer_layout)
    var loadingInner: LinearLayout = contentView.findViewById(R.id.cj_pay_loading_layout)
    var totalUnit: TextView = contentView.findViewById(R.id.cj_pay_total_unit)
    var totalValue: TextView = contentView.findViewById(R.id.cj_pay_total_value)
    var detailInfo: TextView = contentView.findViewById(R.id.cj_pay_detail_info)
    /**
     * Resets to RESULT_INITIAL, the only type showResult accepts while presenter is still null.
     */
    override fun clearState() {
        showResult(RESULT_INITIAL, false, false)
    }

    /**
     * A back tap reports the fixed text "返回" to textCallback instead of closing the page directly.
     */
    override fun bindListeners() {
        CJPayViewUtils.setSafeClickListener(backView) {
            if (textCallback != null) {
                textCallback!!.onTextChanged("返回")
            }
        }
    }

    /**
     * These are no-ops because this page switches its own loading and status views in initData and
     * showResult.
     */
    override fun setEnabled(enabled: Boolean) {}
    override fun showLoading() {}
    override fun hideLoading() {}
    /**
     * Once countdownHelper reports its limit, polling stops and the undetermined state is shown
     * with the button visible; otherwise another round is scheduled. With no helper, nothing
     * happens.
     */
    override fun refreshContent() {
        if (countdownHelper != null && countdownHelper!!.hasReachedLimit()) {
            showResult(RESULT_UNDETERMINED, false, true)
        } else if (countdownHelper != null) {
            countdownHelper!!.schedule()
        }
    }

    override fun showError() {
        showResult(RESULT_FAILED, false, false)
    }

    /**
     * Returns early without a context, and also without a presenter unless the type is
     * RESULT_INITIAL. needRePay only controls the button in the non-initial branches through
     * showStatus.
     */
    fun showResult(type: Int, needTransition: Boolean, needRePay: Boolean) {
        if (presenter == null && type != RESULT_INITIAL) {
            return
        }
        if (context == null) {
            return
        }
        loadingLayout.visibility = View.GONE
        statusLayout.visibility = View.VISIBLE
        // A code outside the five constants still hides loading and shows the status layout and
        // back view, but leaves the icon and texts unchanged.
        when (type) {
            // The initial state always shows the button and its shadow, whatever needRePay is, and
            // its click reports the current button label.
            RESULT_INITIAL -> {
                statusIcon.setImageResource(R.drawable.cj_pay_icon_pay_timeout)
                statusIconLayout.setBackgroundColor(context!!.resources.getColor(R.color.cj_pay_color_pay_result_red))
                statusText.text = context!!.resources.getString(R.string.cj_pay_integrated_network_timeout)
                statusButtonShadow.visibility = View.VISIBLE
                statusButton.text = statusButton.context.resources.getString(R.string.cj_pay_i_know)
                statusButton.visibility = View.VISIBLE
                CJPayViewUtils.setSafeClickListener(
                    statusButton
                ) {
                    if (textCallback != null) {
                        textCallback!!.onTextChanged(
                            statusButton.text.toString()
                        )
                    }
                }
                updateDetailInfo()
            }
            RESULT_TIMEOUT -> {
                showStatus(R.drawable.cj_pay_icon_pay_timeout, R.color.cj_pay_color_pay_result_red, context!!.resources.getString(R.string.cj_pay_integrated_timeout), needRePay)
                updateDetailInfo()
            }
            RESULT_UNDETERMINED -> {
                showStatus(R.drawable.cj_pay_icon_pay_processing, R.color.cj_pay_color_pay_result_red, context!!.resources.getString(R.string.cj_pay_integrated_processing), needRePay)
                updateDetailInfo()
            }
            // Success shows the amount instead of calling updateDetailInfo, so detailInfo keeps
            // whatever text and visibility it had before.
            RESULT_SUCCESS -> {
                showStatus(R.drawable.cj_pay_icon_pay_succeed, R.color.cj_pay_color_pay_result_green, context!!.resources.getString(R.string.cj_pay_integrated_succeed), needRePay)
                // The animated resource is cast to AnimationDrawable, so this resource must be an
                // animation list or the cast throws.
                if (SettingsManager2.getInstance().brandPromotionConfig.show_new_loading) {
                    statusIcon.setImageResource(R.drawable.cj_pay_gif_result_success_loading_animal)
                    val animationDrawable = statusIcon.drawable as AnimationDrawable
                    animationDrawable.start()
                } else {
                    statusIcon.setImageResource(R.drawable.cj_pay_icon_pay_succeed)
                    statusIconLayout.setBackgroundColor(context!!.resources.getColor(R.color.cj_pay_color_pay_result_green))
                }
                // For example, an amount of 0 or below hides both the value and unit views; any
                // positive amount is formatted by ToastUtils2.formatAmount.
                val amount = presenter!!.data.trade_info.amount
                if (amount > 0) {
                    totalValue.text = ToastUtils2.formatAmount(amount)
                    totalValue.visibility = View.VISIBLE
                    totalUnit.visibility = View.VISIBLE
                } else {
                    totalValue.visibility = View.GONE
                    totalUnit.visibility = View.GONE
                }
            }
            RESULT_FAILED -> {
                showStatus(R.drawable.cj_pay_icon_pay_failed, R.color.cj_pay_color_pay_result_red, context!!.resources.getString(R.string.cj_pay_integrated_failed), needRePay)
                updateDetailInfo()
            }
        }
        loadingLayout.visibility = View.GONE
        backView.visibility = View.VISIBLE
    }

    /**
     * Hides the amount views, then shows trade_status_desc_msg in gray or hides detailInfo when
     * that message is empty. The margins are set even without a presenter.
     */
    fun updateDetailInfo() {
        totalValue.visibility = View.GONE
        totalUnit.visibility = View.GONE
        if (detailInfo != null && presenter != null) {
            if (!TextUtils.isEmpty(presenter!!.data.trade_info.trade_status_desc_msg)) {
                detailInfo.text = presenter!!.data.trade_info.trade_status_desc_msg
                detailInfo.setTextColor(detailInfo.context.resources.getColor(R.color.cj_pay_color_gray_153))
                detailInfo.visibility = View.VISIBLE
            } else {
                detailInfo.visibility = View.GONE
            }
        }
        // The cast requires detailInfo to sit in a LinearLayout; the margins come out as 8 dp
        // above and 4 dp below.
        val linearLayoutParams = detailInfo.layoutParams as LinearLayout.LayoutParams
        linearLayoutParams.topMargin = ToastUtils2.dpToPx(context, 8f)
        linearLayoutParams.bottomMargin = ToastUtils2.dpToPx(context, 4f)
    }

    open fun showStatus(iconId: Int, colorId: Int, defaultStatusStr: String, needRePay: Boolean) {
        statusIcon.setImageResource(iconId)
        statusIconLayout.setBackgroundColor(context!!.resources.getColor(colorId))
        if (context == null) {
            return
        }
        statusText.text = defaultStatusStr
        statusButton.text = context!!.resources.getString(R.string.cj_pay_i_know)
        CJPayViewUtils.setSafeClickListener(statusButton, ButtonClickHandler(this))
        if (needRePay) {
            statusButton.visibility = View.VISIBLE
            statusButtonShadow.visibility = View.VISIBLE
        } else {
            statusButton.visibility = View.GONE
            statusButtonShadow.visibility = View.GONE
        }
    }

    /**
     * An empty or missing host title falls back to the default payment result string.
     */
    override fun initView() {
        titleView.text =
            if (!TextUtils.isEmpty(ShareData.hostInfo?.titleStr)) {
                ShareData.hostInfo?.titleStr
            } else {
                TextHelper.getResourceString(
                    context, "context", R.string.cj_pay_integrated_payment_result
                )
            }
    }

    /**
     * The root starts hidden and the loading area visible with 100 dp top padding. The status
     * button is sized to 231 by 44 dp, and the three texts are set to 17 sp.
     */
    override fun initData() {
        rootLayout.visibility = View.GONE
        backView.setImageResource(R.drawable.cj_pay_icon_titlebar_left_close_noise_reduction)
        CashierUtils.setBoldText(titleView)
        statusButton.isEnabled = true
        if (statusButton != null) {
            val textViewList = listOf(totalUnit, totalValue)
            for (textView in textViewList) {
                CashierUtils.setTextBold(textView)
            }
            statusButton.isEnabled = true
            statusButton.visibility = View.VISIBLE
        }
        loadingLayout.visibility = View.VISIBLE
        loadingInner.visibility = View.VISIBLE
        loadingLayout.setPadding(0, ToastUtils2.dpToPx(context, 100f), 0, 0)
        totalUnit.textSize = 17f
        totalValue.textSize = 17f
        statusText.textSize = 17f
        val layoutParams = statusButton.layoutParams
        layoutParams.width = ToastUtils2.dpToPx(context, 231f)
        layoutParams.height = ToastUtils2.dpToPx(context, 44f)
        statusButton.layoutParams = layoutParams
        statusButton.setBackgroundDrawable(context!!.resources.getDrawable(R.drawable.cj_pay_bg_round_corner_btn))
        statusButton.setTextColor(context!!.resources.getColor(R.color.cj_pay_color_cashdesk_text_black))
        TextHelper.setTextColorResource(
            context, R.color.cj_pay_color_gray_light, detailInfo
        )
    }

    /**
     * Error code "GW400008" ends the flow: loading is hidden, result code 108 is recorded and all
     * pages close. Any other code takes the same retry or undetermined path as refreshContent.
     */
    override fun showMessage(errorCode: String) {
        if (errorCode == "GW400008") {
            loadingLayout.visibility = View.GONE
            GaltaNorCallBackCenter.getInstance().setResultCode(108)
            CJPayViewUtils.closeAllPages()
        } else if (countdownHelper != null && countdownHelper!!.hasReachedLimit()) {
            showResult(RESULT_UNDETERMINED, false, true)
        } else if (countdownHelper != null) {
            countdownHelper!!.schedule()
        }
    }

    /**
     * The delay comes from remain_time_s. For example, 3 posts the back press after 3000 ms, and 0
     * presses back at once. A negative value, or no checkout response (left at -1), keeps the page
     * open.
     */
    override fun showEmpty() {
        showResult(RESULT_SUCCESS, false, false)
        var time = -1
        if (ShareData.checkoutResponse != null) {
            time = ShareData.checkoutResponse!!.data.cashdesk_show_conf.remain_time_s.toInt()
        }
        if (time > 0) {
            // The runnable is posted on rootLayout and runs later on the UI thread, so
            // DelayedBackRunnable checks again that the Activity is still usable.
            rootLayout.postDelayed(DelayedBackRunnable(this), (time * 1000).toLong())
        } else if (time == 0) {
            if (context != null) {
                (context as Activity).onBackPressed()
            }
        }
    }

    /**
     * Dismissing shows the timeout state with the button visible, so the user can act on it.
     */
    override fun dismiss() {
        showResult(RESULT_TIMEOUT, true, true)
    }

    /**
     * Private result codes used only inside this class to select a branch in showResult.
     */
    companion object {
        private const val RESULT_INITIAL = 5
        private const val RESULT_TIMEOUT = 3
        private const val RESULT_UNDETERMINED = 2
        private const val RESULT_SUCCESS = 1
        private const val RESULT_FAILED = 4
    }
}
