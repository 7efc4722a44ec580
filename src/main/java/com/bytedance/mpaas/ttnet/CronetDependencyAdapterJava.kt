/*
 * Supplies the Cronet network stack with app and device identity, monitoring and logging hooks,
 * and JSON configuration through the overrides of AbsCronetDependAdapter. Identity values are read
 * on each call from AppLog, AppInfo and Build. The bypass JSON is chosen once in init, from
 * CommonSettings or from built-in defaults, and kept in bypassJSON; setBypassJSON can later
 * replace it. getBypassBOEJSON derives its result from that stored string, adding two wildcard
 * hosts when the app config reports the BOE network environment. inject must be called to publish
 * the adapter into CapabilityStore and, when its interfaces qualify, into
 * CronetAppProviderManager.
 */
package com.bytedance.mpaas.ttnet

import android.os.Build
import com.bytedance.applog.AppLog
import com.bytedance.mpaas.app.AppInfo
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.news.common.settings.SettingsManager
import com.bytedance.quasavex.apilayer.config.IAppConfigProvider
import com.bytedance.ttnet.cronet.AbsCronetDependAdapter
import com.google.gson.Gson
import com.quasavex.assistant.settings.CommonSettings
import org.json.JSONArray
import org.json.JSONObject
import cronet.provider.CronetAppProviderManager
import cronet.provider.CapabilityStore
import util.reflect.common.ReflectionUtils
import org.json.JSONException
import common.base.debug.env.DebugEnv
import com.bytedance.frameworks.baselib.network.http.cronet.ICronetDepend
import com.bytedance.apm.ApmAgent

/**
 * mChannel is fixed at construction and returned unchanged by getChannel.
 */
class CronetDependencyAdapterJava(private val mChannel: String) : AbsCronetDependAdapter() {
    /**
     * Holds the string returned by getBypassJSON and the base that getBypassBOEJSON parses; init
     * always assigns it, so it is set before any getter runs.
     */
    private var bypassJSON: String

    // Uses the bypass lists from the settings when both are non-empty, otherwise the built-in defaults.
    init {
        val commonSettings = SettingsManager.obtain(
            CommonSettings::class.java
        )
        val ttJson: String
        val bypassHost: List<String>?
        val bypassPath: List<String>?
        val bypassBoe = commonSettings.networkBypassBoe()
        if (bypassBoe != null) {
            bypassHost = bypassBoe.bypassBoeHostList
            bypassPath = bypassBoe.bypassBoePathList
            // Both lists must be non-empty for the settings to be used; for example, three hosts
            // with a null or empty path list still fall back to the defaults below, so a partial
            // setting is never used.
            if (!bypassHost.isNullOrEmpty() && !bypassPath.isNullOrEmpty()) {
                // The whole settings object is serialized by Gson, so the key names in the result
                // follow that object's serialization.
                ttJson = Gson().toJson(bypassBoe)
            } else {
                ttJson = """
        {
            "bypass_boe_host_list":[
                # Android Default
                "service-01.example",
                "service-02.example",
                "service-03.example",
                "service-04.example",
                "service-05.example",
                "service-06.example",
                "service-07.example",
                #i18n
                "service-08.example",
                "service-09.example",
                "service-10.example",
                "service-11.example",
                "service-12.example",
                "service-13.example",
                "service-14.example",
                "service-15.example",
                "service-16.example",
                "service-17.example",
                # --------------------------------------------------
                #i18n
                "service-18.example",
                "service-19.example",
                "service-20.example",
                "service-21.example",
                "service-22.example"
            ],
            "bypass_boe_path_list":[
                # Android Default
                "/monitor/appmonitor/*/settings",
                "/monitor/collect/*",
                # --------------------------------------------------
                # iOS Default
                "/service/2/log/",
                "/ws/v2/"
            ]
        }
    """
            }
        } else {
            // Same defaults as the branch above, used when the settings entry is absent
            // altogether.
            ttJson = """
        {
            "bypass_boe_host_list":[
                # Android Default
                "service-01.example",
                "service-02.example",
                "service-03.example",
                "service-04.example",
                "service-05.example",
                "service-06.example",
                "service-07.example",
                #i18n
                "service-08.example",
                "service-09.example",
                "service-10.example",
                "service-11.example",
                "service-12.example",
                "service-13.example",
                "service-14.example",
                "service-15.example",
                "service-16.example",
                "service-17.example",
                # --------------------------------------------------
                #i18n
                "service-18.example",
                "service-19.example",
                "service-20.example",
                "service-21.example",
                "service-22.example"
            ],
            "bypass_boe_path_list":[
                # Android Default
                "/monitor/appmonitor/*/settings",
                "/monitor/collect/*",
                # --------------------------------------------------
                # iOS Default
                "/service/2/log/",
                "/ws/v2/"
            ]
        }
    """
        }
        bypassJSON = ttJson
    }

