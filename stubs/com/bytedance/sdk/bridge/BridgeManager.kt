// Stand-in for the bridge SDK's dispatcher: finds a called bridge method through the generated bridge indexes,
// checks its privilege, fills its parameters from the call's JSON (by @BridgeParam name, "__all_params__" for all
// of them, the context where asked) and runs it on the module registered for the page; a module no index lists is
// read from its annotations. A name neither knows, or one without a registered module, gets the not-found answer.
package com.bytedance.sdk.bridge

import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.sdk.bridge.annotation.BridgeMethod
import com.bytedance.sdk.bridge.annotation.BridgeParam
import com.bytedance.sdk.bridge.api.BridgeService
import com.bytedance.sdk.bridge.js.auth.JSBridgeAuthenticator
import com.bytedance.sdk.bridge.js.auth.JSPrivilegeAuthFilter
import com.bytedance.sdk.bridge.model.BridgeResult
import com.bytedance.sdk.bridge.model.IBridgeContext
import org.json.JSONArray
import org.json.JSONObject
import java.lang.reflect.InvocationTargetException
import java.util.Collections
import java.util.WeakHashMap

object BridgeManager {
    private var bridgeConfig: BridgeConfig? = null
    private var bridgeLazyConfig: BridgeLazyConfig? = null
    private val modules = Collections.synchronizedMap(WeakHashMap<Any, MutableList<Any>>())

    @JvmStatic
    fun init(config: BridgeConfig?) {
        bridgeConfig = config
    }

    @JvmStatic
    fun getBridgeConfig(): BridgeConfig? {
        if (bridgeConfig == null) bridgeConfig = ServiceManager.getService(BridgeService::class.java)?.initBridgeConfig()
        return bridgeConfig
    }

    @JvmStatic
    fun getBridgeLazyConfig(): BridgeLazyConfig? {
        if (bridgeLazyConfig == null) bridgeLazyConfig = ServiceManager.getService(BridgeService::class.java)?.initBridgeLazyConfig()
        return bridgeLazyConfig
    }

    /** Registers a module's bridge methods for one owner (a web view or page). */
    @JvmStatic
    fun registerModule(owner: Any, module: Any) {
        val list = modules.getOrPut(owner) { mutableListOf() }
        synchronized(list) { if (list.none { it === module }) list.add(module) }
        (module as? AbsBridgeLifeCycleModule)?.onRegistered()
    }

    @JvmStatic
    fun unregisterModule(owner: Any, module: Any) {
        modules[owner]?.let { list -> synchronized(list) { list.removeAll { it === module } } }
        (module as? AbsBridgeLifeCycleModule)?.onUnRegistered()
    }

    /** The method info of a bridge name, from the generated indexes. */
    @JvmStatic
    fun findMethodInfo(bridgeName: String): BridgeMethodInfo? {
        for (index in BridgeIndexManager.getIBridgeIndices()) {
            val infos = HashMap<Class<*>, SubscriberInfo>()
            index.getSubscriberInfoMap(infos, bridgeName)
            for (info in infos.values) info.getMethodInfo(bridgeName)?.let { return it }
        }
        return null
    }

