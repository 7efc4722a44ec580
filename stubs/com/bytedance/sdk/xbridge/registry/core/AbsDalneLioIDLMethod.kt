// Stand-in for the bridge SDK's typed IDL method base: turns the call's map into the method's parameter model
// and its typed answer back into {code, msg, data} (code 1 = success).
package com.bytedance.sdk.xbridge.registry.core

import com.bytedance.sdk.xbridge.registry.core.model.idl.CompletionBlock
import com.bytedance.sdk.xbridge.registry.core.model.idl.XBaseModel
import com.bytedance.sdk.xbridge.registry.core.model.idl.XBaseParamModel
import com.bytedance.sdk.xbridge.registry.core.model.idl.XBaseResultModel
import com.bytedance.sdk.xbridge.registry.core.utils.createXModel
import java.lang.reflect.ParameterizedType

abstract class AbsDalneLioIDLMethod<P : XBaseParamModel, R : XBaseResultModel> : IDLXBridgeMethod {
    var sdkContext: IBDXBridgeContext? = null
        private set

    override fun setBridgeContext(context: IBDXBridgeContext?) {
        sdkContext = context
    }

    abstract fun handle(params: P, callback: CompletionBlock<R>, type: XBridgePlatformType)

    @Suppress("UNCHECKED_CAST")
    override fun realHandle(params: Map<String, Any?>, callback: IDLXBridgeMethod.Callback, type: XBridgePlatformType) {
        var cls: Class<*> = javaClass
        while (cls.genericSuperclass !is ParameterizedType || (cls.genericSuperclass as ParameterizedType).rawType != AbsDalneLioIDLMethod::class.java) {
            cls = cls.superclass
        }
        val paramClass = (cls.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<P>
        val model = createXModel(paramClass, LinkedHashMap(params))
        handle(model, object : CompletionBlock<R> {
            override fun onSuccess(result: R, msg: String) {
                callback.invoke(mapOf("code" to 1, "msg" to msg, "data" to (result as XBaseModel).convert()))
            }

            override fun onFailure(code: Int, msg: String, data: R?) {
                callback.invoke(mapOf("code" to code, "msg" to msg, "data" to data?.convert()))
            }
        }, type)
    }
}
