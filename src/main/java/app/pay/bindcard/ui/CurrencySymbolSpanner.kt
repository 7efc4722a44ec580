/*
 * Restyles a TextView's price text in place for one product code: the symbol part goes fake-bold
 * and the amount gets the custom typeface.
 */
package app.pay.bindcard.ui

import android.text.SpannableStringBuilder
import android.widget.TextView
import app.anim.ToastUtils2
import app.galtanor.edittext.CustomFontSpan
import app.tracking.HostInfo
import com.android.ttcjpaysdk.base.ui.widget.FakeBoldColorSpan
import app.util.CJPayViewUtils

object CurrencySymbolSpanner {
    /** Renders the currency symbol part bold and the amount after the first space in the custom font. */
    fun applyBoldSymbol(textView: TextView) {
        // Any other product code leaves the text unchanged.
        if ("1128" != HostInfo.productCode) return
        val typeface = CJPayViewUtils.getTypeface(HostInfo.applicationContext)
        val displayPrice = textView.text.toString()
        if (displayPrice.contains("¥")) {
            val strArray = displayPrice.split(" ".toRegex()).toTypedArray()
            val spanStr = SpannableStringBuilder(displayPrice)
            // End sits one past the first space: "¥ 12.50" gives 2, so "¥ " is bold; "¥12" gives
            // 4, clamped to 3, so all of it is bold.
            val symbolEnd = minOf(strArray[0].length + 1, displayPrice.length)
            spanStr.setSpan(FakeBoldColorSpan(0f, 0, 3), 0, symbolEnd, 33)
            spanStr.setSpan(CustomFontSpan(typeface, ToastUtils2.dpToPx(textView.context, 26f).toFloat(), ToastUtils2.dpToPx(textView.context, 3f).toFloat()), symbolEnd, displayPrice.length, 33)
            textView.text = spanStr
        }
    }
}
