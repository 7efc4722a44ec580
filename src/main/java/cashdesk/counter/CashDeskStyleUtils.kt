/*
 * Reads the shared checkout response to decide which cash desk display style applies and whether
 * quick pay is on. It also styles label text views as highlighted or dimmed. Every check reads
 * ShareData at call time, so results follow whatever response is stored then, and a missing
 * response gives false or no styling.
 */
package cashdesk.counter

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.widget.TextView
import app.anim.ToastUtils2
import app.pay.cashdesk.integrated.counter.data.ShareData

/**
 * True only when result_page_show_style is 2. Any null step from checkoutResponse down to
 * cashdesk_show_conf gives false.
 */
fun isResultPageStyleTwo(): Boolean {
    ShareData.checkoutResponse?.let { response ->
        response.data?.let { data ->
            data.cashdesk_show_conf?.let { cashDeskShowConf ->
                if (cashDeskShowConf.result_page_show_style == 2) {
                    return true
                }
            }
        }
    }
    return false
}

/**
 * True only when show_style is 6. A missing response, data or show config gives false.
 */
fun isShowStyleSix(): Boolean {
    ShareData.checkoutResponse?.let { response ->
        response.data?.let { data ->
            data.cashdesk_show_conf?.let { cashDeskShowConf ->
                if (cashDeskShowConf.show_style == 6) {
                    return true
                }
            }
        }
    }
    return false
}

/**
 * For wx, alipay and dypay, this is true when the result style is 2, 3 or 5, the show style is 6,
 * or remain_time_s is 0. Otherwise those types fall through and return false. For qrcode, it is
 * true only with result style 2, and any other type is false. For example, alipay with result
 * style 4, show style 1 and 30 seconds left returns false.
 */
fun isQuickPayEnabled(): Boolean {
    val currentPayType = ShareData.payInfo?.paymentType
    val checkoutResponse = ShareData.checkoutResponse
    if (currentPayType != null && checkoutResponse != null && checkoutResponse.data.cashdesk_show_conf != null) {
        if (currentPayType == "wx" || currentPayType == "alipay" || currentPayType == "dypay") {
            if (isResultPageStyleTwo()) {
                return true
            }
            ShareData.checkoutResponse?.data?.cashdesk_show_conf?.let { cashDeskShowConf ->
                if (cashDeskShowConf.result_page_show_style == 3) {
                    return true
                }
                if (cashDeskShowConf.result_page_show_style == 5) {
                    return true
                }
                if (isShowStyleSix()) {
                    return true
                }
                // remain_time_s is compared with 0L, so it is a Long, and only an exact zero
                // counts.
                if (ShareData.checkoutResponse?.data?.cashdesk_show_conf?.remain_time_s == 0L) {
                    return true
                }
            }
        }
        // Wallet types that matched no rule above also reach this line, and since they are not
        // qrcode they return false.
        if (currentPayType != "qrcode" || !isResultPageStyleTwo()) {
            return false
        }
        return true
    }
    return false
}

/**
 * The text color is always applied. Stroke, fill and corner radius change only when the background
 * is a GradientDrawable, with a stroke width fixed at 0.5 dp. Color.parseColor throws on a
 * malformed color string.
 */
fun applyTextStyle(textView: TextView, context: Context, textColor: String, strokeColor: String, bgColor: String, cornerRadiusDp: Float) {
    val background = textView.background
    val gradientDrawable = if (background is GradientDrawable) background else null
    textView.setTextColor(Color.parseColor(textColor))
    if (gradientDrawable != null) {
        gradientDrawable.setStroke(ToastUtils2.dpToPx(context, 0.5f), Color.parseColor(strokeColor))
        gradientDrawable.setColor(Color.parseColor(bgColor))
        gradientDrawable.cornerRadius = ToastUtils2.dpToPx(context, cornerRadiusDp).toFloat()
    }
}

fun setHighlightStyle(textView: TextView?, context: Context?, highlighted: Boolean) {
    // Does nothing unless a checkout response is stored and both the view and the context are
    // non-null.
    if (ShareData.checkoutResponse != null && textView != null && context != null) {
        if (highlighted) {
            var cornerRadius = ToastUtils2.dpToPx(context, 2.0f)
            val background = textView.background
            val gradientDrawable = if (background is GradientDrawable) background else null
            textView.gravity = Gravity.CENTER_VERTICAL
            var horizontalPadding = ToastUtils2.dpToPx(context, 4.0f)
            textView.setPadding(horizontalPadding, 0, horizontalPadding, 0)
            // The height is written into the existing layout params, so the view must already have
            // them.
            textView.layoutParams.height = ToastUtils2.dpToPx(context, 16.0f)
            if (gradientDrawable != null) {
                gradientDrawable.setColor(Color.parseColor("#ffffff"))
                try {
                    textView.setTextColor(Color.parseColor("#FE2C55"))
                    gradientDrawable.setStroke(ToastUtils2.dpToPx(context, 0.5f), Color.parseColor("#80FE2C55"))
                    gradientDrawable.cornerRadius = cornerRadius.toFloat()
                } catch (e: Exception) {
                    textView.setTextColor(Color.parseColor("#FE2C55"))
                    gradientDrawable.setStroke(ToastUtils2.dpToPx(context, 0.5f), Color.parseColor("#80FE2C55"))
                    gradientDrawable.cornerRadius = cornerRadius.toFloat()
                }
            }
        } else {
            // The dimmed state uses #AARRGGBB colors. The 57 alpha byte is 87 of 255, about 34
            // percent opacity, with a 2 dp corner radius.
            applyTextStyle(textView, context, "#57404040", "#57c8cad0", "#57c8cad0", 2.0f)
        }
    }
}
