/*
 * Sets a TextView's text once an icon bitmap finishes loading. On success, the text is followed by
 * three image placeholders (padding, the icon, padding) and then the trailing and tail text. On
 * error, the three strings are joined with no icons. The holder is used only for its context.
 */
package app.cashier.callback.view

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ImageSpan
import android.view.View
import android.widget.TextView
import app.anim.ToastUtils2
import d.a.a.b.image.ImageLoader.BitmapLoadCallback
import app.util.text.TextHelper
import com.quasavex.assistantphone.R
import pay.ui.DrawableSpan

class IconSpanLoader(

    private val holder: HintViewHolder,
    private val startIconSize: Float,
    private val endIconSize: Float,
    private val text: String,
    private val trailingText: String,
    private val tailText: String,
    private val textView: TextView
) : BitmapLoadCallback {

    override fun onSuccess(bitmap: Bitmap?) {
        // A null or recycled bitmap does nothing at all: the view keeps its old text and
        // visibility.
        if (bitmap != null && !bitmap.isRecycled) {
            val bitmapDrawable = BitmapDrawable(bitmap)
            // The icon is fixed at 16dp square; startIconSize and endIconSize only size the
            // padding drawables on either side.
            bitmapDrawable.setBounds(
                0, 0,
                ToastUtils2.dpToPx(holder.context, 16f),
                ToastUtils2.dpToPx(holder.context, 16f)
            )

            val startDrawable = holder.context.resources.getDrawable(R.drawable.cj_pay_white_padding_bg)
            startDrawable.setBounds(
                0, 0,
                ToastUtils2.dpToPx(holder.context, startIconSize),
                ToastUtils2.dpToPx(holder.context, startIconSize)
            )

            val endDrawable = holder.context.resources.getDrawable(R.drawable.cj_pay_white_padding_bg)
            endDrawable.setBounds(
                0, 0,
                ToastUtils2.dpToPx(holder.context, endIconSize),
                ToastUtils2.dpToPx(holder.context, endIconSize)
            )

            val startSpan = ImageSpan(startDrawable)
            val centerSpan = DrawableSpan(bitmapDrawable)
            val endSpan = ImageSpan(endDrawable)

            val builder = StringBuilder()
            // Three spaces are appended as placeholder characters, one per span. If the result is
            // "Pay   " (length 6), the spans cover 3–4, 4–5 and 5–6.
            val spanText = SpannableStringBuilder(TextHelper.appendTwoStrings(builder, text, "   "))
            val strLen = spanText.length
            spanText.setSpan(startSpan, strLen - 3, strLen - 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            spanText.setSpan(centerSpan, strLen - 2, strLen - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            spanText.setSpan(endSpan, strLen - 1, strLen, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            // Because span ends are exclusive, the appended text is not covered by the end span.
            spanText.append(trailingText + tailText)
            textView.text = spanText
            textView.visibility = View.VISIBLE
        }
    }

    override fun onError(bitmap: Bitmap?) {
        val spanText = SpannableString("$text$trailingText$tailText")
        textView.text = spanText
        textView.visibility = View.VISIBLE
    }
}
