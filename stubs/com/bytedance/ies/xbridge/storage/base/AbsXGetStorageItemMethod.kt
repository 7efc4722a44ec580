// Stand-in for the xbridge SDK's base of "x.getStorageItem": turns the page's params into XGetStorageItemMethodParamModel, hands them to the subclass and relays its answer.
package com.bytedance.ies.xbridge.storage.base

import com.bytedance.ies.xbridge.XBridgeMethod
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.bridgeInterfaces.XCoreBridgeMethod
import com.bytedance.ies.xbridge.storage.model.XGetStorageItemMethodParamModel
import com.bytedance.ies.xbridge.storage.model.XGetStorageItemMethodResultModel

abstract class AbsXGetStorageItemMethod : XCoreBridgeMethod() {

    override val name: String = "x.getStorageItem"
    override val access: XBridgeMethod.Access = XBridgeMethod.Access.PROTECT

    override fun handle(params: XReadableMap, callback: XBridgeMethod.Callback, type: XBridgePlatformType) {
        val model = XGetStorageItemMethodParamModel.convert(params)
        if (model == null) {
            onFailure(callback, -3)
            return
        }
        handle(model, object : XGetStorageItemCallback {
            override fun onFailure(code: Int, msg: String) {
                this@AbsXGetStorageItemMethod.onFailure(callback, code, msg)
            }

            override fun onSuccess(result: XGetStorageItemMethodResultModel, msg: String) {
                this@AbsXGetStorageItemMethod.onSuccess(callback, XGetStorageItemMethodResultModel.convert(result), msg)
            }
        }, type)
    }

    abstract fun handle(params: XGetStorageItemMethodParamModel, callback: XGetStorageItemCallback, type: XBridgePlatformType)

    interface XGetStorageItemCallback {
        fun onFailure(code: Int, msg: String = "")
        fun onSuccess(result: XGetStorageItemMethodResultModel, msg: String = "")
    }
}
