/*
 * Binds a payment-method row like MethodViewHolder, but with its own rules. A card counts as
 * available when it is available or inactive and not in ShareData.cardNoList, clicks go to
 * SingleTypeClickListener, and unavailable rows are forced unchecked. bind runs in a fixed order:
 * icon, margins, text, then colors and listeners, then arrow and check box visibility by payment
 * type. After that, a spinner may replace a visible arrow, and last a signed-withholding style can
 * override the recommend tag and the check box look.
 */
package com.android.ttcjpaysdk.integrated.counter.viewholder

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import app.anim.ToastUtils2
import app.cashdesk.ui.IconLoadTarget
import app.cashdesk.ui.bindSubTitle
import app.cashdesk.ui.bindSubTitleOrIcon
import app.cashdesk.ui.bindTitle
import app.cashdesk.ui.setIconSize
import cashdesk.counter.setHighlightStyle
import com.android.ttcjpaysdk.base.theme.widget.GaltaNorCircleCheckBox
import com.quasavex.assistantphone.R
import counter.adapter.click.SingleTypeClickListener
import d.a.a.b.image.ImageLoader
import app.pay.cashdesk.integrated.counter.data.ShareData
import app.cashdesk.model.PayMethodInfo

open class SingleTypeViewHolder(itemView: View) : BaseViewHolder(itemView) {
    val context: Context = itemView.getContext()
    private val contentLayout: LinearLayout = itemView.findViewById(R.id.cj_pay_payment_method_content_layout)
    val iconLayout: FrameLayout = itemView.findViewById(R.id.cj_pay_payment_method_icon_layout)
    val iconView: ImageView = itemView.findViewById(R.id.cj_pay_payment_method_icon)
    val iconMaskView: ImageView = itemView.findViewById(R.id.cj_pay_payment_method_icon_unable_mask)
    val titleView: TextView = itemView.findViewById(R.id.cj_pay_payment_method_title)
    val recommendView: TextView = itemView.findViewById(R.id.cj_pay_payment_method_recommend_icon)
    val subTitleView: TextView = itemView.findViewById(R.id.cj_pay_payment_method_sub_title)
    val subTitleIconView: TextView = itemView.findViewById(R.id.cj_pay_payment_method_sub_title_icon)
    val arrowView: ImageView = itemView.findViewById(R.id.cj_pay_payment_method_arrow)
    val loadingView: ProgressBar = itemView.findViewById(R.id.cj_pay_payment_method_loading)
    val checkBox: GaltaNorCircleCheckBox = itemView.findViewById(R.id.cj_pay_payment_method_checkbox)
    val dividerView: View = itemView.findViewById(R.id.cj_pay_bottom_divider)

