package com.quasavex.assistantphone.base

import android.app.Application
import android.net.Uri
import app.core2.TestModeManager
import app.init.ApiRegistrations
import com.bytedance.mpaas.app.LaunchApplication
import com.bytedance.quasavex.apilayer.config.IAppConfigProvider
import com.bytedance.quasavex.apilayer.config.Region
import com.bytedance.quasavex.apilayer.config.StringConstantKey
import com.bytedance.quasavex.apilayer.config.TTNetworkENV
import com.quasavex.assistantphone.R
import org.json.JSONObject

/**
 * The app's configuration for its parts: the network environment follows TestModeManager, the API
 * hosts are those of ApiRegistrations, and getString reads the app's strings.
 */
class AppConfigProvider : IAppConfigProvider {
    private val apiHost: String
        get() = ApiRegistrations.apiHost()

    override val application: Application
        get() = LaunchApplication.sApplication

    override val region: Region
        get() = Region.China

    override val networkEnv: TTNetworkENV
        get() = when {
            TestModeManager.updateBoeFlag() -> TTNetworkENV.BOE(TestModeManager.getRunModeEnv())
            TestModeManager.updatePpeFlag() -> TTNetworkENV.PPE(TestModeManager.getRunModeEnv())
            else -> TTNetworkENV.Prod
        }

    override val baseUrlOfUserApi: String
        get() = apiHost

    override val emailPushBaseUrl: String
        get() = apiHost

    override val vrPushBaseUrl: String
        get() = apiHost

    override val rtcAppId: String
        get() = application.getString(R.string.rtc_app_id)

    override val rtcRuntimeParams: JSONObject?
        get() = null

    override fun getString(key: StringConstantKey): String = when (key) {
        // The address keeps its path; its host goes through the local-server setting.
        StringConstantKey.StoreSettingEntrance -> application.getString(R.string.store_setting_entrance).let { url ->
            val host = Uri.parse(url).let { "${it.scheme}://${it.authority}" }
            TestModeManager.serverFor(host) + url.removePrefix(host)
        }
    }

    override val isRTCCastEntranceEnable: Boolean
        get() = true

    override val isMRCEntranceEnable: Boolean
        get() = true
}
