/*
 * Holds the inputs of a face check and classifies the flow by matching logSource exactly against
 * fixed label lists; isPayment is true when either payment list matches.
 */
package app.sybero.request

import galtanor.bridge.annotation.field.ModelMarker
import org.json.JSONObject

class FaceCheckParams(
    @JvmField var serverSource: String = "",
    @JvmField var clientSource: Int = 0,
    @JvmField var orderId: String = "",
    @JvmField var liveRoute: String = "",
    @JvmField var isShowDialog: Boolean = false,
    @JvmField var hostInfo: JSONObject = JSONObject(),
    @JvmField var showStyle: String = "",
    @JvmField var skipCheckAgreement: Boolean = false,
    @JvmField var buttonDesc: String = "",
    @JvmField var uid: String = "",
    @JvmField var faceScene: String = "",
    @JvmField var logSource: String = ""
) : ModelMarker {

    fun isBindCard(): Boolean {
        // Any logSource outside these three labels, including the empty default, gives false.
        return listOf("普通绑卡", "一键绑卡", "云闪付绑卡").contains(logSource)
    }

    fun isPayment(): Boolean {
        // A label in either list counts, and the two lists share no entry.
        return isPaymentPay() || isPaymentVerify()
    }

    fun isPaymentPay(): Boolean {
        return listOf("未输错密码-刷脸支付", "输错密码-刷脸支付", "极速支付", "密码页挽留弹窗")
            .contains(logSource)
    }

    fun isPaymentVerify(): Boolean {
        return listOf("密码-加验", "指纹-加验", "免密-加验").contains(logSource)
    }
}
