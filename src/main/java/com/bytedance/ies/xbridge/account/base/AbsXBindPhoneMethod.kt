/*
 * Adapts the bridge method "x.bindPhone" to a typed form: the overriding handle converts the raw
 * map into an XDefaultParamModel and passes it, with a typed callback, to the abstract handle that
 * a subclass supplies. That callback turns a success result into a map before calling the
 * inherited success helper, and forwards failure codes and messages unchanged.
 */
package com.bytedance.ies.xbridge.account.base

import com.bytedance.ies.xbridge.XBridgeMethod
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.account.model.XBindPhoneMethodResultModel
import com.bytedance.ies.xbridge.bridgeInterfaces.XCoreBridgeMethod
import com.bytedance.ies.xbridge.model.params.XDefaultParamModel

abstract class AbsXBindPhoneMethod : XCoreBridgeMethod() {

    interface XBindPhoneCallback {
        /**
         * Interface defaults make msg optional, so a bare onSuccess(result) reports an empty
         * message.
         */
        fun onSuccess(result: XBindPhoneMethodResultModel, msg: String = "")
        fun onFailure(code: Int, msg: String = "")
    }

    override val name: String = "x.bindPhone"
    override val access: XBridgeMethod.Access = XBridgeMethod.Access.PROTECT

    override fun handle(
        params: XReadableMap,
        callback: XBridgeMethod.Callback,
        type: XBridgePlatformType
    ) {
        handle(
            XDefaultParamModel.convert(params), object : XBindPhoneCallback {
                override fun onSuccess(result: XBindPhoneMethodResultModel, msg: String) {
                    val resultMap = XBindPhoneMethodResultModel.convert(result)
                    // -5: the result model could not be converted to a map
                    if (resultMap == null) onFailure(callback, -5)
                    else onSuccess(callback, resultMap, msg)
                }

                override fun onFailure(code: Int, msg: String) {
                    onFailure(callback, code, msg)
                }
            }, type
        )
    }

    override fun provideParamModel(): Class<XDefaultParamModel> = XDefaultParamModel::class.java

    override fun provideResultModel(): Class<XBindPhoneMethodResultModel> =
        XBindPhoneMethodResultModel::class.java

    /**
     * Receives only the typed callback, never the bridge callback, so a subclass's outcome reaches
     * the bridge only through that wrapper.
     */
    abstract fun handle(
        params: XDefaultParamModel,
        callback: XBindPhoneCallback,
        type: XBridgePlatformType
    )
}