    /** Runs a call; the answer reaches the context (async methods answer it themselves). */
    @JvmStatic
    fun call(owner: Any, bridgeName: String, params: JSONObject, url: String?, context: IBridgeContext) {
        val info = findMethodInfo(bridgeName)
            ?: modules[owner]?.let { list -> synchronized(list) { list.firstNotNullOfOrNull { annotatedMethodInfo(it.javaClass, bridgeName) } } }
        val module = info?.let { i -> modules[owner]?.let { list -> synchronized(list) { list.firstOrNull { i.method.declaringClass.isInstance(it) } } } }
        if (info == null || module == null) {
            context.callback(BridgeResult.createMethodNotFoundResult())
            return
        }
        val authenticator = JSBridgeAuthenticator.inst()
        synchronized(authenticator) {
            if (!authenticatorReady) {
                authenticator.add(JSPrivilegeAuthFilter.inst())
                authenticatorReady = true
            }
        }
        if (!authenticator.auth(url ?: "", info)) {
            context.callback(BridgeResult.createNoPrivilegeResult())
            return
        }
        val args = arrayOfNulls<Any>(info.paramInfos.size)
        for ((i, p) in info.paramInfos.withIndex()) {
            if (p.paramType == BridgeParamType.TYPE_BRIDGE_CONTEXT) {
                args[i] = context
                continue
            }
            val raw = if (p.paramName == "__all_params__") params else params.opt(p.paramName)
            if (raw == null && p.isRequired) {
                context.callback(BridgeResult.createParamsErrorResult("missing param ${p.paramName}"))
                return
            }
            args[i] = convert(raw, p.paramClass, p.defaultValue)
        }
        val result = try {
            info.method.invoke(module, *args)
        } catch (e: InvocationTargetException) {
            context.callback(BridgeResult.createErrorResult(e.targetException.toString()))
            return
        } catch (e: IllegalArgumentException) {
            context.callback(BridgeResult.createParamsErrorResult(e.message))
            return
        }
        if (result is BridgeResult) context.callback(result)
    }

    private var authenticatorReady = false

    /** A module no generated index lists: its @BridgeMethod and @BridgeParam annotations, read as the index would hold them. */
    private fun annotatedMethodInfo(clazz: Class<*>, bridgeName: String): BridgeMethodInfo? {
        val method = clazz.methods.firstOrNull { it.getAnnotation(BridgeMethod::class.java)?.value == bridgeName } ?: return null
        val params = method.parameterAnnotations.mapIndexed { i, annotations ->
            val p = annotations.filterIsInstance<BridgeParam>().firstOrNull() ?: return@mapIndexed BridgeParamInfo(BridgeParamType.TYPE_BRIDGE_CONTEXT)
            val default: Any? = when (method.parameterTypes[i]) {
                String::class.java -> p.defaultString
                Int::class.javaPrimitiveType -> p.defaultInt
                Long::class.javaPrimitiveType -> p.defaultLong
                Boolean::class.javaPrimitiveType -> p.defaultBoolean
                else -> null
            }
            BridgeParamInfo(BridgeParamType.TYPE_PARAM, method.parameterTypes[i], p.value, default, p.required)
        }
        val annotation = method.getAnnotation(BridgeMethod::class.java)!!
        return BridgeMethodInfo(method, bridgeName, annotation.privilege, annotation.sync, params.toTypedArray())
    }

    private fun convert(raw: Any?, type: Class<*>?, default: Any?): Any? {
        if (raw == null || raw == JSONObject.NULL) return default ?: primitiveZero(type)
        return when (type) {
            String::class.java -> raw.toString()
            Int::class.javaPrimitiveType, Int::class.javaObjectType -> (raw as? Number)?.toInt() ?: raw.toString().toIntOrNull() ?: default
            Long::class.javaPrimitiveType, Long::class.javaObjectType -> (raw as? Number)?.toLong() ?: raw.toString().toLongOrNull() ?: default
            Double::class.javaPrimitiveType, Double::class.javaObjectType -> (raw as? Number)?.toDouble() ?: raw.toString().toDoubleOrNull() ?: default
            Boolean::class.javaPrimitiveType, Boolean::class.javaObjectType -> raw as? Boolean ?: (raw.toString() == "true" || raw.toString() == "1")
            JSONObject::class.java -> raw as? JSONObject
            JSONArray::class.java -> raw as? JSONArray
            else -> raw
        }
    }

    private fun primitiveZero(type: Class<*>?): Any? = when (type) {
        Int::class.javaPrimitiveType -> 0
        Long::class.javaPrimitiveType -> 0L
        Double::class.javaPrimitiveType -> 0.0
        Boolean::class.javaPrimitiveType -> false
        else -> null
    }
}
