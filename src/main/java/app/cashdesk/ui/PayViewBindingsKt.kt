/*
 * Binds payment row views: icons load asynchronously under a URL tag that IconLoadTarget checks on
 * completion. Titles and subtitles get single-line, ellipsized text, with a maximum width computed
 * from the screen and the voucher label. The subtitle and title binders return a Boolean for the
 * caller, and bindTitle always returns false.
 */
package app.cashdesk.ui

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.anim.ToastUtils2
import d.a.a.b.image.ImageLoader
import com.quasavex.assistantphone.R

fun loadIcon(url: String?, view: ImageView, maskView: ImageView, hideMask: Boolean) {
    // The unable-icon drawable shows as a placeholder until the load finishes; on failure
    // IconLoadTarget hides the icon instead.
    view.setImageBitmap(null)
    view.setImageResource(R.drawable.cj_pay_bg_payment_icon_unable)
    ImageLoader.instance.loadBitmapWithCallback(url, IconLoadTarget(url, view, maskView, hideMask))
}

fun setIconSize(
    iconLayout: ViewGroup, iconView: View, iconMaskView: View, height: Int
) {
    // A zero or negative height leaves all three views untouched; otherwise each becomes a square
    // of that size, set on its existing layout params.
    if (height <= 0) {
        return
    }
    val p = iconLayout.layoutParams
    p.height = height
    p.width = height
    val pi = iconView.layoutParams
    pi.height = height
    pi.width = height
    val pm = iconMaskView.layoutParams
    pm.height = height
    pm.width = height
}

fun bindIcon(
    iconView: ImageView,
    iconMaskView: ImageView,
    url: String?,
    isHideMask: Boolean
) {
    // The tag must be set before loading because IconLoadTarget compares it with the URL it was
    // given; clearing both tags in the empty case means any load still pending for the previous
    // URL is discarded.
    if (!TextUtils.isEmpty(url)) {
        iconView.setTag(url)
        iconMaskView.setTag(url)
        loadIcon(url, iconView, iconMaskView, isHideMask)
    } else {
        iconView.setTag(null)
        iconMaskView.setTag(null)
        iconView.setImageBitmap(null)
        iconMaskView.visibility = View.GONE
    }
}

fun bindSubTitle(context: Context, view: TextView, nt_sub_title: String?) {
    if (!TextUtils.isEmpty(nt_sub_title)) {
        // Caps the subtitle at 120 dp and cuts overflow from the middle.
        view.maxWidth = ToastUtils2.dpToPx(context, 120f)
        view.ellipsize = TextUtils.TruncateAt.MIDDLE
        view.isSingleLine = true
        view.visibility = View.VISIBLE
        view.text = nt_sub_title
    } else {
        view.visibility = View.GONE
    }
}

fun bindSubTitleOrIcon(
    context: Context,
    subTitleView: TextView,
    subTitleIconView: TextView,
    sub_title_icon: String?,
    sub_message: String?,
    maxWidth: Int,
    isInsufficent: Boolean,
    balanceText: String?
): Boolean {

    // The first matching case wins, in this order: insufficient balance, then the balance text,
    // then the icon subtitle, then the message. Returns true only when nothing is shown.
    if (isInsufficent) {
        subTitleIconView.visibility = View.GONE
        subTitleView.visibility = View.VISIBLE
        subTitleView.maxWidth = maxWidth
        subTitleView.ellipsize = TextUtils.TruncateAt.END
        subTitleView.isSingleLine = true
        subTitleView.text = context.resources.getString(R.string.cj_pay_card_insufficient)
        return false
    } else if (!TextUtils.isEmpty(balanceText)) {
        subTitleIconView.visibility = View.GONE
        subTitleView.visibility = View.VISIBLE
        subTitleView.maxWidth = maxWidth
        subTitleView.ellipsize = TextUtils.TruncateAt.END
        subTitleView.isSingleLine = true
        subTitleView.text = balanceText
        return false
    } else if (!TextUtils.isEmpty(sub_title_icon)) {
        // The icon subtitle alone ellipsizes in the middle; the other cases cut at the end.
        subTitleView.visibility = View.GONE
        subTitleIconView.visibility = View.VISIBLE
        subTitleIconView.maxWidth = maxWidth
        subTitleIconView.ellipsize = TextUtils.TruncateAt.MIDDLE
        subTitleIconView.isSingleLine = true
        subTitleIconView.text = sub_title_icon
        return false
    } else if (!TextUtils.isEmpty(sub_message)) {
        subTitleIconView.visibility = View.GONE
        subTitleView.visibility = View.VISIBLE
        subTitleView.maxWidth = maxWidth
        subTitleView.ellipsize = TextUtils.TruncateAt.END
        subTitleView.isSingleLine = true
        subTitleView.text = sub_message
        return false
    } else {
        subTitleView.visibility = View.GONE
        subTitleIconView.visibility = View.GONE
        return true
    }
}

fun bindTitle(
    context: Context,
    titleView: TextView,
    recommendView: TextView,
    titleText: String?,
    voucherLabel: String?,
    widthDp: Float,
    isIdentifyByPAChannel: Boolean
): Boolean {
    if (!TextUtils.isEmpty(titleText)) {
        var voucherViewWidth = 0
        if (!TextUtils.isEmpty(voucherLabel)) {
            // A voucher label reserves its measured text width, capped at 120 dp, plus an 8 dp
            // gap.
            voucherViewWidth = recommendView.paint.measureText(voucherLabel).toInt()
            if (voucherViewWidth > ToastUtils2.dpToPx(context, 120f)) {
                voucherViewWidth = ToastUtils2.dpToPx(context, 120f)
            }
            voucherViewWidth += ToastUtils2.dpToPx(context, 8f)
        }
        // Example: on a 1080 px screen at 3 px per dp, a 200 px label reserves 224 px and a
        // widthDp of 40 removes 120 px, leaving a title width of 736 px.
        val width = ToastUtils2.screenWidth(context) - voucherViewWidth - ToastUtils2.dpToPx(context, widthDp)
        titleView.text = titleText
        titleView.visibility = View.VISIBLE
        titleView.maxWidth = width
        // PA-channel titles keep both ends visible by ellipsizing in the middle.
        if (isIdentifyByPAChannel) {
            titleView.ellipsize = TextUtils.TruncateAt.MIDDLE
        } else {
            titleView.ellipsize = TextUtils.TruncateAt.END
        }
        titleView.isSingleLine = true
    } else {
        titleView.visibility = View.GONE
    }
    return false
}
