/*
 * Shows the result of a payment: a centred loading block first, then one status screen with icon,
 * colour, title and optional button, plus the paid amount and description rows. The first
 * callbacks run in order initView, initData, bindListeners. Each result callback (showEmpty,
 * showError, dismiss, clearState, refreshContent, showMessage) picks a status number and calls
 * updateStatus. updateStatus hides the loading block, shows the status layout, styles it directly
 * or through showStatus, then calls release and shows the back button. Polling goes through
 * countdownHelper: until its limit is reached, a refresh or message only calls schedule again.
 * Clicks report button text through textCallback.
 */
package app.cashier.payresult

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.AnimationDrawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import app.anim.ToastUtils2
import app.pay.cashdesk.integrated.counter.data.ShareData
import app.settings.SettingsManager2
import app.tracking.GaltaNorCallBackCenter
import app.util.text.TextHelper
import app.util.CJPayViewUtils
import com.android.ttcjpaysdk.integrated.counter.CJPayIntegratedAdBannerCarouselView
import com.quasavex.assistantphone.R

/**
 * Every view is looked up once, when the page is built, from the given contentView. The methods
 * below then only change text, colour, visibility and listeners on these fields.
 */
class PayResultPage(contentView: View, theme: Int) : BaseCounterPage(contentView, theme) {
    private val completeRootView: LinearLayout = contentView.findViewById(R.id.cj_pay_payment_complete_root_view)
    private val backButton: ImageView = contentView.findViewById(R.id.cj_pay_back_view)
    private val titleBarRootView: FrameLayout = contentView.findViewById(R.id.cj_pay_titlebar_root_view)
    private val middleTitle: TextView = contentView.findViewById(R.id.cj_pay_middle_title)
    private val statusLayout: LinearLayout = contentView.findViewById(R.id.cj_pay_status_layout)
    private val statusIconLayout: FrameLayout = contentView.findViewById(R.id.cj_pay_status_icon_layout)
    private val statusIcon: ImageView = contentView.findViewById(R.id.cj_pay_status_icon)
    private val statusView: TextView = contentView.findViewById(R.id.cj_pay_status_view)
    /**
     * Not private. Its current label is what the click listeners pass to textCallback.
     */
    val statusButton: TextView = contentView.findViewById(R.id.cj_pay_status_button)
    private val statusButtonShadow: TextView = contentView.findViewById(R.id.cj_pay_status_button_shadow)
    private val loadingOuterLayout: FrameLayout = contentView.findViewById(R.id.cj_pay_loading_outer_layout)
    private val loadingLayout: LinearLayout = contentView.findViewById(R.id.cj_pay_loading_layout)
    private val totalUnit: TextView = contentView.findViewById(R.id.cj_pay_total_unit)
    private val totalValue: TextView = contentView.findViewById(R.id.cj_pay_total_value)
    private val totalValueLayout: RelativeLayout = contentView.findViewById(R.id.cj_pay_total_value_layout)
    private val totalOriginalValueLayout: RelativeLayout = contentView.findViewById(R.id.cj_pay_total_original_value_layout)
    private val totalOriginalValue: TextView = contentView.findViewById(R.id.cj_pay_total_original_value)
    private val couponAndPaymentLayout: LinearLayout = contentView.findViewById(R.id.cj_pay_coupon_and_payment_content_layout)
    private val recommendFocusLayout: FrameLayout = contentView.findViewById(R.id.cj_pay_recommend_focus_layout)
    private val recommendFocusIcon: ImageView = contentView.findViewById(R.id.cj_pay_recommend_focus_icon)
    private val recommendFocusTitle: TextView = contentView.findViewById(R.id.cj_pay_recommend_focus_title)
    private val recommendFocusSubTitle: TextView = contentView.findViewById(R.id.cj_pay_recommend_focus_sub_title)
    private val recommendFocusButton: TextView = contentView.findViewById(R.id.cj_pay_recommend_focus_btn)
    private val bottomBannerTipLayout: LinearLayout = contentView.findViewById(R.id.cj_pay_bottom_banner_tip_layout)
    private val bottomBannerTip: TextView = contentView.findViewById(R.id.cj_pay_bottom_banner_tip)
    private val bottomBannerView: CJPayIntegratedAdBannerCarouselView = contentView.findViewById(R.id.cj_pay_bottom_banner_view)

    override fun initView() {
        // Uses the host's titleStr when it is non-empty; null or "" falls back to the
        // payment-result resource string.
        middleTitle.setText(
            if (!TextUtils.isEmpty(ShareData.hostInfo?.titleStr)) ShareData.hostInfo?.titleStr else TextHelper.getResourceString(context, "context", R.string.cj_pay_integrated_payment_result)
        )
    }

