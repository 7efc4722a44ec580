/*
 * Builds the fingerprint-enable guide screen from a GuideInfoProvider, doing all the work once in
 * the constructor. With a provider, it passes the button labels and header to the inherited
 * bindData. It restyles the fingerprint icon and sets the main guide text. It then rebuilds
 * securityTipLayout from the provider's sub guide list, adding one row per usable item: an icon
 * loaded through ImageLoader and a single-line text.
 */
package app.cashier.callback.view

import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.anim.ToastUtils2
import d.a.a.b.image.ImageLoader
import app.util.text.TextHelper
import com.android.ttcjpaysdk.base.theme.widget.GaltaNorFingerPrintIconView
import com.android.ttcjpaysdk.thirdparty.counter.fragment.GaltaNorFingerprintGuideFragment
import com.quasavex.assistantphone.R

/**
 * All binding happens in init, so the provider must be ready when the holder is built; a null
 * provider leaves every view at its layout defaults.
 */
class FingerprintOpenGuideViewHolder(
    view: View,
    val listener3: GaltaNorFingerprintGuideFragment.GuideInfoProvider?
) : GuideTitleViewHolder(view) {
    val guideTips: TextView = view.findViewById(R.id.tv_guide_tips)
    val fingerPrintIcon: GaltaNorFingerPrintIconView =
        view.findViewById(R.id.finger_print_icon)

    init {
        listener3?.run {
            // The cancel label falls back to the cj_pay_fingerprint_open_guide_cancel string when
            // the provider returns null or an empty string; the confirm label is passed through as
            // is.
            bindData(getConfirmBtnDesc(),
                null,
                false,
                if (getCancelBtnDesc().isNullOrEmpty()) TextHelper.getResourceString(
                    context,
                    "context",
                    R.string.cj_pay_fingerprint_open_guide_cancel
                ) else getCancelBtnDesc(),
                true,
                true,
                R.color.cj_pay_color_blue_04498D,
                16f,
                TextHelper.getResourceString(
                    context,
                    "context",
                    R.string.cj_pay_dy_pay
                ), null,
                true)

            // The 88 value sizes the gray circle and the 54 value the icon inside it; updateStyle
            // runs after all three properties are set, so it applies them together.
            val width = ToastUtils2.dipToPx(context, 88f)
            val height = ToastUtils2.dipToPx(context, 54f)
            fingerPrintIcon.withGrayCircleBg = true
            fingerPrintIcon.grayCircleSize = width
            fingerPrintIcon.iconSize = height
            fingerPrintIcon.updateStyle()

            (fingerPrintIcon.layoutParams as LinearLayout.LayoutParams).setMargins(
                0,
                ToastUtils2.dipToPx(context, 60f),
                0,
                0
            )
            fingerPrintIcon.visibility = View.VISIBLE
            guideTips.text = getGuideDesc()
            guideTips.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22f)
            val list = getSubGuideDesc()
            val marginTop = ToastUtils2.dipToPx(context, 7f)
            // Old rows are cleared before the empty check, so a null or empty sub guide list
            // leaves the tip area blank instead of keeping rows from earlier.
            securityTipLayout?.removeAllViews()
            if (list.isNullOrEmpty()) return@run
            // at most three sub guide items are shown
            var count = 0
            for (item in list) {
                // Items missing icon_url or desc are skipped and don't count toward the limit, and
                // the loop still walks the whole list; for example, [ok, no icon, ok, ok, ok]
                // shows the first, third and fourth items.
                if (count < 3 && !item.icon_url.isNullOrEmpty() && !item.desc.isNullOrEmpty()) {
                    count++
                    val tipContainer = LinearLayout(context).apply {
                        // Adding the row to its parent first gives it that parent's default layout
                        // params, which the next lines edit in place; the cast below needs them to
                        // be LinearLayout.LayoutParams.
                        securityTipLayout?.addView(this)
                        //设置layout属性
                        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                        (layoutParams as LinearLayout.LayoutParams).setMargins(
                            ToastUtils2.dipToPx(context, 24f),
                            marginTop,
                            ToastUtils2.dipToPx(context, 24f),
                            0
                        )
                    }

                    // icon
                    ImageView(context).apply {
                        tipContainer.addView(this)
                        //设置layout属性
                        layoutParams.width = ToastUtils2.dipToPx(context, 15f)
                        layoutParams.height = ToastUtils2.dipToPx(context, 15f)
                        (layoutParams as LinearLayout.LayoutParams).setMargins(0, 0, ToastUtils2.dipToPx(context, 8f), 0)
                        (layoutParams as LinearLayout.LayoutParams).gravity = Gravity.CENTER_VERTICAL
                        scaleType = ImageView.ScaleType.CENTER_CROP
                        // The icon starts GONE; the load result is handed to an
                        // ImageViewLoadCallback wrapping this view.
                        visibility = View.GONE
                        // load icon
                        ImageLoader.instance.loadBitmapWithCallback(item.icon_url, ImageViewLoadCallback(this))
                    }

                    // 文字
                    TextView(context).apply {
                        tipContainer.addView(this)
                        //设置layout属性
                        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                        (layoutParams as LinearLayout.LayoutParams).gravity = Gravity.CENTER_VERTICAL
                        gravity = Gravity.CENTER

                        setTextColor(context.resources.getColor(R.color.cj_pay_color_gray_161823_opacity_75))
                        setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
                        text = createColoredText(item.desc, R.color.cj_pay_color_gray_161823_opacity_75)
                        // The width is capped at the screen width minus 55 converted units, and
                        // longer text is cut to one line with a trailing ellipsis.
                        maxWidth = ToastUtils2.getScreenWidth(context) - ToastUtils2.dipToPx(context, 55f)
                        isSingleLine = true
                        ellipsize = TextUtils.TruncateAt.END
                    }
                }
            }
        }
    }
}