    /**
     * Read from AppLog on each call, so the value reflects AppLog's state at that moment.
     */
    override fun getDeviceId(): String {
        return AppLog.getDid()
    }

    override fun getAppId(): String {
        return AppLog.getAid()
    }

    override fun getChannel(): String {
        return mChannel
    }

    /**
     * Returns the same value as getVersionCode, both taken from AppInfo's versionCode.
     */
    override fun getManifestVersionCode(): String {
        return AppInfo.getInstatnce().versionCode.toString()
    }

    override fun getDeviceModel(): String {
        return Build.MODEL
    }

    override fun getBypassBOEJSON(): String {
        // Parsing anew on each call keeps the extra hosts from piling up across calls, and the
        // stored bypassJSON is never changed here.
        val root = JSONObject(bypassJSON)
        val iAppConfigProvider = ServiceManager.getService(
            IAppConfigProvider::class.java
        ) as IAppConfigProvider
        // The environment is checked on every call, so the result follows the current network
        // environment rather than the one at construction.
        if (iAppConfigProvider.networkEnv.isBOE) {
            // original bypass BOE host list
            val bypassBOEHostList: JSONArray? = root.optJSONArray("bypass_boe_host_list")

            // extra wildcard hosts for the BOE environment
            bypassBOEHostList?.put("*-staging.vendor-a.example")
            bypassBOEHostList?.put("*-staging.vendor-b.example")

            // write the list back to bypass_boe_host_list
            root.put("bypass_boe_host_list", bypassBOEHostList)
        }
        return root.toString()
    }

    override fun getUpdateVersionCode(): String {
        return AppInfo.getInstatnce().updateVersionCode
    }

    override fun getUserId(): String {
        return AppLog.getUserID()
    }

    override fun getVersionCode(): String {
        return AppInfo.getInstatnce().versionCode.toString()
    }
    override fun getVersionName(): String {
        return AppInfo.getInstatnce().versionName
    }
    fun inject() {
        // Published before the reflection step so the loggerD call below can reach this adapter
        // through CapabilityStore; it stays set even if registration as app provider is skipped or
        // throws.
        CapabilityStore.getInstance().cronetDepend = this
        try {
            val provider: Class<*>? = this::class.java
            if (provider != null) {
                val interfaces = ReflectionUtils.findAllInterfaces(provider)
                if (interfaces == null || interfaces.isEmpty()) {
                    return
                }
                // Only register as app provider when this class implements ICronetAppProvider
                var implementsProvider = false
                for (clazzInterface in interfaces) {
                    // Interfaces are matched by fully qualified name rather than by type, and the
                    // loop stops at the first match.
                    if ("com.bytedance.frameworks.baselib.network.http.cronet.ICronetAppProvider" == clazzInterface.name) {
                        implementsProvider = true
                        break
                    }
                }
                if (!implementsProvider) {
                    return
                }
                // Logs only when CapabilityStore reports debug logging enabled, and uses the
                // adapter stored a few lines above.
                if (CapabilityStore.getInstance().loggerDebug()) {
                    val cronetDepend: ICronetDepend? = CapabilityStore.getInstance().cronetDepend
                    cronetDepend?.loggerD(
                        "CronetAppProviderManager",
                        "inject CronetAppProviderManager success"
                    )
                }

                CronetAppProviderManager.getInstance().cronetAppProvider = this
            }
        } catch (e: Throwable) {
            // Any failure in the reflection or registration is printed and swallowed, leaving only
            // the CapabilityStore registration in place.
            e.printStackTrace()
        }
    }

    override fun loggerDebug(): Boolean {
        return DebugEnv.isDebug()
    }

    override fun sendAppMonitorEvent(logContent: String, logType: String) {

        try {
            // A logContent that isn't valid JSON throws JSONException, which is caught, so that
            // event is dropped without being sent.
            ApmAgent.monitorCommonLog(logType, JSONObject(logContent));
        } catch (e: JSONException) {
        }

    }

    /**
     * Replaces the string returned by getBypassJSON and the base that getBypassBOEJSON parses; a
     * value that isn't valid JSON makes later getBypassBOEJSON calls throw when JSONObject parses
     * it.
     */
    fun setBypassJSON(bypassJSON: String) {
        this.bypassJSON = bypassJSON
    }

    override fun getAppName(): String {
        return "quasavex_assisstance"
    }
    override fun getBypassJSON(): String {
        return bypassJSON
    }

    override fun getGetDomainDefaultJSON(): String {
        // Constant response body with both flags set to 1 and message success, identical on every
        // call.
        return "{\"data\":{\"opaque_data_enabled\":1, \"verify_ssl_with_header_host\":1},\"message\":\"success\"}"
    }
}