    override fun initData() {
        backButton.setImageResource(R.drawable.cj_pay_icon_titlebar_left_close)
        if (null != statusButton) {
            statusButton.setEnabled(true)
            val typeface = CJPayViewUtils.getTypeface(context)
            if (null != typeface) totalUnit.setTypeface(typeface)
            statusButton.setTextColor(Color.parseColor("#2a90d7"))
        }
        loadingOuterLayout.setVisibility(View.VISIBLE)
        loadingLayout.setVisibility(View.VISIBLE)
        // Top padding that places a 153 dp block at mid-screen, using integer division. For
        // example, with a 2000 px screen and 153 dp as 459 px, the padding is (2000 - 459) / 2 =
        // 770 px.
        val spaceView = (ToastUtils2.getScreenHeight(context) - ToastUtils2.dipToPx(context, 153f)) / 2
        loadingOuterLayout.setPadding(0, spaceView, 0, 0)
        // The cast needs the title bar's parent to be a LinearLayout. The status-bar height is
        // added as a top margin so the bar sits below the status bar.
        val layoutParams = titleBarRootView.getLayoutParams() as LinearLayout.LayoutParams
        layoutParams.topMargin = ToastUtils2.getStatusBarHeight(context)
        titleBarRootView.setLayoutParams(layoutParams)
    }

    override fun bindListeners() {
        CJPayViewUtils.setSafeClickListener(backButton, {
            // The back button reports a fixed label string, not a view's text, so the callback can
            // tell it apart from statusButton clicks.
            if (textCallback != null) textCallback!!.onTextChanged("返回")
        })
    }

    /**
     * Left empty: this page manages loading through loadingOuterLayout, shown in initData and
     * hidden by updateStatus.
     */
    override fun showLoading() {
    }

    override fun hideLoading() {
    }

    override fun setEnabled(enabled: Boolean) {
    }

    /**
     * One error code ends the flow. The page releases, sets result code 108 and closes all pages.
     * Any other code is treated as "not final yet".
     */
    override fun showMessage(errorCode: String) {
        when (errorCode) {
            "GW400008" -> {
                release()
                GaltaNorCallBackCenter.getInstance().setResultCode(108)
                CJPayViewUtils.closeAllPages()
            }
            else -> if (countdownHelper != null && countdownHelper!!.hasReachedLimit()) {
                // showCloseAndRefresh is true here, so showStatus makes the button visible.
                // hideActions then hides it again along with the amount rows, so the processing
                // screen ends with no actions.
                updateStatus(2, false, true)
                hideActions()
            } else {
                if (countdownHelper != null) countdownHelper!!.schedule()
            }
        }
    }

    /**
     * Failure screen without the button, but the amount and description rows stay visible.
     */
    override fun showError() {
        updateStatus(4, false, false)
        showPaymentDetails()
    }

    /**
     * Status 5 is the only status updateStatus accepts without a presenter. Its button is shown in
     * updateStatus and then hidden again by hideActions.
     */
    override fun clearState() {
        updateStatus(5, false, false)
        hideActions()
    }

    override fun refreshContent() {
        if (countdownHelper != null && countdownHelper!!.hasReachedLimit()) {
            // 微信 MWEB 支付：先提示，1.5 秒后交给 RecheckTask 处理
            if (context != null) {
                // ptcode selects the branch: only "wx" reads the trade type from ShareData.
                // wxTradeType starts as "", so any other pay type can never match "MWEB".
                val payType = presenter?.data?.trade_info?.ptcode
                var wxTradeType: String? = ""
                if ("wx" == payType) {
                    wxTradeType = ShareData.payInfoResponse?.data?.pay_params?.trade_type
                }
                if ("MWEB" == wxTradeType) {
                    ToastUtils2.showToast(context, context.resources.getString(R.string.cj_pay_query_result_not_success) + "，" + context.resources.getString(R.string.cj_pay_going_to_confirm), Toast.LENGTH_SHORT)
                    // Shows the toast, then hands over to CompleteRunnable after 1500 ms. The
                    // return skips the processing status below for this path.
                    completeRootView.postDelayed(CompleteRunnable(this), 1500)
                    return
                }
            }
            updateStatus(2, false, false)
            showPaymentDetails()
        } else {
            // Limit not reached yet, so another poll is scheduled and the screen is left as it is.
            if (countdownHelper != null) countdownHelper!!.schedule()
        }
    }

