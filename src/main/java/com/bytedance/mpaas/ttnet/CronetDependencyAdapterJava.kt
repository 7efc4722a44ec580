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

/**
 * Supplies device, app and channel identity plus the BOE bypass lists to the network stack.
 */
class CronetDependencyAdapterJava(private val mChannel: String) : AbsCronetDependAdapter() {
    var bypassJSON: String
        private set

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
            // Both lists must be non-empty. If only one is set, the whole settings value is
            // dropped and both default lists are used.
            if (!bypassHost.isNullOrEmpty() && !bypassPath.isNullOrEmpty()) {
                ttJson = Gson().toJson(bypassBoe)
            } else {
                // The '#' lines are not standard JSON. This text relies on the parser in
                // getBypassBOEJSON skipping end-of-line comments, while the Gson output above has
                // none.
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
        // bypassJSON is fixed at construction, so later settings updates are not seen by this
        // instance.
        bypassJSON = ttJson
    }

    override fun getDeviceId(): String {
        return AppLog.getDid()
    }

    override fun getAppId(): String {
        return AppLog.getAid()
    }

    override fun getChannel(): String {
        return mChannel
    }

    override fun getManifestVersionCode(): String {
        return AppInfo.getInstatnce().versionCode
    }

    override fun getDeviceModel(): String {
        return Build.MODEL
    }

    override fun getBypassBOEJSON(): String {
        // The stored string is re-parsed on every call, so the hosts added below never build up in
        // bypassJSON and repeated calls return the same list.
        val root = JSONObject(bypassJSON)
        val iAppConfigProvider = ServiceManager.getService(
            IAppConfigProvider::class.java
        ) as IAppConfigProvider
        // The environment is checked per call rather than in init, so a change of network
        // environment takes effect on the next call. The cast throws if no IAppConfigProvider is
        // registered.
        if (iAppConfigProvider.networkEnv.isBOE) {
            // original bypass BOE host list
            val bypassBOEHostList: JSONArray? = root.optJSONArray("bypass_boe_host_list")

            // extra wildcard hosts for the BOE environment
            bypassBOEHostList?.put("*-staging.vendor-a.example")
            // optJSONArray gives null when the key is missing or not an array. Then nothing is
            // added, and the put below removes the key.
            bypassBOEHostList?.put("*-staging.vendor-b.example")

            // write the list back to bypass_boe_host_list
            root.put("bypass_boe_host_list", bypassBOEHostList)
        }
        return root.toString()
    }

}
