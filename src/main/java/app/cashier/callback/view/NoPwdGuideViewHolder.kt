/*
 * Fills a guide screen from CashierCompleteInfo.nopwd_guide_info each time bindData is called. It
 * first hands button text and fixed string resources to the inherited bindData. It then sets up
 * the common views and the protocol text. Finally it sets the title and an optional subtitle whose
 * styling depends on guide_style.
 */
package app.cashier.callback.view

import android.graphics.Rect
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import app.anim.ToastUtils2
import app.counter.bean.CashierCompleteInfo
import app.util.text.TextHelper
import com.quasavex.assistantphone.R

/**
 * 【角色】免密签约引导
 * 【用法】调用 bindData，根据接口返回数据更新UI展示
 */
class NoPwdGuideViewHolder(view: View) : GuideViewHolderBase(view) {
    override fun bindData(info: CashierCompleteInfo?) {
        // Null info or a null nopwd_guide_info leaves every view untouched.
        if (info == null || info.nopwd_guide_info == null) return

        val guideInfo = info.nopwd_guide_info

        bindData(
            guideInfo.button_text,
            null,
            false,
            TextHelper.getResourceString(context, "context", R.string.cj_pay_password_free_skip),
            true,
            false,
            R.color.cj_pay_color_gray_161823_opacity_75,
            16f,
            TextHelper.getResourceString(context, "context", R.string.cj_pay_payment),
            TextHelper.getResourceString(context, "context", R.string.cj_pay_succeed),
            false
        )

        setupCommonViews(false)

        // Padding is passed as Rect(left, top, right, bottom) = 16, 12, 16, 16 dp, converted to
        // pixels for the current screen.
        bindProtocolText(
            agreement,
            guideInfo.protocol_group_names,
            guideInfo.guide_message,
            guideInfo.protocol_list,
            12f,
            Rect(
                ToastUtils2.dpToPx(context, 16f),
                ToastUtils2.dpToPx(context, 12f),
                ToastUtils2.dpToPx(context, 16f),
                ToastUtils2.dpToPx(context, 16f)
            )
        )

        dividerLine.visibility = View.GONE
        title.text = guideInfo.title
        var subTitleText = ""
        val normalTextColor = R.color.cj_pay_color_gray_161823_opacity_75
        val grayTextColor = R.color.cj_pay_color_gray_161823_opacity_50
        val grayRowColor = R.color.cj_pay_color_gray_505158_20

        // TextUtils.equals accepts a null guide_style, which takes the else branch. Only the first
        // sub_guide_desc entry is used; an empty list or an empty first desc leaves the subtitle
        // as it was.
        if (TextUtils.equals(guideInfo.guide_style, "UpQuotaV2")) {
            if (guideInfo.sub_guide_desc.size > 0 && !guideInfo.sub_guide_desc[0].desc.isNullOrEmpty()) {
                // This style also sets a 14sp size and the grayTextColor resource before styling.
                subTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                subTitle.setTextColor(context.resources.getColor(grayTextColor))
                subTitleText = guideInfo.sub_guide_desc[0].desc
                subTitle.text = createColoredText(subTitleText, grayRowColor, false)
                subTitle.visibility = View.VISIBLE
            }
        } else {
            if (guideInfo.sub_guide_desc.size > 0 && !guideInfo.sub_guide_desc[0].desc.isNullOrEmpty()) {
                subTitleText = guideInfo.sub_guide_desc[0].desc
                subTitle.text = createColoredText(subTitleText, normalTextColor)
                subTitle.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Kotlin runs these initializers during construction, even though they are declared after
     * bindData.
     */
    val dividerLine: View = view.findViewById(R.id.cj_pay_bottom_divider_line)
    val subTitle: TextView = view.findViewById(R.id.pwd_related_guide_sub_title)
}
