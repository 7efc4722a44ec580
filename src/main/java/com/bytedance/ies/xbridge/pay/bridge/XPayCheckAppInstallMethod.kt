/*
 * Binds the "ttcjpay.isAppInstalled" bridge call to the inherited SDK forwarding.
 */
package com.bytedance.ies.xbridge.pay.bridge

import com.bytedance.ies.xbridge.pay.base.IXPayBaseMethod

class XPayCheckAppInstallMethod : IXPayBaseMethod() {
    override val name: String = "ttcjpay.isAppInstalled"
}
