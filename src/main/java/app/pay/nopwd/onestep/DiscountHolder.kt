/*
 * Renders the discount row of a payment-verify view from one PayInfo, then decides where an extra
 * guide-voucher label fits. Construction strikes through the original amount and calls
 * bindVoucher, which fills discountInfo, the leading comma and originAmount according to
 * voucher_type. updateGuideVoucher must come after that, since it measures the texts bindVoucher
 * wrote to choose between the right-hand and below label views. setDiscountVisibility only shows
 * or hides the whole block.
 */
package app.pay.nopwd.onestep

import android.graphics.Paint
import android.text.Layout
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.StrikethroughSpan
import android.view.View
import android.widget.TextView
import app.anim.ToastUtils2
import app.pay.ViewHolder2
import app.util.CJPayViewUtils
import com.quasavex.assistantphone.R
import app.cashier.model.PayInfo

/**
 * The view and payInfo are both nullable, so every view field may be null and each write goes
 * through a safe call; payInfo is read once, in init, and again on each updateGuideVoucher call.
 */
class DiscountHolder(view: View?, val payInfo: PayInfo?) : ViewHolder2(view) {
    val discountLayout: View? = view?.findViewById(R.id.cj_pay_view_verify_discount_layout)
    val discountInfo = view?.findViewById<TextView>(R.id.discount_info)
    val originAmount = view?.findViewById<TextView>(R.id.origin_trade_amount)
    val preDiscountComma = view?.findViewById<TextView>(R.id.cj_pay_pre_discount_comma)
    val preGuideDiscountComma = view?.findViewById<TextView>(R.id.cj_pay_pre_guide_discount_comma)
    val guideDiscountRight = view?.findViewById<TextView>(R.id.guide_discount_info_right)
    val guideDiscountBelow = view?.findViewById<TextView>(R.id.guide_discount_info_below)

    init {
        // Assigning the flags (not OR-ing them) leaves strike-through as the only paint flag, so
        // any original-amount text is drawn crossed out even before bindVoucher sets it.
        originAmount?.paint?.flags = Paint.STRIKE_THRU_TEXT_FLAG
        bindVoucher()
    }

