/*
 * Fills the sub-guide card shown after a cashier result from
 * CashierCompleteInfo.result_guide_info, and supplies a fixed top bar height, text color and text
 * size through overrides. bindData first passes the header, button and side text to the shared
 * eleven-argument bindData and the agreement line to bindProtocolText. It then sets the title,
 * subtitle, banner picture, optional icon, flashing light and voucher amount itself. Both images
 * arrive through ImageLoader callbacks, so they may appear after bindData returns. The optional
 * icon, flashlight and voucher views are only ever switched to visible here, so their hidden state
 * comes from the layout.
 */
package app.cashier.callback.view

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import app.anim.CashierUtils
import app.anim.ToastUtils2
import app.counter.bean.CashierCompleteInfo
import app.util.CJPayViewUtils
import com.android.ttcjpaysdk.base.ui.widget.FlashLightingView
import com.quasavex.assistantphone.R
import d.a.a.b.image.ImageLoader

class GuideSubViewHolder(view: View) : GuideViewHolderBase(view) {
    private val dividerLine = view.findViewById<View>(R.id.cj_pay_bottom_divider_line)
    private val subTitleView = view.findViewById<TextView>(R.id.pwd_related_guide_sub_title)
    private val pictureView = view.findViewById<ImageView>(R.id.pwd_related_guide_picture)
    private val discountAmountView = view.findViewById<TextView>(R.id.tv_discount_amount)
    private val cnyView = view.findViewById<TextView>(R.id.tv_cny)
    private val subGuideIcon = view.findViewById<ImageView>(R.id.iv_sub_guide_icon)
    private val flashLightView = view.findViewById<FlashLightingView>(R.id.cj_pay_flashlight)
    /**
     * 44dp, passed through ToastUtils2.dpToPx with this holder's context.
     */
    override fun getTopBarHeight(): Int {
        return  ToastUtils2.dpToPx(context, 44.0f)
    }

    override fun getTextColor(): Int {
        return context.resources.getColor(R.color.cj_pay_color_black_161823)
    }

    /**
     * Returned as a bare float with no unit attached, so its meaning depends on how the caller
     * applies it.
     */
    override fun getTextSize(): Float {
        return 22.0f
    }

