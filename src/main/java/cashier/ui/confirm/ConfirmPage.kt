/*
 * Drives a payment confirmation screen. Its views are looked up once from the content view.
 * bindData stores the checkout response and fills in the product name, title, amount colour and
 * visibility, and confirm label, then swaps the loading spinner's drawable. The stored response
 * lives in the inherited checkoutResponse. The button label also depends on methodShowType and on
 * ShareData.checkoutResponse. updateConfirmButton does nothing until bindData has stored a
 * non-null response, so bindData has to come first.
 */
package cashier.ui.confirm

import app.settings.SettingsManager2

import android.app.Activity
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Rect
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.pay.cashdesk.integrated.counter.data.ShareData
import app.cashdesk.model.CheckoutResponse
import app.cashier.payresult.BasePage
import com.android.ttcjpaysdk.base.theme.widget.GaltaNorCustomButton
import com.android.ttcjpaysdk.base.ui.GaltaNorLoadingView
import com.quasavex.assistantphone.R
import app.anim.ToastUtils2
import app.util.text.TextHelper
import app.util.CJPayViewUtils

class ConfirmPage(contentView: View) : BasePage(contentView) {
    /**
     * Every view is resolved from contentView when the page is built, so each id must exist in
     * that layout or the non-null lookups fail.
     */
    private val rootView = contentView.findViewById<RelativeLayout>(R.id.cj_pay_payment_confirm_root_view)
    private val loadingContainer = contentView.findViewById<FrameLayout>(R.id.cj_pay_loading_outer_layout)
    private val backButton = contentView.findViewById<ImageView>(R.id.cj_pay_back_view)
    private val titleView = contentView.findViewById<TextView>(R.id.cj_pay_middle_title)
    private val amountView = contentView.findViewById<TextView>(R.id.cj_pay_total_value)
    private val unitView = contentView.findViewById<TextView>(R.id.cj_pay_unit)
    private val rightTextView = contentView.findViewById<TextView>(R.id.cj_pay_right_text_view)
    private val confirmButton = contentView.findViewById<GaltaNorCustomButton>(R.id.cj_pay_confirm)
    private val paymentListView = contentView.findViewById<RecyclerView>(R.id.cj_pay_payment_list_view)
    private val loadingView = contentView.findViewById<ProgressBar>(R.id.cj_pay_confirm_loading)
    private val productNameView = contentView.findViewById<TextView>(R.id.cj_pay_product_name)
    private val galtaNorActivityLoadingView = contentView.findViewById<GaltaNorLoadingView>(R.id.cj_pay_activity_loading_view)
    private val totalValueLayout = contentView.findViewById<RelativeLayout>(R.id.cj_pay_total_value_layout)


    override val root: View
        get() = rootView

    override val listView: RecyclerView
        get() = paymentListView

    /**
     * The response must be non-null, because the product name is read with a non-null assertion
     * before any null-safe branch runs.
     */
    override fun bindData(response: CheckoutResponse?) {

        this.checkoutResponse = response

        // confirm view
        backButton.setImageResource(R.drawable.cj_pay_icon_titlebar_left_close)

        // This throws if response is null, and it runs ahead of the guarded block below.
        productNameView.text = checkoutResponse!!.data.trade_info.trade_name
        // Resets the title to its large, centred style, undoing any countdown styling from
        // setTitleText.
        updateTitle()

        checkoutResponse?.let {
            // amount view
            try {
                val amountColor = it.data.cashdesk_show_conf.theme.amount_color
                // A configured colour that Color.parseColor cannot parse throws, and the catch
                // falls back to the same default grey used for an empty value.
                if (!TextUtils.isEmpty(amountColor)) {
                    amountView.setTextColor(Color.parseColor(amountColor))
                    unitView.setTextColor(Color.parseColor(amountColor))
                } else {
                    amountView.setTextColor(Color.parseColor("#222222"))
                    unitView.setTextColor(Color.parseColor("#222222"))
                }
            } catch (e: Exception) {
                amountView.setTextColor(Color.parseColor("#222222"))
                unitView.setTextColor(Color.parseColor("#222222"))
            }

            val typeface = CJPayViewUtils.getTypeface(context)
            if (typeface != null) {
                unitView.setTypeface(typeface)
            }

            // A zero or negative trade_amount hides both the amount and its unit instead of
            // showing a formatted zero.
            if (it.data.trade_info != null && it.data.trade_info.trade_amount > 0) {
                amountView.text = ToastUtils2.formatAmount(it.data.trade_info.trade_amount)
                amountView.visibility = View.VISIBLE
                unitView.visibility = View.VISIBLE
            } else {
                amountView.visibility = View.GONE
                unitView.visibility = View.GONE
            }
        }

        // Sets the resting label for the confirm button now that a response is stored.
        updateConfirmButton(false)

        // This local loadingView is a different view (cj_pay_loading_view inside the container)
        // from the cj_pay_confirm_loading field.
        val loadingContainer: FrameLayout = this.loadingContainer
        val loadingView = loadingContainer.findViewById<ProgressBar>(R.id.cj_pay_loading_view)

        // This flag chooses between the animated drawable and the plain circle drawable below.
        val showNewAnim = SettingsManager2.getInstance().brandPromotionConfig.show_new_loading

        // 保存当前位置
        val lastBounds = loadingView?.indeterminateDrawable?.bounds ?: Rect()

        // A freshly loaded drawable has its own bounds, so the saved bounds are copied onto it.
        // When there was no previous drawable, the bounds are an empty Rect.
        loadingView?.indeterminateDrawable = if (showNewAnim) loadingContainer.context?.resources?.getDrawable(R.drawable.cj_pay_gif_loading_animal) else loadingContainer.context?.resources?.getDrawable(R.drawable.cj_pay_bg_loading_circle)
        loadingView?.indeterminateDrawable?.bounds = lastBounds
        // Leaves the spinner VISIBLE after a brief INVISIBLE step that follows the drawable swap.
        loadingView?.visibility = View.INVISIBLE
        loadingView?.visibility = View.VISIBLE

    }

