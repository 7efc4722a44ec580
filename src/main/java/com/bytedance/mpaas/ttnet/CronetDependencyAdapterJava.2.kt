package com.bytedance.mpaas.ttnet

import com.bytedance.apm.ApmAgent
import com.bytedance.applog.AppLog
import com.bytedance.frameworks.baselib.network.http.cronet.ICronetDepend
import com.bytedance.mpaas.app.AppInfo
import com.bytedance.ttnet.cronet.AbsCronetDependAdapter
import common.base.debug.env.DebugEnv
import org.json.JSONException
import org.json.JSONObject
import util.reflect.common.ReflectionUtils
import cronet.provider.CapabilityStore
import cronet.provider.CronetAppProviderManager

// Adapts the Cronet network dependencies: the app version and user values, the logging
// and monitoring hooks, the injection routine that registers the adapter, and the
// default JSON values.
class CronetDependencyAdapterJava : AbsCronetDependAdapter() {
    private lateinit var bypassJSON: String
    override fun getUpdateVersionCode(): String {
        return AppInfo.getInstatnce().updateVersionCode
    }

    override fun getUserId(): String {
        return AppLog.getUserID()
    }

    override fun getVersionCode(): String {
        return AppInfo.getInstatnce().versionCode
    }
    override fun getVersionName(): String {
        return AppInfo.getInstatnce().versionName
    }
    fun inject() {
        // Registered before the provider checks, so this stays set even when inject returns early,
        // and the debug log below goes through this instance.
        CapabilityStore.getInstance().cronetDepend = this
        try {
            val provider: Class<*>? = this::class.java
            if (provider != null) {
                val interfaces = ReflectionUtils.findAllInterfaces(provider)
                // No interfaces found means the class cannot be a provider.
                if (interfaces == null || interfaces.isEmpty()) {
                    return
                }
                // Only register as app provider when this class implements ICronetAppProvider
                var implementsProvider = false
                for (clazzInterface in interfaces) {
                    // Matched by name string, so the interface type is never referenced directly.
                    if ("com.bytedance.frameworks.baselib.network.http.cronet.ICronetAppProvider" == clazzInterface.name) {
                        implementsProvider = true
                        break
                    }
                }
                if (!implementsProvider) {
                    return
                }
                if (CapabilityStore.getInstance().loggerDebug()) {
                    val cronetDepend: ICronetDepend? = CapabilityStore.getInstance().cronetDepend
                    cronetDepend?.loggerD(
                        "CronetAppProviderManager",
                        "inject CronetAppProviderManager success"
                    )
                }

                // Reached only when the interface check passed; otherwise no app provider is set.
                CronetAppProviderManager.getInstance().cronetAppProvider = this
            }
        } catch (e: Throwable) {
            // Any reflection failure is printed and swallowed; the cronetDepend registration stays
            // in place.
            e.printStackTrace()
        }
    }

    override fun loggerDebug(): Boolean {
        return DebugEnv.isDebug()
    }

    override fun sendAppMonitorEvent(logContent: String, logType: String) {

        try {
            // A logContent that is not valid JSON is dropped without reporting.
            ApmAgent.monitorCommonLog(logType, JSONObject(logContent));
        } catch (e: JSONException) {
        }

    }

    fun setBypassJSON(bypassJSON: String) {
        this.bypassJSON = bypassJSON
    }

    override fun getAppName(): String {
        return "quasavex_assisstance"
    }
    /**
     * Throws UninitializedPropertyAccessException unless setBypassJSON was called first.
     */
    override fun getBypassJSON(): String {
        return bypassJSON
    }

    override fun getGetDomainDefaultJSON(): String {
        return "{\"data\":{\"opaque_data_enabled\":1, \"verify_ssl_with_header_host\":1},\"message\":\"success\"}"
    }
}