    /**
     * Does nothing when cashierInfo or its result_guide_info is null, because every view change
     * below depends on result_guide_info being present.
     */
    override fun bindData(cashierInfo: CashierCompleteInfo?) {
        cashierInfo?.let {
            // The back button is hidden and the side text shows cancel_btn_desc. That text goes on
            // the right only when cancel_btn_location is exactly "right"; any other value, null
            // included, puts it on the left, with a 24dp outer margin. mDynamicHeader is null, so
            // the shared bindData picks the title from settings or from header_desc.
            it.result_guide_info?.let { resultGuideInfo ->
                bindData(
                    buttonText = resultGuideInfo.confirm_btn_desc,
                    backViewImgRes = R.drawable.cj_pay_icon_titlebar_left_close_noise_reduction,
                    showBackView = false,
                    sideIconText = resultGuideInfo.cancel_btn_desc,
                    showSideIcon = true,
                    sideIconOnRightSide = resultGuideInfo.cancel_btn_location == "right",
                    sideIconColorRes = R.color.cj_pay_color_gray_161823_opacity_75,
                    sideIconLSideMarginDp = 24f,
                    title = resultGuideInfo.header_desc,
                    mDynamicHeader = null,
                    showSecurityTip = false
                )

                setupCommonViews(true)

                // The agreement view stays unchanged when protocol_group_names is null or
                // protocol_list is null or empty. Otherwise it gets 12sp text, 16dp padding on the
                // left, top and right, and 12dp at the bottom.
                bindProtocolText(
                    contentView = agreement,
                    protocolGroupNames = resultGuideInfo.protocol_group_names,
                    renderMessage = resultGuideInfo.guide_message,
                    protocolList = resultGuideInfo.protocol_list,
                    textSize = 12f,
                    paddings = Rect(
                        ToastUtils2.dpToPx(context, 16f),
                        ToastUtils2.dpToPx(context, 16f),
                        ToastUtils2.dpToPx(context, 16f),
                        ToastUtils2.dpToPx(context, 12f)
                    )
                )

                dividerLine.setVisibility(View.GONE)
                icon.setVisibility(View.GONE)
                // titleView gets header_desc, while title gets the separate title field.
                titleView.setText(resultGuideInfo.header_desc)
                title.setText(resultGuideInfo.title)
                (
                        title.getLayoutParams() as LinearLayout.LayoutParams
                        ).topMargin =
                    ToastUtils2.dpToPx(title.context, 40.0f)
                // The topMargin above was changed in place, so the same params are set back to
                // make the view request a layout with the 40dp margin. The cast needs title's
                // parent to be a LinearLayout.
                title.setLayoutParams(title.getLayoutParams())
                subTitleView.setVisibility(View.VISIBLE)
                // This is the default subtitle color, replaced below only when sub_title_color
                // parses.
                subTitleView.setTextColor(
                    subTitleView.context.resources.getColor(R.color.cj_pay_color_gray_161823_opacity_50)
                )
                // The part of sub_title between its two '$' marks gets a plain span in the
                // cj_pay_color_gray_505158_opacity_20 color, not fake bold. That span keeps its
                // color even when sub_title_color recolors the rest. sub_title must be non-null
                // here.
                subTitleView.setText(
                    createColoredText(
                        resultGuideInfo.sub_title,
                        colorRes = R.color.cj_pay_color_gray_505158_opacity_20,
                        isFakeBold = false
                    )
                )
                subTitleView.setTextSize(14.0f)
                pictureView.setVisibility(View.VISIBLE)
                // The banner fills the width (-1 is MATCH_PARENT) and is 48% of the screen width
                // tall; a 1080px wide screen gives (1080 * 0.48).toInt() = 518px.
                val layoutParams = pictureView.layoutParams as RelativeLayout.LayoutParams
                layoutParams.height =
                    (ToastUtils2.getScreenWidth(pictureView.context) * 0.48).toInt()
                layoutParams.width = -1
                // A null bitmap leaves the picture view with its previous content.
                ImageLoader.instance.loadBitmap(
                    resultGuideInfo.pic_url,
                    object : ImageLoader.ImageLoadCallback {
                        override fun onLoaded(bitmap: Bitmap?) {
                            (if (bitmap != null) pictureView else null)?.setImageBitmap(bitmap)
                        }
                    }
                )
                // Only a non-empty sub_title_color is tried. Color.parseColor throws
                // IllegalArgumentException for a string it can't read, such as "red!", and the
                // catch keeps the default gray.
                val subTitleColorString = resultGuideInfo.sub_title_color
                val subTitleColor = (subTitleColorString
                    ?.takeIf {
                        subTitleColorString.isNotEmpty()
                    })
                if (subTitleColor != null) {
                    try {
                        subTitleView.setTextColor(
                            Color.parseColor(subTitleColor)
                        )
                    } catch (e: IllegalArgumentException) {
                    }
                }
                val subTitleIconUrl = resultGuideInfo.sub_title_icon_url?.takeIf {
                    it.isNotEmpty()
                }
                // An empty URL counts as absent. The subtitle turns bold as soon as a URL is
                // present, whatever the load result, while the icon becomes visible only when a
                // non-null bitmap arrives.
                if (subTitleIconUrl != null) {
                    ImageLoader.instance.loadBitmap(
                        subTitleIconUrl,
                        object : ImageLoader.ImageLoadCallback {
                            override fun onLoaded(bitmap: Bitmap?) {
                                (if (bitmap != null) subGuideIcon else null)?.let { imageView ->
                                    imageView.setImageBitmap(bitmap)
                                    imageView.setVisibility(View.VISIBLE)
                                }
                            }
                        }
                    )
                    CashierUtils.setBoldText(subTitleView)
                }
                // When is_button_flick is false, the flash view is not touched and keeps its
                // layout visibility.
                if (resultGuideInfo.is_button_flick) {
                    flashLightView.setVisibility(View.VISIBLE)
                }
                // An empty voucher_amount counts as absent. The custom typeface is applied only
                // when CJPayViewUtils.getTypeface returns one; otherwise the view keeps its
                // current font.
                resultGuideInfo.voucher_amount?.takeIf {
                    it.isNotEmpty()
                }?.let {
                    val textFont = CJPayViewUtils.getTypeface(discountAmountView.context)
                    if (textFont != null) {
                        discountAmountView.setTypeface(textFont)
                    }
                    discountAmountView.setText(it)
                    discountAmountView.setVisibility(View.VISIBLE)
                    cnyView.setVisibility(View.VISIBLE)
                }
            }
        }
    }
}