    override fun bind(item: PayMethodInfo) {
        setIconSize(iconLayout, iconView, iconMaskView, ToastUtils2.dipToPx(context, 24f));
        val iconUrl = item.icon_url
        // isCardAvailable also accepts inactive cards, so the flag given to IconLoadTarget can be
        // true where MethodViewHolder's would be false.
        val iconAvailable = isCardAvailable(item)
        if (!TextUtils.isEmpty(iconUrl)) {
            iconView.setTag(iconUrl)
            iconMaskView.setTag(iconUrl)
            iconView.setImageBitmap(null)
            // A placeholder goes in before the asynchronous load so a recycled view does not
            // briefly show the old bitmap.
            iconView.setImageResource(R.drawable.cj_pay_bg_payment_icon_unable)
            ImageLoader.instance.loadBitmapWithCallback(
                iconUrl,
                IconLoadTarget(iconUrl, iconView, iconMaskView, iconAvailable)
            )
        } else {
            iconView.setTag(null)
            iconMaskView.setTag(null)
            iconView.setImageBitmap(null)
            iconMaskView.visibility = View.GONE
        }
        // 标题或副标题为空时图标使用较小的上下边距
        val iconLayoutParams = iconLayout.layoutParams as RelativeLayout.LayoutParams
        // && binds tighter than ||: 16 dp margins apply when both title and mark are empty, or
        // when both subtitle fields are empty.
        if (TextUtils.isEmpty(item.title) && TextUtils.isEmpty(item.mark)
            || TextUtils.isEmpty(item.sub_title) && TextUtils.isEmpty(item.sub_title_icon)
        ) {
            iconLayoutParams.setMargins(
                ToastUtils2.dipToPx(context, 16f),
                ToastUtils2.dipToPx(context, 16f),
                ToastUtils2.dipToPx(context, 16f),
                ToastUtils2.dipToPx(context, 16f)
            )
        } else {
            iconLayoutParams.setMargins(
                ToastUtils2.dipToPx(context, 16f),
                ToastUtils2.dipToPx(context, 18f),
                ToastUtils2.dipToPx(context, 16f),
                ToastUtils2.dipToPx(context, 18f)
            )
        }
        bindTitle(context, titleView, recommendView, item.title, item.mark, 120f, "quickpay" == item.paymentType);
        bindSubTitle(context, recommendView, item.mark);
        // The subtitle may use the screen width minus 108 dp, 12 dp less room than in
        // MethodViewHolder. On a 1080 px screen at density 3 that is 1080 - 324 = 756 px.
        bindSubTitleOrIcon(context, subTitleView, subTitleIconView, item.sub_title_icon, item.sub_title, ToastUtils2.getScreenWidth(context) - ToastUtils2.dipToPx(context, 108f), isCardInList(item.card_no), null);

        val cardAvailable = isCardAvailable(item)
        setHighlightStyle(recommendView, context, cardAvailable)
        setHighlightStyle(subTitleIconView, context, cardAvailable)
        if (cardAvailable) {
            // Used as the subtitle color both when there is no theme color and when parsing it
            // throws.
            val recommendTextColor = context.resources.getColor(R.color.cj_pay_color_gray_153)
            val black = context.resources.getColor(R.color.cj_pay_color_black_34)
            titleView.setTextColor(black)
            try {
                val checkoutResponse = ShareData.checkoutResponse
                if (checkoutResponse != null && !TextUtils.isEmpty(
                        checkoutResponse.data.cashdesk_show_conf.theme.pay_type_msg_color
                    )
                ) {
                    subTitleView.setTextColor(
                        Color.parseColor(
                            checkoutResponse.data.cashdesk_show_conf.theme.pay_type_msg_color
                        )
                    )
                } else {
                    subTitleView.setTextColor(recommendTextColor)
                }
            } catch (e: Exception) {
                subTitleView.setTextColor(recommendTextColor)
            }
            checkBox.setEnabled(true)
            // Each view gets its own SingleTypeClickListener holding this holder and the item.
            itemView.setOnClickListener(SingleTypeClickListener(this, item))
            checkBox.setOnClickListener(SingleTypeClickListener(this, item))
            // The unchecked circle is drawn only on available rows. Unavailable rows are forced
            // unchecked below, whatever item.isChecked says.
            checkBox.setWithCircleWhenUnchecked(true)
            checkBox.setChecked(item.isChecked)
        } else {
            val disableColor = context.resources.getColor(R.color.cj_pay_color_gray_202)
            titleView.setTextColor(disableColor)
            subTitleView.setTextColor(disableColor)
            checkBox.setEnabled(false)
            itemView.setOnClickListener(null)
            checkBox.setOnClickListener(null)
            checkBox.setWithCircleWhenUnchecked(false)
            checkBox.setChecked(false)
        }

        // Balance rows decide the check box from the raw isCardAvailable, without cardNoList.
        // Quickpay tests isCardInactive first, so an inactive card that is also in cardNoList
        // still shows the arrow, yet has no click listener.
        when (item.paymentType) {
            "balance" -> {
                arrowView.visibility = View.GONE
                if (item.isCardAvailable) {
                    checkBox.visibility = View.VISIBLE
                } else {
                    checkBox.visibility = View.GONE
                }
            }
            "quickpay" -> {
                if (item.isCardInactive) {
                    arrowView.visibility = View.VISIBLE
                    checkBox.visibility = View.GONE
                } else if (item.isCardAvailable && !isCardInList(item.card_no)) {
                    arrowView.visibility = View.GONE
                    checkBox.visibility = View.VISIBLE
                } else {
                    arrowView.visibility = View.GONE
                    checkBox.visibility = View.GONE
                }
            }
            "qrcode" -> {
                arrowView.visibility = View.VISIBLE
                checkBox.visibility = View.GONE
            }
            else -> {
                arrowView.visibility = View.GONE
                checkBox.visibility = View.VISIBLE
            }
        }

        val layoutParams =
            dividerView.layoutParams as RelativeLayout.LayoutParams
        layoutParams.setMargins(ToastUtils2.dipToPx(context, 16f), 0, 0, 0)
        // The divider is made visible on every bind.
        dividerView.visibility = View.VISIBLE

        val showLoading = item.isLoading
        // Loading depends on the arrow being visible at this point, so only inactive quickpay rows
        // and qrcode rows can show the spinner. A balance row with isLoading true shows neither
        // arrow nor spinner.
        if (arrowView.getVisibility() == View.VISIBLE) {
            if (showLoading) {
                arrowView.visibility = View.GONE
                loadingView.visibility = View.VISIBLE
            } else {
                arrowView.visibility = View.VISIBLE
                loadingView.visibility = View.GONE
            }
        } else {
            loadingView.visibility = View.GONE
        }

        // Signed-withholding rows replace the recommend tag with a fixed string: single line, 120
        // dp wide at most, ellipsized in the middle. This overrides what bindTitle and
        // bindSubTitle set earlier.
        if (item.is_sign_withholding) {
            val signedText = context.resources.getString(R.string.cj_pay_integrated_counter_outer_pay_signed)
            if (!TextUtils.isEmpty(signedText)) {
                recommendView.maxWidth = ToastUtils2.dipToPx(context, 120f)
                recommendView.ellipsize = TextUtils.TruncateAt.MIDDLE
                recommendView.setSingleLine(true)
                recommendView.visibility = View.VISIBLE
                recommendView.text = signedText
            } else {
                recommendView.visibility = View.GONE
            }
            // The safe cast yields null for any other drawable type. In that case only the text
            // color changes.
            val recommendBackground = recommendView.background as? GradientDrawable
            recommendView.setTextColor(Color.parseColor("#7E161823"))
            if (recommendBackground != null) {
                recommendBackground.setStroke(ToastUtils2.dipToPx(context, 0.5f), Color.parseColor("#7E161823"))
                recommendBackground.setColor(Color.parseColor("#00000000"))
                recommendBackground.cornerRadius = ToastUtils2.dipToPx(context, 2f).toFloat()
            }
            // This restyles the check box after its checked state was set above, so it also
            // applies to available rows.
            checkBox.checkIconView.setBackgroundResource(R.drawable.cj_pay_icon_check_box_unavailable)
            checkBox.checkBackgroundView.setBackgroundColor(Color.parseColor("#00000000"))
        }
    }

    /**
     * A null list counts as false.
     */
    fun isCardInList(cardNo: String): Boolean {
        return ShareData.cardNoList?.contains(cardNo) ?: false
    }

    /**
     * For example, isCardAvailable false and isCardInactive true with the card not listed gives
     * true. The same card listed in cardNoList gives false.
     */
    fun isCardAvailable(payMethodInfo: PayMethodInfo): Boolean {
        val inCardNoList = isCardInList(payMethodInfo.card_no)
        return (payMethodInfo.isCardAvailable || payMethodInfo.isCardInactive) && !inCardNoList
    }
}
