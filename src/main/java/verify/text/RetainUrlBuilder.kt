/*
 * Appends a cj_need_retain query parameter to the given URL. The value is 1 only when the pay
 * info's retain_info asks for verify retain and the stored keep-dialog trade key differs from the
 * MD5 of the current trade number. Otherwise it is 0. Every value is read through the navigator's
 * host config, so a null anywhere in that chain turns retain off or leaves the trade number empty.
 */
@file:JvmName("RetainUrlBuilder")

package verify.text

import android.net.Uri
import android.text.TextUtils
import app.verify.flow.VerifyNavigator
import app.pay.enigma.EnigmaCrypto
import app.anim.CashierUtils
import com.android.ttcjpaysdk.thirdparty.verify.provider.CJPayVerifyProvider

fun buildRetainUrl(navigator: VerifyNavigator?, url: String?): String {
    // A null URL returns an empty string instead of a built URL.
    if (url == null) return ""

    val tradeInfo = navigator?.host?.config?.merchantInfo?.getTradeConfirmParams()
    val tradeNo = tradeInfo?.trade_no ?: ""
    val provider = navigator?.host?.config?.extraProvider as CJPayVerifyProvider.VerifyParams?
    val needRetain = provider?.getPayInfo()?.retain_info?.need_verify_retain ?: false

    // The parameter is appended, so an existing cj_need_retain in the URL stays alongside the new
    // one.
    val builder = Uri.parse(url).buildUpon()
    if (needRetain) {
        val frontTradeNo = EnigmaCrypto.md5Hex(tradeNo)
        // Retain only if the keep dialog has not been shown yet for this trade
        val shouldShowDialog = !TextUtils.isEmpty(frontTradeNo) &&
            !TextUtils.equals(frontTradeNo, CashierUtils.getSpString("cj_pay_sp_key_keep_dialog_showed_with_trade_no", ""))

        if (shouldShowDialog) {
            builder.appendQueryParameter("cj_need_retain", "1")
        } else {
            builder.appendQueryParameter("cj_need_retain", "0")
        }
    } else {
        builder.appendQueryParameter("cj_need_retain", "0")
    }

    return builder.toString()
}