    /**
     * Success screen. The back button is hidden after updateStatus has shown it, so this order
     * decides that it ends up GONE.
     */
    override fun showEmpty() {
        updateStatus(1, false, false)
        backButton.setVisibility(View.GONE)
        statusButton.setVisibility(View.VISIBLE)
        if (context != null) statusButton.setText(context.resources.getString(
            R.string.cj_pay_integrated_result_completed_tip))
        // Bound after updateStatus has set ShadowClickHandler on the same button through
        // showStatus. This listener reports the completed-tip label.
        CJPayViewUtils.setSafeClickListener(statusButton, {
            if (textCallback != null) textCallback!!.onTextChanged(statusButton.getText().toString())
        })
        showPaymentDetails()
        // -1 means no timed exit when there is no checkout response. remain_time_s > 0 posts a
        // delayed back press, for example 3 gives 3000 ms. Exactly 0 presses back at once, and
        // negative values do nothing.
        var splashTime = -1
        val checkoutResponseBean = ShareData.checkoutResponse
        if (checkoutResponseBean != null) {
            splashTime = checkoutResponseBean.data!!.cashdesk_show_conf!!.remain_time_s.toInt()
        }
        if (splashTime > 0) {
            completeRootView.postDelayed(PayResultPageBackPressRunnable(this), (splashTime * 1000).toLong())
        } else if (splashTime == 0) {
            // Assumes the page's context is an Activity.
            if (context != null) (context as Activity).onBackPressed()
        }
    }

    /**
     * Timeout screen, with the button and its shadow shown because showCloseAndRefresh is true.
     */
    override fun dismiss() {
        updateStatus(3, true, true)
        showPaymentDetails()
    }

    /**
     * Hides the action button, its shadow, both amount layouts and the description rows. The
     * status icon and title stay visible.
     */
    fun hideActions() {
        statusButton.setVisibility(View.GONE)
        statusButtonShadow.setVisibility(View.GONE)
        totalValueLayout.setVisibility(View.GONE)
        totalOriginalValueLayout.setVisibility(View.GONE)
        couponAndPaymentLayout.setVisibility(View.GONE)
    }

