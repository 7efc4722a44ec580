/*
 * Registers a pay bridge method under this name; everything else comes from IXPayBaseMethod.
 */
package app.bridge.method

import com.bytedance.ies.xbridge.pay.base.IXPayBaseMethod

class FacePpMethod : IXPayBaseMethod() {
    private val methodName = "ttcjpay.facepp"
    override val name: String get() = methodName
}
