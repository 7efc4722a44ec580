/*
 * Base for guide view holders that share an icon, title, agreement text and insurance tips view.
 * Subclasses implement bindData and call setupCommonViews, which styles the title through the
 * overridable getters. It also sets the insurance tips visibility and the button layout's height
 * and margins.
 */
package app.cashier.callback.view

import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.anim.CashierUtils
import app.anim.ToastUtils2
import app.counter.bean.CashierCompleteInfo
import app.settings.SettingsManager2
import app.settings.config.AccountInsuranceConfig
import com.android.ttcjpaysdk.base.ui.widget.InsuranceTipsView
import com.quasavex.assistantphone.R

abstract class GuideViewHolderBase(view: View) : GuideTitleViewHolder(view) {
    // common views
    val icon: ImageView = view.findViewById(R.id.pwd_related_guide_icon)
    val title: TextView = view.findViewById(R.id.pwd_related_guide_title)
    val agreement: TextView = view.findViewById(R.id.cj_pay_guide_agreement)
    val insuranceView: InsuranceTipsView = view.findViewById(R.id.cj_pay_guide_insurance_view)
    /**
     * Read once from SettingsManager2 in init, so later setting changes don't reach an existing
     * holder.
     */
    val insuranceConfig: AccountInsuranceConfig

    /**
     * True for every holder except GuideSubViewHolder instances, unless a subclass overrides it.
     */
    open fun isTextBold(): Boolean {
      return this !is GuideSubViewHolder
    }
    open fun getTextSize(): Float {
        return 22f
    }
    open fun getTextColor(): Int {
        return context.resources.getColor(R.color.cj_pay_color_gray_161823_opacity_90)
    }
    open fun getTopBarHeight(): Int {
        return ToastUtils2.dipToPx(context, 44f)
    }

    init {
        // data
        insuranceConfig = SettingsManager2.getInstance().accountInsuranceConfig
    }

    abstract fun bindData(info: CashierCompleteInfo?)

    /**
     * Tips show only when the caller passes false and the config flag is set. The bottom margin is
     * 16 when either flag is true, else 28, so false/false hides the tips and uses 28.
     */
    fun setupCommonViews(showInsuranceView: Boolean) {
        // title
        title.run {
            setTextColor(getTextColor())
            setTextSize(TypedValue.COMPLEX_UNIT_SP, getTextSize())
            if (isTextBold()) {
                CashierUtils.setBoldText(this)
            }
        }

        // insurance tips
        insuranceView.visibility = if (!showInsuranceView && insuranceConfig.show) View.VISIBLE else View.GONE

        // margin
        (guideButtonLayout.layoutParams as? FrameLayout.LayoutParams)?.apply {
            // The safe cast above skips height and margins when guideButtonLayout's params aren't
            // FrameLayout.LayoutParams.
            height = getTopBarHeight()
            setMargins(
                ToastUtils2.dipToPx(context, 16f),
                0,
                ToastUtils2.dipToPx(context, 16f),
                ToastUtils2.dipToPx(context, if (showInsuranceView || insuranceConfig.show) 16f else 28f)
            )
        }
    }
}
