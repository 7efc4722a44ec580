/*
 * Turns the bridge call "x.getUserInfo" into a typed request: the overriding handle builds an
 * XDefaultParamModel from the raw map and hands it, along with an XGetUserInfoCallback wrapper, to
 * the subclass's abstract handle. The wrapper converts a successful XGetUserInfoMethodResultModel
 * into a map for the inherited success helper, or reports -5 when that gives null, while failures
 * pass their code and message straight through.
 */
package com.bytedance.ies.xbridge.account.base

import com.bytedance.ies.xbridge.XBridgeMethod
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.account.model.XGetUserInfoMethodResultModel
import com.bytedance.ies.xbridge.bridgeInterfaces.XCoreBridgeMethod
import com.bytedance.ies.xbridge.model.params.XDefaultParamModel

abstract class AbsXGetUserInfoMethod : XCoreBridgeMethod() {

    interface XGetUserInfoCallback {
        fun onSuccess(result: XGetUserInfoMethodResultModel, msg: String = "")
        /**
         * With the default, onFailure(3) reaches the bridge as code 3 with an empty message.
         */
        fun onFailure(code: Int, msg: String = "")
    }

    override val name: String = "x.getUserInfo"

    override val access: XBridgeMethod.Access = XBridgeMethod.Access.PRIVATE

    override fun handle(
        params: XReadableMap,
        callback: XBridgeMethod.Callback,
        type: XBridgePlatformType
    ) {
        handle(
            XDefaultParamModel.convert(params), object : XGetUserInfoCallback {
                override fun onSuccess(result: XGetUserInfoMethodResultModel, msg: String) {
                    val resultMap = XGetUserInfoMethodResultModel.convert(result)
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

    /**
     * Both provide overrides name the model classes this method works with, the same types the
     * conversions in handle read and write.
     */
    override fun provideParamModel(): Class<XDefaultParamModel> = XDefaultParamModel::class.java

    override fun provideResultModel(): Class<XGetUserInfoMethodResultModel> =
        XGetUserInfoMethodResultModel::class.java

    abstract fun handle(
        params: XDefaultParamModel,
        callback: XGetUserInfoCallback,
        type: XBridgePlatformType
    )
}