    /**
     * Switches from the loading state to the content state and restores the normal button label.
     */
    override fun showContent() {
        loadingContainer.visibility = View.GONE
        backButton.visibility = View.VISIBLE
        loadingView.visibility = View.GONE
        updateConfirmButton(false)
    }

    override fun bindClickListeners() {
        CJPayViewUtils.setSafeClickListener(backButton) {
            context?.let {
                // The flag is set even when the context is not an Activity, in which case nothing
                // else happens.
                backPressed = true
                if (it is Activity) {
                    it.onBackPressed()
                }
            }
        }
        CJPayViewUtils.setSafeClickListener(confirmButton) {
            callback?.requestPay()
        }
    }

    /**
     * Styles the title as small grey text and centres it by hand with a left margin. With a 1080
     * px screen and a text width of 201.5, the margin is (1080 − 201.5) = 878.5, then 878 after
     * toInt, then 439. An empty time gives a margin of half the screen width.
     */
    override fun setTitleText(time: String){
        titleView.setTextColor(ContextCompat.getColor(context,R.color.cj_pay_color_gray_153))
        titleView.setTextSize(1, 14F)
        val measureText = if (!TextUtils.isEmpty(time)) (titleView.paint.measureText(time)) else 0F
        val marginLeft = (ToastUtils2.getScreenWidth(context) - measureText).toInt() / 2
        val layoutParams = titleView.getLayoutParams() as FrameLayout.LayoutParams
        layoutParams.setMargins(marginLeft, 0, 0, 0)
        layoutParams.gravity = Gravity.LEFT or Gravity.CENTER_VERTICAL
        titleView.setText(time)
    }

    override fun setBackVisible(visible: Boolean) {
        if (visible)
            backButton.visibility = View.VISIBLE
        else
            backButton.visibility = View.GONE
    }

    override fun setConfirmEnabled(enabled: Boolean) {
        confirmButton.isEnabled = enabled
    }

    /**
     * Title precedence is ShareData.hostInfo.titleStr first, then the configured cashier_title,
     * then the default payment string. It also resets the margins and gravity that setTitleText
     * changed.
     */
    override fun updateTitle() {
        val layoutParams = titleView.getLayoutParams() as FrameLayout.LayoutParams
        layoutParams.setMargins(0, 0, 0, 0)
        layoutParams.gravity = Gravity.CENTER
        titleView.setTextColor(ContextCompat.getColor(context, R.color.cj_pay_color_black_34))
        titleView.setTextSize(1, 17F)
        if (!TextUtils.isEmpty(ShareData.hostInfo?.titleStr)) {
            titleView.setText(ShareData.hostInfo?.titleStr)
        } else {
            val defaultTitle = TextHelper.getResourceString(context, "context", R.string.cj_pay_payment)
            var customTitle = SettingsManager2.getInstance().titleConfig.cashier_title
            if (customTitle.length > 0) {
                titleView.setText(customTitle)
            } else {
                titleView.setText(defaultTitle)
            }
        }
    }

    override fun setLoadingVisible(visible: Boolean) {
        if (visible)
            loadingView.visibility = View.VISIBLE
        else
            loadingView.visibility = View.GONE
    }

    override fun setLoadingContainerVisible(visible: Boolean) {
        if (visible)
            loadingContainer.visibility = View.VISIBLE
        else
            loadingContainer.visibility = View.GONE
    }

    /**
     * When isLoading is true the label is cleared. Otherwise a label is chosen from the method
     * type and the response.
     */
    override fun updateConfirmButton(isLoading: Boolean) {
        if (context == null || checkoutResponse == null) {
            return
        }
        if (isLoading) {
            confirmButton.text = ""
        } else {
            val confirmType = methodShowType
            // methodShowType 3 or 4 always shows the add-bank-card label, whatever
            // confirm_btn_desc says.
            val btnDesc = if (confirmType == 3 || confirmType == 4) {
                context!!.resources.getString(R.string.cj_pay_add_bank_card)
            } else if (TextUtils.isEmpty(checkoutResponse!!.data.cashdesk_show_conf.confirm_btn_desc)) {
                context!!.resources.getString(R.string.cj_pay_confirm)
            } else {
                checkoutResponse!!.data.cashdesk_show_conf.confirm_btn_desc
            }

            confirmButton.text = btnDesc

            val response = ShareData.checkoutResponse
            // For sign-and-pay this overrides whatever label was chosen above; the check reads
            // ShareData.checkoutResponse, not the bound response.
            if (!response.data.isSignAndPay()) {
                // do nothing
            } else {
                confirmButton.text = context.resources.getString(R.string.cj_pay_integrated_counter_confirm_pay_signed)
            }

        }
    }

    /**
     * Configuration changes are accepted without adjusting the layout.
     */
    override fun onConfigurationChanged(configuration: Configuration?) {
    }

}
