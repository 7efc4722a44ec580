/*
 * Configures the one-step no-password confirm dialog from the verify params and reports user
 * actions through the base listener. The constructor picks one of two layouts. With combined
 * payment rows, it shows the amount, an optional discount and the rows in a 280×260dp box and
 * hides the title. Otherwise it folds the amount into the confirm label and uses a 280×176dp box
 * that keeps the title. onCheckedChanged switches between a loading state and an interactive
 * state, and showGuide toggles the checkbox and its tip together.
 */
package app.pay.nopwd.onestep

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.android.ttcjpaysdk.thirdparty.verify.provider.CJPayVerifyProvider
import app.util.CJPayViewUtils.dpToPx
import app.util.setDebouncedClick
import com.android.ttcjpaysdk.base.theme.widget.GaltaNorCircleCheckBox
import com.quasavex.assistantphone.R

/**
 * 一步免密支付确认弹窗，展示金额、组合支付信息和免密勾选框
 */
internal class OneStepPayView(contentView: View, @LayoutRes layoutId: Int,
                              private val showAmountFlag: Boolean?, private val amountText: String?,
                              private val payParams: CJPayVerifyProvider.VerifyParams?) :
        OneStepDialogBase(contentView, layoutId) {
    val oneStepLayout: ViewGroup = contentView.findViewById(R.id.cj_pay_one_step_layout)
    val confirmLayout: RelativeLayout = contentView.findViewById(R.id.cj_pay_one_step_confirm)
    val closeButton: ImageView = contentView.findViewById(R.id.cj_pay_one_step_close)
    val loadingView: ProgressBar = contentView.findViewById(R.id.cj_pay_one_step_loading)
    val circleCheckBox: GaltaNorCircleCheckBox = contentView.findViewById(R.id.cj_pay_one_step_checkbox)
    val confirmText: TextView = contentView.findViewById(R.id.tv_no_pwd_confirm)
    val checkboxText: TextView = contentView.findViewById(R.id.cj_pay_one_step_checkbox_text)
    val titleText: TextView = contentView.findViewById(R.id.cj_pay_one_step_title)

    val amountView = AmountView(contentView, payParams?.getPayInfo())
    val infoView = DiscountHolder(contentView, payParams?.getPayInfo())
    val combineInfoView = CombineInfoView(contentView, payParams?.getPayInfo())

    init {
        // 初始化控件
        circleCheckBox.setWithCircleWhenUnchecked(true)
        circleCheckBox.setIESNewStyle(true)
        circleCheckBox.setChecked(false)
        // The default checkbox text stays unless the account info supplies a non-empty tip.
        payParams?.getPayAccountInfo()?.tips_checkbox?.let {
            if (it.isNotEmpty()) {
                checkboxText.text = it
            }
        }
        // 金额、折扣信息的展示
        val lytHeight: Int
        // A null or empty combine list counts as a single payment method.
        if ((payParams?.getPayInfo()?.combine_show_info?.size ?: 0) > 0) {
//            若为组合支付
            confirmText.text = context.resources?.getString(R.string.cj_pay_confirm_no_pwd)
            amountView.setAmountVisibility(View.VISIBLE)
            // The discount shows only when the trade amount is non-empty and voucher_type is
            // neither "0" nor "10". The first combine row then sits 16dp below it instead of 20dp.
            if (payParams?.getPayInfo()?.let {
                        it.real_trade_amount.isNotEmpty() && it.voucher_type != "0" && it.voucher_type != "10"
                    } == true) {
                infoView.setDiscountVisibility(View.VISIBLE)
                combineInfoView.firstMargin = dpToPx(16F, context)
            } else {
                infoView.setDiscountVisibility(View.GONE)
                combineInfoView.firstMargin = dpToPx(20F, context)
            }
            // firstMargin is set above because renderCombineItems reads it when building the rows.
            combineInfoView.renderCombineItems()
            combineInfoView.showCombineInfo()
            titleText.visibility = View.GONE
            lytHeight = dpToPx(260F, context)
        } else {
//            若为单一支付方式
            confirmText.text = if ((showAmountFlag == true && !amountText.isNullOrEmpty())) {
                (context.resources?.getString(R.string.cj_pay_confirm_no_pwd) + " " +
                        context.resources.getString(R.string.cj_pay_currency_unit) + amountText)
            } else {
                context.resources?.getString(R.string.cj_pay_confirm_no_pwd)
            }
            amountView.setAmountVisibility(View.GONE)
            infoView.setDiscountVisibility(View.GONE)
            combineInfoView.hideCombineInfo()
            titleText.visibility = View.VISIBLE
            lytHeight = dpToPx(176F, context)
        }

        val oneStepParams = FrameLayout.LayoutParams(dpToPx(280F, context), lytHeight)
        oneStepParams.gravity = Gravity.CENTER
        oneStepLayout.layoutParams = oneStepParams

        closeButton.setDebouncedClick {
            listener?.onClose()
        }
        circleCheckBox.setDebouncedClick {
            // Flips the state here, then reports it, so onToggle receives the state after the
            // click.
            circleCheckBox.setChecked(!circleCheckBox.checkBox.isChecked)
            listener?.onToggle(circleCheckBox.checkBox.isChecked)
        }
        confirmLayout.setDebouncedClick {
            listener?.onSubmit()
        }
    }

    override fun onCheckedChanged(isChecked: Boolean) {
        // While true, the spinner replaces the label, and the confirm area, close button and
        // checkbox stop taking clicks, so no further submit, close or toggle events reach the
        // listener. False restores all three.
        if (isChecked) {
            loadingView.visibility = View.VISIBLE
            confirmText.visibility = View.GONE
            listOf(confirmLayout, closeButton, circleCheckBox).forEach { view ->
                view.isClickable = false
            }
        } else {
            loadingView.visibility = View.GONE
            confirmText.visibility = View.VISIBLE
            listOf(confirmLayout, closeButton, circleCheckBox).forEach { view ->
                view.isClickable = true
            }
        }
    }

    override fun showGuide(isShow: Boolean) {
        val visibility = if (isShow) View.VISIBLE else View.GONE
        circleCheckBox.visibility = visibility
        checkboxText.visibility = visibility
    }
}
