/*
 * Fills one payment-method row in a grouped list from a PayMethodInfo: a merged guide header, the
 * method's own icon, title and subtitle, voucher or promotion text, and the selection state. bind
 * runs top to bottom, and later steps depend on earlier ones; for example, the subtitle binding
 * decides isCompactLayout, which then picks the arrow margins. Shared state comes from ShareData
 * (the checkout response and the disabled card-number list) and from GaltaNorConfirmAdapter's
 * static flags, which swap arrows and buttons for spinners. Many settings are written in both
 * branches of an if, so a recycled holder does not keep values from its previous item. Clicks go
 * to GroupTypeSelectListener, GroupTypeClickListener and GroupTypeBaseClickListener, each given
 * this holder and the item.
 */
package com.android.ttcjpaysdk.integrated.counter.viewholder

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import com.android.ttcjpaysdk.base.theme.widget.GaltaNorCircleCheckBox
import com.android.ttcjpaysdk.integrated.counter.adapter.GaltaNorConfirmAdapter
import com.quasavex.assistantphone.R

import app.anim.ToastUtils2
import app.cashdesk.ui.bindIcon
import app.cashdesk.ui.bindSubTitle
import app.cashdesk.ui.bindSubTitleOrIcon
import app.cashdesk.ui.bindTitle
import app.cashdesk.ui.getQuickPayPromotionInfo
import app.cashdesk.ui.loadIcon
import app.cashdesk.ui.setIconSize
import app.util.text.TextHelper
import cashdesk.counter.setHighlightStyle
import counter.adapter.click.GroupTypeBaseClickListener
import counter.adapter.click.GroupTypeClickListener
import counter.adapter.click.GroupTypeSelectListener
import app.pay.cashdesk.integrated.counter.data.ShareData
import app.cashdesk.model.PayMethodInfo

/**
 * All view lookups happen once, at construction. The inflated layout must contain every one of
 * these ids, because assigning a null platform result to these non-null properties throws.
 */
open class GroupTypeViewHolder(itemView: View) : BaseViewHolder(itemView) {

    val context = itemView.context
    val iconLayout: FrameLayout = itemView.findViewById(R.id.cj_pay_payment_method_icon_layout)
    val icon: ImageView = itemView.findViewById(R.id.cj_pay_payment_method_icon)
    val iconUnableMask: ImageView = itemView.findViewById(R.id.cj_pay_payment_method_icon_unable_mask)
    val contentLayout: LinearLayout = itemView.findViewById(R.id.cj_pay_payment_method_content_layout)
    val title: TextView = itemView.findViewById(R.id.cj_pay_payment_method_title)
    val recommendIcon: TextView = itemView.findViewById(R.id.cj_pay_payment_method_recommend_icon)
    val subTitle: TextView = itemView.findViewById(R.id.cj_pay_payment_method_sub_title)
    val subTitleIcon: TextView = itemView.findViewById(R.id.cj_pay_payment_method_sub_title_icon)
    val arrow: ImageView = itemView.findViewById(R.id.cj_pay_payment_method_arrow)
    val loading: ProgressBar = itemView.findViewById(R.id.cj_pay_payment_method_loading)
    val checkBox: GaltaNorCircleCheckBox = itemView.findViewById(R.id.cj_pay_payment_method_checkbox)
    val bottomDivider: View = itemView.findViewById(R.id.cj_pay_bottom_divider)

    // 引导区域
    val mergeIconLayout: FrameLayout = itemView.findViewById(R.id.cj_pay_payment_method_merge_icon_layout)
    val mergeIcon: ImageView = itemView.findViewById(R.id.cj_pay_payment_method_merge_icon)
    val mergeIconUnableMask: ImageView = itemView.findViewById(R.id.cj_pay_payment_method_merge_icon_unable_mask)
    val guideSection: FrameLayout = itemView.findViewById(R.id.cj_pay_payment_guide_section)

    val middleDivider: View = itemView.findViewById(R.id.cj_pay_middle_divider)

    // 详情区域
    val detailSection: FrameLayout = itemView.findViewById(R.id.cj_pay_payment_detail_section)
    val mergeTitle: TextView = itemView.findViewById(R.id.cj_pay_payment_method_merge_title)
    val mergeRecommendIcon: TextView = itemView.findViewById(R.id.cj_pay_payment_method_merge_recommend_icon)
    val mergeSubTitle: TextView = itemView.findViewById(R.id.cj_pay_payment_method_merge_sub_title)
    val mergeSubTitleIcon: TextView = itemView.findViewById(R.id.cj_pay_payment_method_merge_sub_title_icon)
    val discountMoreLayout: ViewGroup = itemView.findViewById(R.id.cj_pay_discount_more_layout)
    val discountMoreArrow: View = itemView.findViewById(R.id.cj_pay_icon_discount_more_arrow)
    val discountMoreText: TextView = itemView.findViewById(R.id.cj_pay_discount_more_tv)
    val discountMoreButton: TextView = itemView.findViewById(R.id.cj_pay_discount_more_btn)
    val discountMoreLoading: ProgressBar = itemView.findViewById(R.id.cj_pay_discount_more_loading)

