/*
 * Fills the result guide screen from CashierCompleteInfo.result_guide_info. bindData sets the
 * title bar buttons and header through the inherited bindData. It applies the common styling with
 * insurance tips hidden and binds the protocol text. It then fills the title, subtitle, picture,
 * optional subtitle icon, flash light and voucher amount. The picture and subtitle icon arrive
 * later through ImageLoader callbacks that set a bitmap only when one loaded, so a failed load
 * leaves the view as it was.
 */
package app.cashier.callback.view

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.anim.CashierUtils
import app.anim.ToastUtils2
import app.counter.bean.CashierCompleteInfo
import d.a.a.b.image.ImageLoader
import app.util.CJPayViewUtils
import com.android.ttcjpaysdk.base.ui.widget.FlashLightingView
import com.quasavex.assistantphone.R
import app.cashier.model.ResultGuideInfo

class ResultGuideViewHolder(view: View) : GuideViewHolderBase(view) {
    val bottomDividerLine: View = view.findViewById(R.id.cj_pay_bottom_divider_line)
    val subTitle: TextView = view.findViewById(R.id.pwd_related_guide_sub_title)
    val subGuideIcon: ImageView = view.findViewById(R.id.iv_sub_guide_icon)
    val picture: ImageView = view.findViewById(R.id.pwd_related_guide_picture)
    val flashLight: FlashLightingView = view.findViewById(R.id.cj_pay_flashlight)
    val discountAmount: TextView = view.findViewById(R.id.tv_discount_amount)
    val cny: TextView = view.findViewById(R.id.tv_cny)
    /**
     * Height and text size repeat the base defaults; the title differs only in color and in not
     * being bolded.
     */
    override fun getTopBarHeight(): Int {
        return ToastUtils2.dipToPx(context, 44f)
    }
    override fun getTextColor(): Int {
        return context.resources.getColor(R.color.cj_pay_color_black_161823)
    }
    override fun getTextSize(): Float {
        return 22f
    }

    override fun isTextBold(): Boolean {
        return false
    }

    override fun bindData(info: CashierCompleteInfo?) {
        // A null info returns before any view is touched, keeping whatever the views already show.
        if (info == null) return
        val guideInfo = info.result_guide_info
        // A null guide info still binds the buttons with null texts. The cancel button goes right
        // only when cancel_btn_location equals "right"; null or any other value gives false.
        bindData(guideInfo?.confirm_btn_desc,
            R.drawable.cj_pay_icon_titlebar_left_close_noise_reduction,
            false,
            guideInfo?.cancel_btn_desc,
            true,
            guideInfo?.cancel_btn_location == "right",
            R.color.cj_pay_color_gray_161823_opacity_75,
            24f,
            guideInfo?.header_desc,
            null,
            false)

        // Passing true hides the insurance tips and fixes the button layout's bottom margin at 16.
        setupCommonViews(true)

        bindProtocolText(
            agreement,
            guideInfo?.protocol_group_names,
            guideInfo?.guide_message,
            guideInfo?.protocol_list, 13f,
            Rect(
                ToastUtils2.dipToPx(context, 16f),
                ToastUtils2.dipToPx(context, 16f),
                ToastUtils2.dipToPx(context, 16f),
                ToastUtils2.dipToPx(context, 16f)
                )
        )
        bottomDividerLine.visibility = View.GONE

        guideInfo?.run {
            icon.visibility = View.GONE
            titleView.text = this.header_desc
            this@ResultGuideViewHolder.title.run {
                // set text
                text = guideInfo.title
                // Reassigning layoutParams after editing topMargin makes the view request a new
                // layout.
                val params = layoutParams as LinearLayout.LayoutParams
                params.topMargin = ToastUtils2.dipToPx(context, 40f)
                layoutParams = params
            }
            subTitle.run {
                visibility = View.VISIBLE
                setTextColor(context.resources.getColor(R.color.cj_pay_color_gray_161823_opacity_50))
                text = createColoredText(guideInfo.sub_title, R.color.cj_pay_color_gray_505158_opacity_20, false)
                textSize = 14f
            }

            //中间图片，高度为屏幕宽度的0.48
            val pictureWidth = ToastUtils2.getScreenWidth(picture.context)
            picture.run {
                visibility = View.VISIBLE
                (layoutParams as RelativeLayout.LayoutParams).run {
                    height = (pictureWidth * 0.48).toInt()
                    width = ViewGroup.LayoutParams.MATCH_PARENT
                }
                // 图片
                ImageLoader.instance.loadBitmap(guideInfo.pic_url,
                    PicBitmapCallback(guideInfo, this@ResultGuideViewHolder))
            }

            // An unparsable color string throws IllegalArgumentException, which is swallowed so
            // the gray set above stays.
            if (!guideInfo.sub_title_color.isNullOrEmpty()) {
                try {
                    subTitle.setTextColor(Color.parseColor(guideInfo.sub_title_color))
                } catch (e: IllegalArgumentException) {
                }
            }
            // The icon becomes visible only if a bitmap loads, but the subtitle is bolded whenever
            // an icon URL is present, even if loading fails.
            if (!guideInfo.sub_title_icon_url.isNullOrEmpty()) {
                ImageLoader.instance.loadBitmap(guideInfo.sub_title_icon_url,
                    object : ImageLoader.ImageLoadCallback {
                        override fun onLoaded(url: Bitmap?) {
                            (if (url == null) {
                                null
                            } else {
                                subGuideIcon
                            })?.apply {
                                setImageBitmap(url)
                                visibility = View.VISIBLE
                            }
                        }
                    })
                CashierUtils.setBoldText(subTitle)
            }

            // The flash light is only ever made visible here, never hidden.
            if (guideInfo.is_button_flick) {
                flashLight.visibility = View.VISIBLE
            }


            //显示抵扣信息
            guideInfo.voucher_amount?.takeIf { it.isNotEmpty() }?.let { amount ->
                discountAmount.run {
                    // When no typeface is returned, the text keeps its current one.
                    CJPayViewUtils.getTypeface(context)?.apply {
                        typeface = this
                    }
                    text = amount
                    visibility = View.VISIBLE
                }
                cny.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Sets the bitmap only when it is non-null, so a failed load keeps the picture's current
     * drawable.
     */
    class PicBitmapCallback(guideInfo: ResultGuideInfo, val holder: ResultGuideViewHolder) : ImageLoader.ImageLoadCallback {
        override fun onLoaded(bitmap: Bitmap?) {
            holder.picture.run {
                (when (bitmap) {
                    null -> null
                    else -> holder.picture
                })?.setImageBitmap(bitmap)
            }
        }
    }
}