    /**
     * Fills the amount and description rows from presenter data. The amount shows only when
     * trade_info.amount > 0 and is formatted by ToastUtils2.formatAmount; zero or negative amounts
     * hide it.
     */
    fun showPaymentDetails() {
        if (presenter != null && totalValue != null && totalValueLayout != null) {
            if (presenter!!.data!!.trade_info.amount > 0) {
                totalValue.setText(ToastUtils2.formatAmount(presenter!!.data!!.trade_info.amount))
                totalValueLayout.setVisibility(View.VISIBLE)
            } else {
                totalValueLayout.setVisibility(View.GONE)
            }
        }
        if (couponAndPaymentLayout != null) {
            if (presenter != null && presenter!!.data!!.payment_desc_infos.size > 0) {
                val payDescList = presenter!!.data!!.payment_desc_infos
                if (context != null) {
                    // The rows are rebuilt on each call, so calling again does not add duplicates.
                    couponAndPaymentLayout.removeAllViews()
                    if (payDescList.size > 0) {
                        val size = payDescList.size
                        for (i in 0 until size) {
                            val lp = LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                            )
                            // Inflated without a parent. The MATCH_PARENT/WRAP_CONTENT params are
                            // applied when addView attaches the row.
                            val view = LayoutInflater.from(context).inflate(R.layout.cj_pay_item_coupon_and_payment_layout, null)
                            val left = view.findViewById<TextView>(R.id.cj_pay_left_title)
                            val right = view.findViewById<TextView>(R.id.cj_pay_right_title)
                            // Each side is hidden when its text is null or empty, so a row can
                            // show only one column.
                            if (!TextUtils.isEmpty(payDescList[i].name)) {
                                left.text = payDescList[i].name
                                left.visibility = View.VISIBLE
                            } else {
                                left.visibility = View.GONE
                            }
                            if (!TextUtils.isEmpty(payDescList[i].desc)) {
                                right.text = payDescList[i].desc
                                right.visibility = View.VISIBLE
                            } else {
                                right.visibility = View.GONE
                            }
                            // The left title is always gray. color_type "1" makes the right text
                            // red; any other value, null included, makes it black.
                            if ("1" == payDescList[i].color_type) {
                                left.setTextColor(context.resources.getColor(R.color.cj_pay_color_gray_153))
                                right.setTextColor(context.resources.getColor(R.color.cj_pay_color_red))
                            } else {
                                left.setTextColor(context.resources.getColor(R.color.cj_pay_color_gray_153))
                                right.setTextColor(context.resources.getColor(R.color.cj_pay_color_black_34))
                            }
                            couponAndPaymentLayout.addView(view, lp)
                        }
                    }
                }
                // Shown whenever the list is non-empty, even if context was null and no rows were
                // rebuilt.
                couponAndPaymentLayout.setVisibility(View.VISIBLE)
            } else {
                couponAndPaymentLayout.setVisibility(View.GONE)
            }
        }
    }

    /**
     * Maps status 1 to success, 2 to processing, 3 to timeout, 4 to failed and 5 to network
     * timeout. Nothing happens without a presenter (except status 5) or without a context. Any
     * other number still hides the loading block, shows the status layout, releases and shows the
     * back button. For 1 to 4, showCloseAndRefresh becomes showStatus's isDismiss.
     */
    fun updateStatus(status: Int, cancelTimer: Boolean, showCloseAndRefresh: Boolean) {
        if (presenter != null || status == 5) {
            if (context != null) {
                loadingOuterLayout.setVisibility(View.GONE)
                statusLayout.setVisibility(View.VISIBLE)
                when (status) {
                    1 -> {
                        val success = context.resources.getString(R.string.cj_pay_integrated_succeed)
                        showStatus(
                            R.drawable.cj_pay_icon_pay_succeed,
                            R.color.cj_pay_color_green,
                            success,
                            showCloseAndRefresh
                        )

                        val configManager = SettingsManager2.getInstance()
                        // When the brand config asks for the new loading style, the success icon
                        // becomes an animated drawable. That resource must be an AnimationDrawable
                        // for the cast and start to work.
                        if (configManager.brandPromotionConfig.show_new_loading) {
                            statusIcon.setImageResource(R.drawable.cj_pay_gif_result_success_loading_animal)
                            val drawable = statusIcon.drawable
                            val animationDrawable = drawable as AnimationDrawable
                            animationDrawable.start()
                        } else {
                            statusIcon.setImageResource(R.drawable.cj_pay_icon_pay_succeed)
                            statusIconLayout.setBackgroundColor(context.resources.getColor(R.color.cj_pay_color_green))
                        }
                    }
                    2 -> {
                        val processing = context.resources.getString(R.string.cj_pay_integrated_processing)
                        showStatus(
                            R.drawable.cj_pay_icon_pay_processing,
                            R.color.cj_pay_color_blue_4c99f3,
                            processing,
                            showCloseAndRefresh
                        )
                    }
                    3 -> {
                        val timeout = context.resources.getString(R.string.cj_pay_integrated_timeout)
                        showStatus(
                            R.drawable.cj_pay_icon_pay_timeout,
                            R.color.cj_pay_color_orange,
                            timeout,
                            showCloseAndRefresh
                        )
                    }
                    4 -> {
                        val failed = context.resources.getString(R.string.cj_pay_integrated_failed)
                        showStatus(
                            R.drawable.cj_pay_icon_pay_failed,
                            R.color.cj_pay_color_red,
                            failed,
                            showCloseAndRefresh
                        )
                    }
                    5 -> {
                        statusIcon.setImageResource(R.drawable.cj_pay_icon_pay_timeout)
                        statusIconLayout.setBackgroundColor(context.resources.getColor(R.color.cj_pay_color_orange))
                        statusView.text = context.resources.getString(R.string.cj_pay_integrated_network_timeout)
                        statusButtonShadow.setVisibility(View.VISIBLE)
                        statusButton.text = statusButton.context.resources.getString(R.string.cj_pay_i_know)
                        statusButton.visibility = View.VISIBLE
                        CJPayViewUtils.setSafeClickListener(statusButton, {
                            if (textCallback != null) textCallback!!.onTextChanged(
                                statusButton.text.toString()
                            )
                        })
                    }
                }
                // Runs after every status change. Callers such as showEmpty can still change the
                // back button afterwards.
                release()
                backButton.setVisibility(View.VISIBLE)
            }
        }
    }

    fun showStatus(icon: Int, color: Int, title: String, isDismiss: Boolean) {
        statusIcon.setImageResource(icon)
        statusIconLayout.setBackgroundColor(context.resources.getColor(color))
        if (context == null) return
        statusView.text = title
        statusButton.text = context.resources.getString(R.string.cj_pay_i_know)
        CJPayViewUtils.setSafeClickListener(
                statusButton,
                ShadowClickHandler(this)
        )
        if (isDismiss) {
            statusButton.setVisibility(View.VISIBLE)
            statusButtonShadow.setVisibility(View.VISIBLE)
        } else {
            statusButton.setVisibility(View.GONE)
            statusButtonShadow.setVisibility(View.GONE)
        }
    }


}
