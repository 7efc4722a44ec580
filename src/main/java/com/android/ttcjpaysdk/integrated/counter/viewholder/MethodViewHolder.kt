/*
 * Binds one payment-method row to a PayMethodInfo item: its icon, title, recommend tag, subtitle
 * or voucher label, text colors, check box, arrow and loading spinner. bind first draws the icon
 * through the overridable bindIcon, then lays out the text, then asks isCardUsable whether the row
 * is usable. That check also reads the shared ShareData.cardNoList, so a card listed there is
 * shown disabled even when the item marks it available. Click handling comes from the overridable
 * createClickListener, and only usable rows get it. Each condition sets colors, listeners and
 * visibility on both of its sides, so a reused holder does not keep the previous item's state.
 */
package com.android.ttcjpaysdk.integrated.counter.viewholder

import android.content.Context
import android.graphics.Color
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
import app.util.text.TextHelper
import cashdesk.counter.setHighlightStyle
import com.android.ttcjpaysdk.base.theme.widget.GaltaNorCircleCheckBox
import com.quasavex.assistantphone.R
import d.a.a.b.image.ImageLoader
import app.pay.cashdesk.integrated.counter.data.ShareData
import app.cashdesk.model.PayMethodInfo

open class MethodViewHolder(itemView: View) : BaseViewHolder(itemView) {
    /**
     * Taken from the item view and used for every dp-to-px conversion and resource lookup in bind.
     */
    val context: Context = itemView.getContext()
    private val contentLayout: LinearLayout = itemView.findViewById(R.id.cj_pay_payment_method_content_layout)
    val iconLayout: FrameLayout = itemView.findViewById(R.id.cj_pay_payment_method_icon_layout)
    val iconView: ImageView = itemView.findViewById(R.id.cj_pay_payment_method_icon)
    /**
     * Overlay on the icon: it is hidden when there is no icon URL, and otherwise it is handed to
     * IconLoadTarget together with the usable flag.
     */
    val iconMaskView: ImageView = itemView.findViewById(R.id.cj_pay_payment_method_icon_unable_mask)
    val titleView: TextView = itemView.findViewById(R.id.cj_pay_payment_method_title)
    /**
     * Tag beside the title, filled from item.mark by bindTitle and bindSubTitle.
     */
    val recommendView: TextView = itemView.findViewById(R.id.cj_pay_payment_method_recommend_icon)
    val subTitleView: TextView = itemView.findViewById(R.id.cj_pay_payment_method_sub_title)
    val subTitleIconView: TextView = itemView.findViewById(R.id.cj_pay_payment_method_sub_title_icon)
    val arrowView: ImageView = itemView.findViewById(R.id.cj_pay_payment_method_arrow)
    val loadingView: ProgressBar = itemView.findViewById(R.id.cj_pay_payment_method_loading)
    val checkBox: GaltaNorCircleCheckBox = itemView.findViewById(R.id.cj_pay_payment_method_checkbox)
    val dividerView: View = itemView.findViewById(R.id.cj_pay_bottom_divider)

