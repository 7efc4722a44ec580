/*
 * Fills a guide screen's views once, during construction, from an optional provider of strings and
 * flags. The icon height is always set from the screen width. Every other step runs only when a
 * provider is present, and each one shows its view only when its value is non-empty. Button and
 * header text go to the inherited bindData. Two images load asynchronously into
 * GuideIconLoadCallback and SubIconLoadCallback, which read this holder's public view fields.
 */
package app.cashier.callback.view

import android.graphics.Color
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.anim.CashierUtils
import app.anim.ToastUtils2
import d.a.a.b.image.ImageLoader
import app.util.text.TextHelper
import app.util.CJPayViewUtils
import com.android.ttcjpaysdk.base.ui.widget.FlashLightingView
import com.android.ttcjpaysdk.thirdparty.counter.fragment.GaltaNorFingerprintGuideFragment
import com.quasavex.assistantphone.R

/**
 * 【角色】开启指纹支付引导
 * 【用法】根据传入的引导配置更新界面展示
 */
class FingerprintGuideViewHolder(
    view: View,
    val fragmentListener: GaltaNorFingerprintGuideFragment.GuideInfoProvider?
) : GuideTitleViewHolder(view) {
    /**
     * Initializers run in declaration order before init, so every view is found before init uses
     * it.
     */
    val dividerLine: View = view.findViewById(R.id.cj_pay_bottom_divider_line)
    val guideTitle: TextView = view.findViewById(R.id.tv_guide_tips_atmospherics)
    val guideSubTitle: TextView = view.findViewById(R.id.tv_sub_guide_tips_atmospherics)
    val subIcon: ImageView = view.findViewById(R.id.iv_sub_guide_icon)
    val guideIcon: ImageView = view.findViewById(R.id.iv_guide_atmospherics)
    val flashLighting: FlashLightingView = view.findViewById(R.id.cj_pay_flashlight)
    val discountAmount: TextView = view.findViewById(R.id.tv_discount_amount)
    val cnyLabel: TextView = view.findViewById(R.id.tv_cny)

    init {
        val guideSubTitleText: String?
        val guideLayoutParam: LinearLayout.LayoutParams = guideIcon.layoutParams as LinearLayout.LayoutParams
        // Height is 48% of screen width, truncated: a screen 1080 px wide gives 518 px. The cast
        // needs the icon's parent to be a LinearLayout.
        guideLayoutParam.height = (ToastUtils2.getScreenWidth(context) * 0.48).toInt()
        guideLayoutParam.width = ViewGroup.LayoutParams.MATCH_PARENT
        // Without a provider, only the icon sizing above applies.
        if (fragmentListener != null) {
            dividerLine.visibility = View.GONE
            val location = fragmentListener.cancelBtnLocation
            // Buttons are bound only when the cancel location and the cancel description are both
            // non-empty.
            if (!location.isNullOrEmpty()) {
                val cancelBtnDesc = fragmentListener.cancelBtnDesc
                if (!cancelBtnDesc.isNullOrEmpty()) {
                    val confirmBtnDesc = fragmentListener.confirmBtnDesc
                    val cancelBtnDesc = fragmentListener.cancelBtnDesc
                    // Only the exact string "right" gives true; "Right" or "left" gives false.
                    val cancelRight = "right" == fragmentListener.cancelBtnLocation
                    // A null or empty header falls back to the cj_pay_pay_success string resource.
                    val fingerprintHeaderText = if (!fragmentListener.headerDesc.isNullOrEmpty()) {
                        fragmentListener.headerDesc
                    } else {
                        TextHelper.getResourceString(context, "context", R.string.cj_pay_pay_success)
                    }
                    bindData(confirmBtnDesc, null, false, cancelBtnDesc, true, cancelRight,
                        R.color.cj_pay_color_gray_161823_opacity_75, 24f, null, fingerprintHeaderText, false)
                }
            }
            val picUrl = fragmentListener.picUrl
            if (!picUrl.isNullOrEmpty()) {
                ImageLoader.instance.loadBitmap(picUrl, GuideIconLoadCallback(this))
            }
            val voucherAmount = fragmentListener.voucherAmount
            // The currency label is shown together with the amount. Without a custom typeface, the
            // default font stays.
            if (!voucherAmount.isNullOrEmpty()) {
                val parent = discountAmount.context
                val font = CJPayViewUtils.getTypeface(parent)
                if (font != null) {
                    discountAmount.typeface = font
                }
                discountAmount.text = voucherAmount
                discountAmount.visibility = View.VISIBLE
                cnyLabel.visibility = View.VISIBLE
            }
            val guideTitleText = fragmentListener.title
            if (!guideTitleText.isNullOrEmpty()) {
                guideTitle.text = guideTitleText
                guideTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22f)
                guideTitle.visibility = View.VISIBLE
                CashierUtils.setBoldText(guideTitle)
            }
            val subTitle = fragmentListener.subTitle
            if (!subTitle.isNullOrEmpty()) {
                guideSubTitle.text = subTitle
                guideSubTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                guideSubTitleText = subTitle
                // Replaces the plain text set just above with the result of the inherited
                // createColoredText.
                guideSubTitle.text = createColoredText(guideSubTitleText, R.color.cj_pay_color_gray_505158_20, false)
                guideSubTitle.visibility = View.VISIBLE
            }
            val subTitleColor = fragmentListener.subTitleColor
            if (!subTitleColor.isNullOrEmpty()) {
                // Color.parseColor throws IllegalArgumentException for strings like "blue1". The
                // catch keeps the current colour rather than failing construction.
                try {
                    guideSubTitle.setTextColor(Color.parseColor(subTitleColor))
                } catch (e: IllegalArgumentException) {
                }
            }
            val subTitleIcon = fragmentListener.subTitleIcon
            if (!subTitleIcon.isNullOrEmpty()) {
                // Bold is applied at once, whether or not the icon ever loads.
                ImageLoader.instance.loadBitmap(subTitleIcon, SubIconLoadCallback(this))
                CashierUtils.setBoldText(guideSubTitle)
            }
            val isButtonFlick = fragmentListener.isButtonFlick
            // Only turns the effect on; false leaves the layout's visibility as it is.
            if (isButtonFlick) {
                flashLighting.visibility = View.VISIBLE
            }
        }
    }
}
