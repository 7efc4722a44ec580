/*
 * Holds static helpers for the payment SDK. One tests whether a URL has scheme pico, sslocal or
 * pico8641 together with host galtanor. The other forwards H5 payment arguments to TTCJPayUtils
 * after replacing null values.
 */
package app.pay3

import android.net.Uri
import android.text.TextUtils
import com.android.ttcjpaysdk.ttcjpayapi.IH5PayCallback
import com.android.ttcjpaysdk.ttcjpayapi.TTCJPayUtils
import com.bytedance.android.standard.tools.logging.Logger

/**
 * 支付封装器
 */
object PayHelper {

    /**
     * 判断是否是支付plugin调用
     */
    @JvmStatic
    fun isGaltaNorScheme(url: String?): Boolean {
        if (url.isNullOrEmpty()) {
            return false
        }
        // A URL that Uri.parse cannot handle counts as no match instead of throwing.
        val uri = try {
            Uri.parse(url)
        } catch (ignore: Throwable) {
            return false
        }

        val isPicoOrSsLocal = try {
            val target = Uri.parse(url.toString())
            TextUtils.equals("pico", target.scheme) ||
                    TextUtils.equals("sslocal", target.scheme) ||
                    TextUtils.equals("pico8641", target.scheme)
        } catch (ignore: Throwable) {
            false
        }
        return isPicoOrSsLocal && TextUtils.equals("galtanor", uri?.host)
    }


    /**
     * 调起 H5 支付，service 无法解析为整数时传 -1
     */
    @JvmStatic
    fun payForH5(
        sdkInfo: String?,
        service: String?,
        subWay: String?,
        referer: String?,
        ext: String?,
        callback: IH5PayCallback?
    ) {
        Logger.d(
            "PayHelper",
            "ttpayForH5() called with: sdkInfo = $sdkInfo, service = $service, subWay = $subWay, referer = $referer, ext = $ext, callback = $callback"
        )
        TTCJPayUtils.getInstance().pay(
            sdkInfo,
            service.orEmpty().toIntOrNull() ?: -1,
            subWay.orEmpty(),
            referer.orEmpty(),
            ext,
            callback
        )
    }
}