    override fun bind(item: PayMethodInfo) {
        // The icon is sized to 24 dp on every bind, before bindIcon draws into it.
        setIconSize(iconLayout, iconView, iconMaskView, ToastUtils2.dipToPx(context, 24f));
        bindIcon(item)
        // 标题或副标题为空时图标使用较小的上下边距
        val iconLayoutParams = iconLayout.layoutParams as RelativeLayout.LayoutParams
        // && binds tighter than ||, so this reads as (no title and no mark) or (no subtitle and no
        // subtitle icon). For example, title "A" with an empty sub_title and an empty
        // sub_title_icon gets 16 dp vertical margins.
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
        // The title is limited to 120 dp, and the last argument is true only for quickpay rows.
        bindTitle(context, titleView, recommendView, item.title, item.mark, 120f, "quickpay" == item.paymentType);
        bindSubTitle(context, recommendView, item.mark);
        // The subtitle may use the screen width minus 96 dp. On a 1080 px screen at density 3 that
        // is 1080 - 288 = 792 px. The flag is true only when card_no is in ShareData.cardNoList,
        // and a null list counts as false.
        bindSubTitleOrIcon(context, subTitleView, subTitleIconView, item.sub_title_icon, item.sub_title, ToastUtils2.getScreenWidth(context) - ToastUtils2.dipToPx(context, 96f), ShareData.cardNoList?.contains(item.card_no) ?: false, null);
        // A voucher label takes over the subtitle area: it hides subTitleView and replaces
        // whatever bindSubTitleOrIcon put in subTitleIconView. Without a label, subTitleIconView
        // is hidden whatever sub_title_icon held.
        if (TextUtils.isEmpty(item.voucher_info.vouchers_label)) {
            subTitleIconView.visibility = View.GONE
        } else {
            subTitleView.visibility = View.GONE
            subTitleIconView.visibility = View.VISIBLE
            subTitleIconView.text = item.voucher_info.vouchers_label
        }
        checkBox.setChecked(item.isChecked)
        // The spinner is hidden by default. Only add-card rows can show it again, in the block at
        // the end.
        loadingView.visibility = View.GONE

        // Computed once and reused for the highlight styles, the text colors and the click
        // listeners.
        val cardAvailable = isCardUsable(item)
        setHighlightStyle(recommendView, context, cardAvailable)
        setHighlightStyle(subTitleIconView, context, cardAvailable)
        if (cardAvailable) {
            val startColor = context.resources.getColor(R.color.cj_pay_color_black_34)
            titleView.setTextColor(startColor)
            // Color.parseColor throws IllegalArgumentException on a malformed theme color. The
            // catch then falls back to the same fixed color used when no theme color is set.
            try {
                val checkoutResponse = ShareData.checkoutResponse
                if (checkoutResponse != null && !TextUtils.isEmpty(checkoutResponse.data.cashdesk_show_conf.theme.pay_type_msg_color)) {
                    subTitleView.setTextColor(
                        Color.parseColor(
                            checkoutResponse.data.cashdesk_show_conf.theme
                                .pay_type_msg_color
                        )
                    )
                } else {
                    subTitleView.setTextColor(Color.parseColor("#999999"))
                }
            } catch (e: Exception) {
                subTitleView.setTextColor(Color.parseColor("#999999"))
            }
            checkBox.setEnabled(true)
            // createClickListener builds a separate listener for the row and for the check box, so
            // subclasses change click behavior by overriding that method alone.
            itemView.setOnClickListener(createClickListener(item))
            checkBox.setOnClickListener(createClickListener(item))
        } else {
            TextHelper.setTextColorResource(
                context,
                R.color.cj_pay_color_gray_202,
                titleView
            )
            TextHelper.setTextColorResource(
                context,
                R.color.cj_pay_color_gray_202,
                subTitleView
            )
            checkBox.setEnabled(false)
            // Clearing the listeners keeps a recycled row from firing the handler of the usable
            // item it showed before.
            itemView.setOnClickListener(null)
            checkBox.setOnClickListener(null)
        }

        // Quickpay shows the check box only when it is checked and its card is not in cardNoList,
        // and otherwise shows neither control. Add-card rows show the arrow, and every other type
        // shows the check box.
        if ("quickpay" == item.paymentType) {
            if (item.isChecked) {
                if (ShareData.cardNoList?.contains(item.card_no) ?: false) {
                    arrowView.visibility = View.GONE
                    checkBox.visibility = View.GONE
                } else {
                    arrowView.visibility = View.GONE
                    checkBox.visibility = View.VISIBLE
                }
            } else {
                arrowView.visibility = View.GONE
                checkBox.visibility = View.GONE
            }
        } else if ("addnormalcard" == item.paymentType || "addspecificcard" == item.paymentType) {
            arrowView.visibility = View.VISIBLE
            checkBox.visibility = View.GONE
        } else {
            arrowView.visibility = View.GONE
            checkBox.visibility = View.VISIBLE
        }

        val layoutParams =
            dividerView.layoutParams as RelativeLayout.LayoutParams
        // The divider is inset 16 dp on the left only.
        layoutParams.setMargins(ToastUtils2.dipToPx(context, 16f), 0, 0, 0)

        // For add-card rows the spinner takes the arrow's place while isShowLoading is true. This
        // overrides the arrow visibility set above.
        if ("addnormalcard" == item.paymentType || "addspecificcard" == item.paymentType) {
            if (item.isShowLoading) {
                arrowView.visibility = View.GONE
                loadingView.visibility = View.VISIBLE
            } else {
                arrowView.visibility = View.VISIBLE
                loadingView.visibility = View.GONE
            }
        }
    }

    /**
     * Returns true only when the item is available and its card is not in cardNoList. For example,
     * isCardAvailable true with the card listed gives false, and a null list counts as not listed.
     */
    fun isCardUsable(payMethodInfo: PayMethodInfo): Boolean {
        val inCardNoList = ShareData.cardNoList?.contains(payMethodInfo.card_no)
            ?: false
        return payMethodInfo.isCardAvailable && !inCardNoList
    }

    /**
     * A placeholder drawable is set before the asynchronous load starts, so a recycled view does
     * not show the previous item's bitmap. Both views are tagged with the URL. With no URL, the
     * tags are cleared and the mask is hidden.
     */
    open fun bindIcon(payMethodInfo: PayMethodInfo) {
        val iconUrl = payMethodInfo.icon_url
        val cardAvailable = isCardUsable(payMethodInfo)
        if (!TextUtils.isEmpty(iconUrl)) {
            iconView.setTag(iconUrl)
            iconMaskView.setTag(iconUrl)
            iconView.setImageBitmap(null)
            iconView.setImageResource(R.drawable.cj_pay_bg_payment_icon_unable)
            ImageLoader.instance.loadBitmapWithCallback(
                iconUrl,
                IconLoadTarget(
                    iconUrl,
                    iconView,
                    iconMaskView,
                    cardAvailable
                )
            )
        } else {
            iconView.setTag(null)
            iconMaskView.setTag(null)
            iconView.setImageBitmap(null)
            iconMaskView.visibility = View.GONE
        }
    }

    /**
     * Only quickpay, addnormalcard and addspecificcard rows react to clicks; any other payment
     * type gets a listener that does nothing.
     */
    open fun createClickListener(paymentMethodInfo: PayMethodInfo): View.OnClickListener {
        return View.OnClickListener {
            // paymentType is read at click time from the item captured at bind, and a null
            // methodListener makes the click do nothing.
            if ("quickpay" == paymentMethodInfo.paymentType) {
                methodListener?.onItemClick(paymentMethodInfo)
            } else if ("addnormalcard" == paymentMethodInfo.paymentType || "addspecificcard" == paymentMethodInfo.paymentType) {
                methodListener?.onItemSelect(paymentMethodInfo)
            }
        }
    }
}
