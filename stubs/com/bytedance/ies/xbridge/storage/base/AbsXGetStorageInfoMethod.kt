// Stand-in for the xbridge SDK's base of "x.getStorageInfo": turns the page's params into XDefaultParamModel, hands them to the subclass and relays its answer.
package com.bytedance.ies.xbridge.storage.base

import com.bytedance.ies.xbridge.XBridgeMethod
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.bridgeInterfaces.XCoreBridgeMethod
import com.bytedance.ies.xbridge.model.params.XDefaultParamModel
import com.bytedance.ies.xbridge.storage.model.XGetStorageInfoMethodResultModel

abstract class AbsXGetStorageInfoMethod : XCoreBridgeMethod() {

    override val name: String = "x.getStorageInfo"
    override val access: XBridgeMethod.Access = XBridgeMethod.Access.PROTECT

    override fun handle(params: XReadableMap, callback: XBridgeMethod.Callback, type: XBridgePlatformType) {
        val model = XDefaultParamModel.convert(params)
        if (model == null) {
            onFailure(callback, -3)
            return
        }
        handle(model, object : XGetStorageInfoCallback {
            override fun onFailure(code: Int, msg: String) {
                this@AbsXGetStorageInfoMethod.onFailure(callback, code, msg)
            }

            override fun onSuccess(result: XGetStorageInfoMethodResultModel, msg: String) {
                this@AbsXGetStorageInfoMethod.onSuccess(callback, XGetStorageInfoMethodResultModel.convert(result) ?: emptyMap(), msg)
            }
        }, type)
    }

    abstract fun handle(params: XDefaultParamModel, callback: XGetStorageInfoCallback, type: XBridgePlatformType)

    interface XGetStorageInfoCallback {
        fun onFailure(code: Int, msg: String = "")
        fun onSuccess(result: XGetStorageInfoMethodResultModel, msg: String = "")
    }
}
