/*
 * Shows the result of a payment: a loading panel appears first, and it is later replaced by a
 * status panel. The icon, color, text and button of that panel are chosen by a numeric status
 * code. Each callback from BaseCounterPage (showMessage, refreshContent, showError, clearState,
 * showEmpty, dismiss) maps to one showStatus code. showStatus reads the confirm response held in
 * presenter and the shared ShareData state, fills the panel through setStatus and
 * updateDetailInfo, then calls release() and reveals the back view. Clicks on the back view and
 * the status button are reported only through textCallback.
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
import app.anim.ToastUtils2
import app.pay.cashdesk.integrated.counter.data.ShareData
import app.settings.SettingsManager2
import app.tracking.GaltaNorCallBackCenter
import app.util.CJPayViewUtils
import app.util.text.TextHelper
import com.android.ttcjpaysdk.base.theme.widget.GaltaNorCustomButton
import com.quasavex.assistantphone.R

/**
 * Every view below is looked up once from contentView when the page is built. The class is open,
 * and setStatus is open too, so a subclass can restyle the common status layout.
 */
open class PayResultPage2(contentView: View, callback: Int) : BaseCounterPage(contentView, callback) {

    val rootView: LinearLayout = contentView.findViewById(R.id.cj_pay_payment_complete_root_view)

    val backView: ImageView = contentView.findViewById(R.id.cj_pay_back_view)

    val middleTitle: TextView = contentView.findViewById(R.id.cj_pay_middle_title)

    val statusLayout: LinearLayout = contentView.findViewById(R.id.cj_pay_status_layout)

    val statusIconLayout: FrameLayout = contentView.findViewById(R.id.cj_pay_status_icon_layout)

    val statusIcon: ImageView = contentView.findViewById(R.id.cj_pay_status_icon)

    val statusTextLayout: LinearLayout = contentView.findViewById(R.id.cj_pay_status_text_layout)

    val statusView: TextView = contentView.findViewById(R.id.cj_pay_status_view)

    val statusButton: GaltaNorCustomButton = contentView.findViewById(R.id.cj_pay_status_button)

    val statusButtonShadow: TextView = contentView.findViewById(R.id.cj_pay_status_button_shadow)

    val loadingOuterLayout: FrameLayout = contentView.findViewById(R.id.cj_pay_loading_outer_layout)

    val loadingLayout: LinearLayout = contentView.findViewById(R.id.cj_pay_loading_layout)

    val totalUnit: TextView = contentView.findViewById(R.id.cj_pay_total_unit)

    val totalValue: TextView = contentView.findViewById(R.id.cj_pay_total_value)

    val detailInfo: TextView = contentView.findViewById(R.id.cj_pay_detail_info)

    override fun initView() {
        // The host-supplied title is used when it is non-empty. A null hostInfo, a null title or
        // an empty title all fall back to the localized result string.
        val titleStr: String? = if (!TextUtils.isEmpty(ShareData.hostInfo?.titleStr)) {
            ShareData.hostInfo?.titleStr
        } else
            TextHelper.getResourceString(
                context,
                "context",
                R.string.cj_pay_integrated_payment_result
            )
        this.middleTitle.text = titleStr
    }

    override fun initData() {
        // The page starts in its loading state: the close icon, an enabled and visible status
        // button, and a loading panel pushed down 100 dp (converted to pixels). showStatus later
        // hides this panel.
        this.backView.setImageResource(R.drawable.cj_pay_icon_titlebar_left_close)
        this.statusButton.isEnabled = true
        val customButton = this.statusButton
        if (customButton != null) {
            // The custom typeface is applied only to the currency unit, and only when getTypeface
            // returns one.
            val typeface = CJPayViewUtils.getTypeface(context)
            if (typeface != null) {
                totalUnit.typeface = typeface
            }
            this.statusButton.isEnabled = true
            this.statusButton.visibility = View.VISIBLE
        }
        this.loadingOuterLayout.visibility = View.VISIBLE
        this.loadingLayout.visibility = View.VISIBLE
        this.loadingOuterLayout.setPadding(0, ToastUtils2.dipToPx(context, 100.0f), 0, 0)
    }

    override fun bindListeners() {
        CJPayViewUtils.setSafeClickListener(this.backView) {
            // The close button reports the fixed label "返回" through textCallback.
            textCallback?.onTextChanged("返回")
        }
    }

    override fun showLoading() {
    }

    override fun hideLoading() {
    }

