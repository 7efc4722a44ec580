/*
 * Registers a pay bridge method under this name; everything else comes from IXPayBaseMethod.
 */
package app.bridge.method

import com.bytedance.ies.xbridge.pay.base.IXPayBaseMethod

class FaceVerificationMethod : IXPayBaseMethod() {
    private val methodName = "ttcjpay.faceVerification"
    override val name: String get() = methodName
}
