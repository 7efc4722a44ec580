/*
 * Serializable settings for signing then paying and for payment from an outer app; the flags start
 * false, the ids and names empty, and the app type null.
 */
package cashier.model

import wallet.outerpay.authorize.AppType
import java.io.Serializable

class SignPayConfig : Serializable {
    @JvmField
    var dyOuterType: AppType? = null
    @JvmField
    var isSignAndPay = false // 签约后支付
    @JvmField
    var outAppId = "" // 三方app id
    @JvmField
    var fromAppName = "" // 三方的app name
    @JvmField
    var isFromOuterPay = false // 是否来源于外部支付
}