    /**
     * Set by bind from the return value of bindSubTitleOrIcon. When true, the arrow and loading
     * margins drop from 16 to 11 dp at top and bottom.
     */
    var isCompactLayout = false

    override fun bind(info: PayMethodInfo) {
        // The merged header icon is sized at 24 dp, the same size used for the method icon below.
        setIconSize(mergeIconLayout, mergeIcon, mergeIconUnableMask, ToastUtils2.dpToPx(context, 24.0f))
        bindIcon(mergeIcon, mergeIconUnableMask, info.tt_icon_url, true)
        bindTitle(context, mergeTitle, mergeRecommendIcon, info.tt_title, info.tt_mark, 120.0f, false)
        setHighlightStyle(mergeRecommendIcon, context, info.isSelectable)
        bindSubTitle(context, mergeRecommendIcon, info.tt_mark)
        // The header subtitle may use the screen width minus 96 dp. For example, if dpToPx(96)
        // gives 288 px on a 1080 px screen, 792 px remain.
        bindSubTitleOrIcon(context, mergeSubTitle, mergeSubTitleIcon, info.tt_sub_title_icon, info.tt_sub_title, ToastUtils2.screenWidth(context) - ToastUtils2.dpToPx(context, 96.0f), false, null)
        setHighlightStyle(mergeSubTitleIcon, context, info.isSelectable)

        // If the header lacks both title and mark, or lacks both subtitle and subtitle icon, its
        // icon gets 16 dp on every side. Otherwise it gets 18 dp at top and bottom. For example, a
        // title with an empty subtitle and an empty subtitle icon takes the 16 dp branch.
        if ((TextUtils.isEmpty(info.tt_title) && TextUtils.isEmpty(info.tt_mark))
            || (TextUtils.isEmpty(info.tt_sub_title) && TextUtils.isEmpty(info.tt_sub_title_icon))
        ) {
            (mergeIconLayout.layoutParams as FrameLayout.LayoutParams).setMargins(ToastUtils2.dpToPx(context, 16.0f),
                ToastUtils2.dpToPx(context, 16.0f), ToastUtils2.dpToPx(context, 16.0f), ToastUtils2.dpToPx(context, 16.0f))
        } else {
            (mergeIconLayout.layoutParams as FrameLayout.LayoutParams).setMargins(ToastUtils2.dpToPx(context, 16.0f),
                ToastUtils2.dpToPx(context, 18.0f), ToastUtils2.dpToPx(context, 16.0f), ToastUtils2.dpToPx(context, 18.0f))
        }

        // 支付方式icon绑定
        setIconSize(iconLayout, icon, iconUnableMask, ToastUtils2.dpToPx(context, 24.0f))
        // There are three icon cases. Add-card rows use a local drawable and a 30 dp left content
        // padding. A non-empty icon_url is loaded from that URL. In every other case the icon area
        // is hidden and the padding is reset to zero.
        if ("addcard" == info.paymentType) {
            icon.tag = null
            iconUnableMask.tag = null
            icon.setImageResource(R.drawable.cj_pay_icon_add_new_style)
            iconUnableMask.visibility = View.GONE
            iconLayout.visibility = View.VISIBLE
            contentLayout.setPadding(ToastUtils2.dpToPx(context, 30.0f), 0, 0, 0)
        } else if (!TextUtils.isEmpty(info.icon_url)) {
            // Both image views are tagged with the URL before loading. The other two branches
            // clear these tags, so a tag from an earlier item is not left behind.
            icon.tag = info.icon_url
            iconUnableMask.tag = info.icon_url
            loadIcon(info.icon_url, icon, iconUnableMask, info.isSelectable)
            iconLayout.visibility = View.VISIBLE
            contentLayout.setPadding(0, 0, 0, 0)
        } else {
            icon.tag = null
            iconUnableMask.tag = null
            // Clearing the bitmap removes any image left from an earlier binding of this recycled
            // view.
            icon.setImageBitmap(null)
            iconUnableMask.visibility = View.GONE
            iconLayout.visibility = View.GONE
            contentLayout.setPadding(0, 0, 0, 0)
        }

        // Add-card rows reserve 130 dp instead of 120 for the title. The last argument to
        // bindTitle is true only for quickpay rows.
        val titleLeftReserve: Float = if ("addcard" == info.paymentType) {
            130.0f
        } else {
            120.0f
        }
        bindTitle(context, title, recommendIcon, info.title, info.mark, titleLeftReserve, "quickpay" == info.paymentType)
        bindSubTitle(context, recommendIcon, info.mark)

        checkBox.setWithCircleWhenUnchecked(true)
        checkBox.setChecked(info.isChecked)
        // The merged header title is always black_34, whatever isSelectable is.
        mergeTitle.setTextColor(context.resources.getColor(R.color.cj_pay_color_black_34))
        // Read through the extension property at the bottom of the class, which checks
        // ShareData.cardNoList again on each access.
        val isSelectable: Boolean = info.isSelectable
        setHighlightStyle(recommendIcon, context, isSelectable)
        setHighlightStyle(subTitleIcon, context, isSelectable)
        if (isSelectable) {
            val enableColor = context.resources.getColor(R.color.cj_pay_color_black_34)
            title.setTextColor(enableColor)
            // A missing response or theme colour, or a colour string that Color.parseColor rejects
            // with an exception, falls back to the same fixed colour.
            try {
                val response = ShareData.checkoutResponse
                if (response != null && !TextUtils.isEmpty(response.data.cashdesk_show_conf.theme.pay_type_msg_color)) {
                    subTitle.setTextColor(Color.parseColor(response.data.cashdesk_show_conf.theme.pay_type_msg_color))
                } else {
                    subTitle.setTextColor(Color.parseColor("#999999"))
                }
            } catch (e: Exception) {
                subTitle.setTextColor(Color.parseColor("#999999"))
            }
            checkBox.isEnabled = true
            itemView.setOnClickListener(GroupTypeSelectListener(this, info))
            checkBox.setOnClickListener(GroupTypeSelectListener(this, info))
        } else {
            // Unselectable rows differ only in their gray_202 title and subtitle colours. The
            // checkbox stays enabled, and clicks still reach GroupTypeSelectListener with this
            // item.
            TextHelper.setTextColorResource(context, R.color.cj_pay_color_gray_202, title)
            TextHelper.setTextColorResource(context, R.color.cj_pay_color_gray_202, subTitle)
            checkBox.isEnabled = true
            itemView.setOnClickListener(GroupTypeSelectListener(this, info))
            checkBox.setOnClickListener(GroupTypeSelectListener(this, info))
        }

        // While GaltaNorConfirmAdapter.initialized is set, the row shows a spinner in place of its
        // arrow.
        if (GaltaNorConfirmAdapter.initialized) {
            arrow.visibility = View.GONE
            loading.visibility = View.VISIBLE
        } else {
            arrow.visibility = View.VISIBLE
            loading.visibility = View.GONE
        }

        // 副标题绑定
        val iconUrl = info.sub_title_icon
        val text = info.sub_title
        // Add-card rows subtract 122 dp instead of 96, which leaves 26 dp less room for the
        // subtitle.
        val availableWidth = ToastUtils2.screenWidth(context) - ToastUtils2.dpToPx(context, if ("addcard" == info.paymentType) 122.0f else 96.0f)
        // A card whose card_no appears in ShareData.cardNoList is passed as disabled. A null list
        // counts as not disabled.
        val isDisabled = ShareData.cardNoList?.contains(info.card_no) ?: false
        isCompactLayout = bindSubTitleOrIcon(context, subTitle, subTitleIcon, iconUrl, text, availableWidth, isDisabled, null)

        // 优惠券、抵扣信息绑定
        if (!TextUtils.isEmpty(info.voucher_info.vouchers_label)) {
            // When a recommend mark exists, it stays in recommendIcon and the voucher label goes
            // into subTitleIcon.
            if (!TextUtils.isEmpty(info.mark)) {
                subTitleIcon.text = info.voucher_info.vouchers_label
            } else {
                val measureTitle = title
                val newRecommendIcon = recommendIcon
                val newSubTitle = subTitle
                val newSubTitleIcon = subTitleIcon
                val couponText = info.voucher_info.vouchers_label
                // Measuring with UNSPECIFIED gives the title's natural width, not bounded by its
                // parent, for the fit test below.
                measureTitle.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
                val tagLength = newRecommendIcon.paint.measureText(couponText).toInt()
                val maxReservedWidth = ToastUtils2.screenWidth(context) - ToastUtils2.dpToPx(context, 160.0f)
                // The label sits beside the title only if it fits in the screen width minus 160 dp
                // minus the title width. For example, with 600 px of room and a 400 px title, 200
                // px are left. A 250 px label then moves to subTitleIcon and hides the subtitle,
                // while a 150 px label goes into recommendIcon.
                if (tagLength > maxReservedWidth - measureTitle.measuredWidth) {
                    newSubTitle.visibility = View.GONE
                    newSubTitleIcon.visibility = View.VISIBLE
                    newSubTitleIcon.text = couponText
                } else {
                    newSubTitleIcon.visibility = View.GONE
                    newRecommendIcon.visibility = View.VISIBLE
                    newRecommendIcon.text = couponText
                }
            }
        }

        // 折扣信息-展开更多区域绑定
        var isQuickPayPromotionInfo = false
        // With no checkout response, this whole block is skipped, and the discount strip keeps
        // whatever visibility and text it already had.
        ShareData.checkoutResponse?.let { response ->
            val quickPayPromotionInfo = getQuickPayPromotionInfo(response)
            // The promotion strip appears only when the item has no voucher label and the
            // promotion has both banner text and a button label.
            if (TextUtils.isEmpty(info.voucher_info.vouchers_label) && !TextUtils.isEmpty(quickPayPromotionInfo.card_banner) && !TextUtils.isEmpty(quickPayPromotionInfo.card_banner_button_label)) {
                isQuickPayPromotionInfo = true
            }

            if (isQuickPayPromotionInfo) {
                discountMoreLayout.visibility = View.VISIBLE
                discountMoreArrow.visibility = View.VISIBLE
                discountMoreText.text = quickPayPromotionInfo.card_banner
                discountMoreButton.text = quickPayPromotionInfo.card_banner_button_label
                discountMoreLayout.setOnClickListener(GroupTypeClickListener(this, info))

            } else {
                discountMoreLayout.visibility = View.GONE
                discountMoreArrow.visibility = View.GONE
                discountMoreLayout.setOnClickListener(null)
            }

            // This check runs even when the strip is hidden. When enabled is set, the button text
            // is blanked behind a spinner; otherwise the button label is written again.
            if (GaltaNorConfirmAdapter.enabled) {
                discountMoreLoading.visibility = View.VISIBLE
                discountMoreButton.text = ""
            } else {
                discountMoreLoading.visibility = View.GONE
                discountMoreButton.text = quickPayPromotionInfo.card_banner_button_label
            }
        }

        // The detail section and the arrow share GroupTypeBaseClickListener. The row and the
        // checkbox use the select listener set earlier.
        detailSection.setOnClickListener(GroupTypeBaseClickListener(this, info))
        arrow.setOnClickListener(GroupTypeBaseClickListener(this, info))

        // 引导区域显示
        if ("addcard" == info.paymentType) {
            // The guide section is hidden only for add-card rows that set
            // is_hide_merge_guide_section; every other row shows it.
            if (info.is_hide_merge_guide_section) {
                guideSection.visibility = View.GONE
            } else {
                guideSection.visibility = View.VISIBLE
            }
        } else {
            guideSection.visibility = View.VISIBLE
        }

        // Uses isCompactLayout from the subtitle binding above, so this step must come after that
        // call.
        if (!isCompactLayout) {
            (arrow.layoutParams as FrameLayout.LayoutParams).setMargins(0, ToastUtils2.dpToPx(context, 16.0f), ToastUtils2.dpToPx(context, 16.0f), ToastUtils2.dpToPx(context, 16.0f))
            (loading.layoutParams as FrameLayout.LayoutParams).setMargins(0, ToastUtils2.dpToPx(context, 16.0f), ToastUtils2.dpToPx(context, 16.0f), ToastUtils2.dpToPx(context, 16.0f))
        } else {
            (arrow.layoutParams as FrameLayout.LayoutParams).setMargins(0, ToastUtils2.dpToPx(context, 11.0f), ToastUtils2.dpToPx(context, 16.0f), ToastUtils2.dpToPx(context, 11.0f))
            (loading.layoutParams as FrameLayout.LayoutParams).setMargins(0, ToastUtils2.dpToPx(context, 11.0f), ToastUtils2.dpToPx(context, 16.0f), ToastUtils2.dpToPx(context, 11.0f))
        }

        // The bottom divider shows only for selectable rows that have no promotion strip.
        if (info.isSelectable && !isQuickPayPromotionInfo) {
            bottomDivider.visibility = View.VISIBLE
        } else {
            bottomDivider.visibility = View.GONE
        }

    }

    /**
     * A method is selectable when isCardAvailable() holds and its card_no is not in
     * ShareData.cardNoList. The value is computed on every access, so a change to the shared list
     * takes effect at the next bind.
     */
    val PayMethodInfo.isSelectable: Boolean
        get() {
            val isDisabled = ShareData.cardNoList?.contains(card_no) ?: false
            return isCardAvailable() && !isDisabled
        }
}
