// Stand-in for the xbridge SDK's base of "x.setStorageItem": turns the page's params into XSetStorageItemMethodParamModel, hands them to the subclass and relays its answer.
package com.bytedance.ies.xbridge.storage.base

import com.bytedance.ies.xbridge.XBridgeMethod
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.bridgeInterfaces.XCoreBridgeMethod
import com.bytedance.ies.dalnelio.model.results.XDefaultResultModel
import com.bytedance.ies.xbridge.storage.model.XSetStorageItemMethodParamModel

abstract class AbsXSetStorageItemMethod : XCoreBridgeMethod() {

    override val name: String = "x.setStorageItem"
    override val access: XBridgeMethod.Access = XBridgeMethod.Access.PROTECT

    override fun handle(params: XReadableMap, callback: XBridgeMethod.Callback, type: XBridgePlatformType) {
        val model = XSetStorageItemMethodParamModel.convert(params)
        if (model == null) {
            onFailure(callback, -3)
            return
        }
        handle(model, object : XSetStorageItemCallback {
            override fun onFailure(code: Int, msg: String) {
                this@AbsXSetStorageItemMethod.onFailure(callback, code, msg)
            }

            override fun onSuccess(result: XDefaultResultModel, msg: String) {
                this@AbsXSetStorageItemMethod.onSuccess(callback, XDefaultResultModel.convert(result), msg)
            }
        }, type)
    }

    abstract fun handle(params: XSetStorageItemMethodParamModel, callback: XSetStorageItemCallback, type: XBridgePlatformType)

    interface XSetStorageItemCallback {
        fun onFailure(code: Int, msg: String = "")
        fun onSuccess(result: XDefaultResultModel, msg: String = "")
    }
}