    override fun showMessage(errorCode: String) {
        // This error code ends the flow at once: the page is released, result code 108 is stored
        // and every page is closed. Any other code falls through to the same polling logic as
        // refreshContent.
        if (errorCode == "GW400008") {
            release()
            GaltaNorCallBackCenter.getInstance().setResultCode(108)
            CJPayViewUtils.closeAllPages()
        } else if (countdownHelper?.hasReachedLimit() == true) {
            showStatus(2, false, true)
        } else {
            countdownHelper?.schedule()
        }
    }

    override fun showError() {
        showStatus(4, false, false)
    }

    override fun setEnabled(enable: Boolean) {
    }

    override fun clearState() {
        showStatus(5, false, false)
    }

    override fun refreshContent() {
        if (countdownHelper?.hasReachedLimit() == true) {
            showStatus(2, false, true)
        } else {
            countdownHelper?.schedule()
        }
    }

    override fun showEmpty() {
        // Success is rendered first. If presenter is null, showStatus returns without drawing
        // anything, but the timing below still runs.
        showStatus(1, false, false)
        val checkoutResponse = ShareData.checkoutResponse
        // For example, remain_time_s = 3 posts BackPressRunnable after 3000 ms, 0 triggers a back
        // press at once, and a missing checkout response (-1) or a negative value keeps the page
        // open.
        val remainTimeSeconds =
            if (checkoutResponse != null) checkoutResponse.data.cashdesk_show_conf.remain_time_s.toInt() else -1
        if (remainTimeSeconds > 0) {
            this.rootView.postDelayed(BackPressRunnable(this), (remainTimeSeconds * 1000).toLong())
        } else if (remainTimeSeconds == 0) {
            context?.let { (context as Activity).onBackPressed() }
        }
    }

    override fun dismiss() {
        // Timeout is shown with its button. The animation flag passed here is not read by
        // showStatus.
        showStatus(3, true, true)
    }

    /**
     * The amount views are always hidden here, so only the success branch of showStatus shows an
     * amount. When presenter is null, detailInfo keeps its current state.
     */
    fun updateDetailInfo() {
        totalValue.visibility = View.GONE
        totalUnit.visibility = View.GONE
        if (detailInfo != null) {
            val confirmResponse = presenter
            if (confirmResponse != null) {
                // A non-empty trade status message is shown in gray. An empty or null message
                // hides the detail line.
                if (!TextUtils.isEmpty(confirmResponse.data.trade_info.trade_status_desc_msg)) {
                    detailInfo.text = confirmResponse.data.trade_info.trade_status_desc_msg
                    detailInfo.setTextColor(detailInfo.context.resources.getColor(R.color.cj_pay_color_gray_153))
                    detailInfo.visibility = View.VISIBLE
                } else {
                    detailInfo.visibility = View.GONE
                }
            }
        }
    }

