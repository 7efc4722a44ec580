/*
 * Adapts the bridge call "x.logout" to a typed subclass method. The raw map is converted into an
 * XLogoutMethodParamModel and passed directly, with an XLogoutCallback wrapper, to the abstract
 * handle. The wrapper maps a successful result to a map for the inherited success helper,
 * reporting -5 if that conversion gives null, and forwards failure codes and messages as they
 * arrive.
 */
package com.bytedance.ies.xbridge.account.base

import com.bytedance.ies.xbridge.XBridgeMethod
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.account.model.XLogoutMethodParamModel
import com.bytedance.ies.xbridge.account.model.XLogoutMethodResultModel
import com.bytedance.ies.xbridge.bridgeInterfaces.XCoreBridgeMethod

abstract class AbsXLogoutMethod : XCoreBridgeMethod() {
    interface XLogoutCallback {
        fun onSuccess(result: XLogoutMethodResultModel, msg: String = "")
        fun onFailure(code: Int, msg: String = "")
    }

    override val name: String = "x.logout"
    override val access: XBridgeMethod.Access = XBridgeMethod.Access.PRIVATE

    override fun handle(
        params: XReadableMap,
        callback: XBridgeMethod.Callback,
        type: XBridgePlatformType
    ) {
        handle(
            XLogoutMethodParamModel.convert(params), object : XLogoutCallback {
                override fun onSuccess(result: XLogoutMethodResultModel, msg: String) {
                    val resultMap = XLogoutMethodResultModel.convert(result)
                    // -5: the result model could not be converted to a map
                    if (resultMap == null) onFailure(callback, -5)
                    else onSuccess(callback, resultMap, msg)
                }

                // The wrapper adds nothing on failure, so the codes the subclass picks are what
                // the bridge callback gets; onFailure(-1, "x") arrives as -1 with message "x".
                override fun onFailure(code: Int, msg: String) {
                    onFailure(callback, code, msg)
                }
            }, type
        )
    }

    override fun provideParamModel(): Class<XLogoutMethodParamModel> =
        XLogoutMethodParamModel::class.java

    override fun provideResultModel(): Class<XLogoutMethodResultModel> =
        XLogoutMethodResultModel::class.java

    abstract fun handle(
        params: XLogoutMethodParamModel,
        callback: XLogoutCallback,
        type: XBridgePlatformType
    )
}
