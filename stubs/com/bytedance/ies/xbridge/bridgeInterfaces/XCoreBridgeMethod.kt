// Stand-in for the xbridge SDK's base bridge method: answers a call with {code, msg, data} (code 1 = success).
package com.bytedance.ies.xbridge.bridgeInterfaces

import com.bytedance.ies.dalnelio.model.results.XBaseResultModel
import com.bytedance.ies.xbridge.XBridgeMethod
import com.bytedance.ies.xbridge.model.context.XContextProviderFactory
import com.bytedance.ies.xbridge.model.params.XBaseParamModel

abstract class XCoreBridgeMethod : XBridgeMethod() {
    override var providerFactory: XContextProviderFactory? = null

    /** Methods that name no level of their own are private to the host. */
    override val access: XBridgeMethod.Access get() = XBridgeMethod.Access.PRIVATE

    open fun provideParamModel(): Class<out XBaseParamModel>? = null

    open fun provideResultModel(): Class<out XBaseResultModel>? = null

    /** The factory under the name the app's methods read it by. */
    val contextProviderFactory: XContextProviderFactory? get() = providerFactory

    @JvmName("contextProviderFactoryFn")
    fun getContextProviderFactory(): XContextProviderFactory? = providerFactory

    /** Hands this method the providers of another method it delegates to. */
    @JvmName("setProviderFactoryFn")
    fun setProviderFactory(factory: XContextProviderFactory?) {
        providerFactory = factory
    }

    fun <T> provideContext(clazz: Class<T>): T? = providerFactory?.provideInstance(clazz)

    fun onSuccess(callback: XBridgeMethod.Callback, result: Map<String, Any?>, msg: String = "") {
        callback.invoke(mutableMapOf("code" to 1, "msg" to msg, "data" to result))
    }

    fun onFailure(callback: XBridgeMethod.Callback, code: Int, msg: String = "", data: Map<String, Any?>? = null) {
        val ret = mutableMapOf<String, Any?>("code" to code, "msg" to msg)
        if (data != null) ret["data"] = data
        callback.invoke(ret)
    }

    override fun release() {
        providerFactory = null
    }
}