    /**
     * 根据payInfo.voucher_type展示互斥营销信息
     */
    private fun bindVoucher() {
        val voucherType = payInfo?.voucher_type
        // A missing PayInfo or voucher_type writes the same single-space text as an unknown type
        // in the else branch, and leaves the comma and original amount untouched.
        if (payInfo == null || voucherType == null) {
            discountInfo?.text = " "
            return
        }

        // Each type writes only some views; views a branch does not touch keep whatever the layout
        // gave them, so the comma and originAmount stay as inflated for types 2, 3, 4, 5, 7, 9 and
        // 10.
        when (voucherType) {
            "1" -> {
                // The comma before the discount appears only when there is a message, but the
                // original amount below is shown either way.
                if (!TextUtils.isEmpty(payInfo.voucher_msg)) {
                    discountInfo?.text = payInfo.voucher_msg
                    preDiscountComma?.text = context.getString(R.string.cj_pay_comma)
                    preDiscountComma?.visibility = View.VISIBLE
                }
                originAmount?.text = StringBuilder("原价").append(context.getString(R.string.cj_pay_currency_unit))
                    .append(payInfo.origin_trade_amount).toString()
                originAmount?.visibility = View.VISIBLE
            }
            "2" -> discountInfo?.text = payInfo.voucher_msg

            "3" -> discountInfo?.text = StringBuilder().append(context.getString(R.string.cj_pay_currency_unit))
                    .append(payInfo.pay_amount_per_installment).append("x\ufe0f").append(payInfo.credit_pay_installment)
                    .append("期 (免手续费)").toString()

            "4" -> {
                // Types 3, 4, 5, 8 and 9 share one installment pattern: currency unit,
                // per-installment amount, the literal separator, installment count, then a fee
                // clause.
                val realInstallmentStringBuilder = StringBuilder().append(context.getString(R.string.cj_pay_currency_unit))
                    .append(payInfo.pay_amount_per_installment).append("x\ufe0f").append(payInfo.credit_pay_installment)
                    .append("期 (手续费").append(context.getString(R.string.cj_pay_currency_unit))

                val realFeeString =
                    realInstallmentStringBuilder.append(payInfo.real_fee_per_installment).append(" ").toString()
                val oldFeeString = StringBuilder().append(context.getString(R.string.cj_pay_currency_unit))
                    .append(payInfo.origin_fee_per_installment).toString()
                try {
                    // The span starts right after realFeeString and covers exactly oldFeeString;
                    // for a 20-char realFeeString and a 4-char oldFeeString it strikes chars 20 to
                    // 23, leaving the trailing "/期)" plain.
                    val currencySpannableString = SpannableString("$realFeeString$oldFeeString/期)")
                    currencySpannableString.setSpan(
                        StrikethroughSpan(),
                        realFeeString.length,
                        realFeeString.length + oldFeeString.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    discountInfo?.text = currencySpannableString
                } catch (e: Exception) {
                    // If building the span throws, the same characters are shown unstyled, so the
                    // text never goes missing.
                    discountInfo?.text = "$realFeeString$oldFeeString/期)"
                }
            }

            "5" -> discountInfo?.text = StringBuilder().append(context.getString(R.string.cj_pay_currency_unit))
                    .append(payInfo.pay_amount_per_installment).append("x\ufe0f").append(payInfo.credit_pay_installment)
                    .append("期 (手续费").append(context.getString(R.string.cj_pay_currency_unit))
                    .append(payInfo.origin_fee_per_installment).append("/期)").toString()
            "6" -> {
                if (!TextUtils.isEmpty(payInfo.voucher_msg)) {
                    discountInfo?.text = payInfo.voucher_msg
                    preDiscountComma?.text = context.getString(R.string.cj_pay_comma)
                    preDiscountComma?.visibility = View.VISIBLE
                }
                originAmount?.text = StringBuilder("原价").append(context.getString(R.string.cj_pay_currency_unit))
                    .append(payInfo.origin_trade_amount).toString()
                originAmount?.visibility = View.VISIBLE
            }
            "7" -> discountInfo?.text = payInfo.voucher_msg

            "8" -> {
                var desc: String
                // The comparison is on the string, so only exactly "0" gives the fee-free wording;
                // "0.00" or null takes the fee branch.
                if (payInfo.origin_fee_per_installment == "0") {
                    desc = StringBuilder().append(context.getString(R.string.cj_pay_currency_unit))
                        .append(payInfo.pay_amount_per_installment).append("x\ufe0f")
                        .append(payInfo.credit_pay_installment).append("期 (免手续费)").toString()

                } else {
                    desc = StringBuilder().append(context.getString(R.string.cj_pay_currency_unit))
                        .append(payInfo.pay_amount_per_installment).append("x\ufe0f").append(payInfo.credit_pay_installment)
                        .append("期 (手续费").append(context.getString(R.string.cj_pay_currency_unit))
                        .append(payInfo.origin_fee_per_installment).append("/期)").toString()
                }
                val voucherMsg = payInfo.voucher_msg
                // A non-empty voucher message is placed before the installment text, joined by a
                // full-width comma.
                if (voucherMsg.isNotEmpty()) {
                    desc = StringBuilder().append(payInfo.voucher_msg).append("，").append(desc).toString()
                }
                discountInfo?.text = desc
                // desc always contains the literal installment text, so this check is always true
                // and type 8 always shows the comma.
                if (desc.isNotEmpty()) {
                    preDiscountComma?.text = context.getString(R.string.cj_pay_comma)
                    preDiscountComma?.visibility = View.VISIBLE
                }
                originAmount?.text =
                    StringBuilder("原价").append(context.getString(R.string.cj_pay_currency_unit))
                        .append(payInfo.origin_trade_amount).toString()
                originAmount?.visibility = View.VISIBLE
            }

            "9" -> {
                var desc = StringBuilder().append(context.getString(R.string.cj_pay_currency_unit))
                    .append(payInfo.pay_amount_per_installment).append("x\ufe0f").append(payInfo.credit_pay_installment)
                    .append("期 (手续费").append(context.getString(R.string.cj_pay_currency_unit))
                    .append(payInfo.origin_fee_per_installment).append("/期)").toString()

                val voucherMsg = payInfo.voucher_msg
                if (voucherMsg.isNotEmpty()) {
                    desc = StringBuilder().append(payInfo.voucher_msg).append("，").append(desc).toString()
                }
                discountInfo?.text = desc
            }
            "10" -> discountInfo?.text = payInfo.voucher_msg
            else -> discountInfo?.text = " "
        } // end of when
    }

    /**
     * Reads the texts left by bindVoucher, so calling it before construction finishes is not
     * possible and calling it again remeasures the current texts; an invalid guide hides the guide
     * comma and both label views.
     */
    fun updateGuideVoucher(isGuideVoucherValid: Boolean) {
        if (isGuideVoucherValid) {
            if (payInfo?.guide_voucher_label?.isNotEmpty() == true) {

                // A null voucher_type passes both checks, so the guide comma is shown for null as
                // well as for any non-empty type other than "0".
                if (payInfo.voucher_type != "" && payInfo.voucher_type != "0") { // 有优惠要显示“，”
                    preGuideDiscountComma?.let {
                        it.text = it.context.getString(R.string.cj_pay_comma)
                        it.visibility = View.VISIBLE
                    }
                }

                // Each width comes from a fresh default TextPaint, not the TextView's own paint,
                // and originAmount is measured even when it is hidden.
                val labelLen = Layout.getDesiredWidth(payInfo.guide_voucher_label, TextPaint())
                val discountLen = Layout.getDesiredWidth(discountInfo?.text, TextPaint())
                val originTradeAmountLen = Layout.getDesiredWidth(originAmount?.text, TextPaint())
                val preDiscountCommaLen = Layout.getDesiredWidth(preDiscountComma?.text, TextPaint())
                val preGuideDiscountCommaLen = Layout.getDesiredWidth(preGuideDiscountComma?.text, TextPaint())

                val len =
                    labelLen + originTradeAmountLen + preDiscountCommaLen + discountLen + preGuideDiscountCommaLen
                // Available width is the screen width minus 40dp; e.g. a 1080px screen at density
                // 3 gives 1080 - 120 = 960px.
                val layoutWidth = ToastUtils2.getScreenWidth(context) - CJPayViewUtils.dpToPx(40f, context)

                // The summed width is converted as if it were dp; at density 3 a sum of 300
                // becomes 900px, which is under 960px, so the label goes to the right.
                if (CJPayViewUtils.dpToPx(len, context) > layoutWidth) {
                    // Only one of the two label views is made visible; if the chosen view is null,
                    // neither view is changed.
                    guideDiscountBelow?.let {
                        it.text = payInfo.guide_voucher_label
                        it.visibility = View.VISIBLE
                        guideDiscountRight?.visibility = View.GONE
                    }
                } else {
                    guideDiscountRight?.let {
                        it.text = payInfo.guide_voucher_label
                        it.visibility = View.VISIBLE
                        guideDiscountBelow?.visibility = View.GONE
                    }
                }
            }
        } else {
            preGuideDiscountComma?.visibility = View.GONE
            guideDiscountRight?.visibility = View.GONE
            guideDiscountBelow?.visibility = View.GONE
        }
    }
    /**
     * Takes a View visibility constant such as View.VISIBLE or View.GONE and applies it to the
     * whole discount layout.
     */
    fun setDiscountVisibility(visible: Int) {
        discountLayout?.visibility = visible
    }

}
