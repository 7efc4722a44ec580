// Stand-in for the xbridge SDK's base of "x.removeStorageItem": turns the page's params into XRemoveStorageItemMethodParamModel, hands them to the subclass and relays its answer.
package com.bytedance.ies.xbridge.storage.base

import com.bytedance.ies.xbridge.XBridgeMethod
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.bridgeInterfaces.XCoreBridgeMethod
import com.bytedance.ies.dalnelio.model.results.XDefaultResultModel
import com.bytedance.ies.xbridge.storage.model.XRemoveStorageItemMethodParamModel

abstract class AbsXRemoveStorageItemMethod : XCoreBridgeMethod() {

    override val name: String = "x.removeStorageItem"
    override val access: XBridgeMethod.Access = XBridgeMethod.Access.PROTECT

    override fun handle(params: XReadableMap, callback: XBridgeMethod.Callback, type: XBridgePlatformType) {
        val model = XRemoveStorageItemMethodParamModel.convert(params)
        if (model == null) {
            onFailure(callback, -3)
            return
        }
        handle(model, object : XRemoveStorageItemCallback {
            override fun onFailure(code: Int, msg: String) {
                this@AbsXRemoveStorageItemMethod.onFailure(callback, code, msg)
            }

            override fun onSuccess(result: XDefaultResultModel, msg: String) {
                this@AbsXRemoveStorageItemMethod.onSuccess(callback, XDefaultResultModel.convert(result), msg)
            }
        }, type)
    }

    abstract fun handle(params: XRemoveStorageItemMethodParamModel, callback: XRemoveStorageItemCallback, type: XBridgePlatformType)

    interface XRemoveStorageItemCallback {
        fun onFailure(code: Int, msg: String = "")
        fun onSuccess(result: XDefaultResultModel, msg: String = "")
    }
}