    // status: 1 succeeded, 2 processing, 3 timeout, 4 failed, 5 network timeout
    fun showStatus(num: Int, showAnimation: Boolean, showButton: Boolean) {
        // Only the network-timeout status (5) may render without a confirm response; every other
        // status reads presenter, and nothing renders without a context.
        if (presenter == null && num != 5 || context == null) {
            return
        }
        // The loading panel and the status panel are switched before branching, so every code that
        // passes the guard leaves the loading panel hidden.
        loadingOuterLayout.visibility = View.GONE
        statusLayout.visibility = View.VISIBLE
        // The nested ifs act as a when over num. A value outside 1..5 shows an empty status panel
        // and still reaches release() at the end.
        if (num != 1) {
            if (num != 2) {
                if (num != 3) {
                    if (num == 4) {
                        setStatus(
                            R.drawable.cj_pay_icon_pay_failed,
                            R.color.cj_pay_color_red,
                            context!!.resources.getString(R.string.cj_pay_integrated_failed),
                            showButton
                        )
                        updateDetailInfo()
                    } else if (num == 5) {
                        // The network-timeout status fills the views directly instead of calling
                        // setStatus. Because of that, its button and shadow are shown whatever
                        // showButton says.
                        statusIcon.setImageResource(R.drawable.cj_pay_icon_pay_timeout)
                        statusIconLayout.setBackgroundColor(context!!.resources.getColor(R.color.cj_pay_color_orange))
                        statusView.text = context!!.resources.getString(R.string.cj_pay_integrated_network_timeout)
                        statusButtonShadow.visibility = View.VISIBLE
                        statusButton.text = statusButton.context.resources.getString(R.string.cj_pay_i_know)
                        statusButton.visibility = View.VISIBLE
                        CJPayViewUtils.setSafeClickListener(statusButton) {
                            textCallback?.onTextChanged(statusButton.text.toString())
                        }
                        updateDetailInfo()
                    }
                } else {
                    setStatus(
                        R.drawable.cj_pay_icon_pay_timeout,
                        R.color.cj_pay_color_orange,
                        context!!.resources.getString(R.string.cj_pay_integrated_timeout),
                        showButton
                    )
                    updateDetailInfo()
                }
            } else {
                // WeChat H5 (MWEB) payment whose result is not confirmed yet
                if (!(context == null || presenter?.data?.trade_info?.ptcode != "wx" || ShareData.payInfoResponse?.data?.pay_params?.trade_type != "MWEB")
                ) {
                    // In this WeChat MWEB case, the status text and button are replaced by a
                    // two-line notice made of two strings joined by a newline.
                    statusIcon.setImageResource(R.drawable.cj_pay_cry_face_icon)
                    statusTextLayout.visibility = View.GONE
                    statusButton.visibility = View.GONE
                    statusButtonShadow.visibility = View.GONE
                    val context = detailInfo.context
                    if (context != null) {
                        detailInfo.text =
                            context.resources.getString(R.string.cj_pay_query_result_not_success) + "\n" + context.resources.getString(
                                R.string.cj_pay_going_to_confirm
                            )
                        detailInfo.setTextColor(context.resources.getColor(R.color.cj_pay_color_gray_161823_opacity_75))
                        detailInfo.visibility = View.VISIBLE
                    }
                    // The fragment is finished after 1500 ms. This branch repeats the release and
                    // back-view steps itself because it returns before the common tail of the
                    // method.
                    rootView.postDelayed(FragmentFinishRunnable(this), 1500.toLong())
                    release()
                    backView.visibility = View.VISIBLE
                    return
                }
                // Any other processing result takes the generic blue processing style.
                setStatus(
                    R.drawable.cj_pay_icon_pay_processing,
                    R.color.cj_pay_color_blue_4c99f3,
                    context!!.resources.getString(R.string.cj_pay_integrated_processing),
                    showButton
                )
                updateDetailInfo()
            }
        } else {
            setStatus(
                R.drawable.cj_pay_icon_pay_succeed,
                R.color.cj_pay_color_green,
                context!!.resources.getString(R.string.cj_pay_integrated_succeed),
                showButton
            )
            // This overrides the icon that setStatus just set. With the new loading flag on, an
            // AnimationDrawable is started. Otherwise the static icon and green background are set
            // again.
            if (SettingsManager2.getInstance().getBrandPromotionConfig().show_new_loading) {
                statusIcon.setImageResource(R.drawable.cj_pay_gif_result_success_loading_animal)
                (statusIcon.drawable as AnimationDrawable).start()
            } else {
                statusIcon.setImageResource(R.drawable.cj_pay_icon_pay_succeed)
                statusIconLayout.setBackgroundColor(context!!.resources.getColor(R.color.cj_pay_color_green))
            }
            // presenter is non-null here, because the guard returns on a null presenter for every
            // status except 5.
            val amount = presenter!!.data.trade_info.amount
            // A positive amount is formatted and shown together with its unit. An amount of zero
            // or less hides both views.
            if (amount > 0) {
                totalValue.text = ToastUtils2.formatAmount(amount)
                totalValue.visibility = View.VISIBLE
                totalUnit.visibility = View.VISIBLE
            } else {
                totalValue.visibility = View.GONE
                totalUnit.visibility = View.GONE
            }
        }
        // Every path that does not return early ends here, releasing the page and making the back
        // view visible.
        release()
        backView.visibility = View.VISIBLE
    }

    open fun setStatus(iconRes: Int, colorRes: Int, defaultStatusStr: String, showButton: Boolean) {
        // The icon and its background color are always set first. The text, the button label and
        // the click listener depend on the context.
        statusIcon.setImageResource(iconRes)
        statusIconLayout.setBackgroundColor(context!!.resources.getColor(colorRes))
        if (context != null) {
            statusView.text = defaultStatusStr
            statusButton.text = context!!.resources.getString(R.string.cj_pay_i_know)
            CJPayViewUtils.setSafeClickListener(statusButton) {
                textCallback?.onTextChanged(statusButton.text.toString())
            }
            // showButton toggles the button and its shadow together, so the two are always visible
            // or hidden as a pair.
            if (showButton) {
                statusButton.visibility = View.VISIBLE
                statusButtonShadow.visibility = View.VISIBLE
                return
            }
            statusButton.visibility = View.GONE
            statusButtonShadow.visibility = View.GONE
        }
    }
}
