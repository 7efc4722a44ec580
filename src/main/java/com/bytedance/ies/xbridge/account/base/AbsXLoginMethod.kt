/*
 * Adapts the bridge call "x.login" to a typed subclass method. The raw map is first converted into
 * an XLoginMethodParamModel, and if that fails the request ends with code -3 and the subclass is
 * never called. Otherwise the model goes to the abstract handle with an XLoginCallback wrapper,
 * which turns a successful result into a map for the inherited success helper and forwards failure
 * codes and messages unchanged.
 */
package com.bytedance.ies.xbridge.account.base

import com.bytedance.ies.xbridge.XBridgeMethod
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.account.model.XLoginMethodParamModel
import com.bytedance.ies.xbridge.account.model.XLoginMethodResultModel
import com.bytedance.ies.xbridge.bridgeInterfaces.XCoreBridgeMethod

abstract class AbsXLoginMethod : XCoreBridgeMethod() {
    interface XLoginCallback {
        fun onSuccess(result: XLoginMethodResultModel, msg: String = "")
        fun onFailure(code: Int, msg: String = "")
    }

    override val name: String = "x.login"
    override val access: XBridgeMethod.Access = XBridgeMethod.Access.PROTECT

    override fun handle(
        params: XReadableMap,
        callback: XBridgeMethod.Callback,
        type: XBridgePlatformType
    ) {
        val paramModel = XLoginMethodParamModel.convert(params)
        // -3: the params could not be converted to a param model
        if (paramModel == null) onFailure(callback, -3)
        else handle(paramModel, object : XLoginCallback {
            override fun onSuccess(result: XLoginMethodResultModel, msg: String) {
                val resultMap = XLoginMethodResultModel.convert(result)
                // -5: the result model could not be converted to a map
                if (resultMap == null) onFailure(callback, -5)
                else onSuccess(callback, resultMap, msg)
            }

            override fun onFailure(code: Int, msg: String) {
                onFailure(callback, code, msg)
            }
        }, type)
    }

    override fun provideParamModel(): Class<XLoginMethodParamModel> =
        XLoginMethodParamModel::class.java

    override fun provideResultModel(): Class<XLoginMethodResultModel> =
        XLoginMethodResultModel::class.java

    /**
     * Subclasses perform the login and report through the given wrapper, the only callback they
     * receive.
     */
    abstract fun handle(
        params: XLoginMethodParamModel,
        callback: XLoginCallback,
        type: XBridgePlatformType
    )
}
