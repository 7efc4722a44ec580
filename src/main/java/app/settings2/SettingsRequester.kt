/*
 * Fetches the settings payload for the settings framework. The URL is built from the test-mode
 * server choice and may carry the stored ctx info. An empty gzip body is posted, and settings,
 * vid_info and ctx_infos are copied from the JSON data object into a Response. Any failure leaves
 * success not set to true.
 */
package app.settings2

import android.text.TextUtils
import app.core2.TestModeManager
import com.bytedance.common.utility.NetworkUtils
import com.bytedance.mpaas.app.LaunchApplication
import com.bytedance.mpaas.log.ByteLog
import com.bytedance.news.common.settings.api.RequestService
import com.bytedance.news.common.settings.api.Response
import com.bytedance.news.common.settings.api.SettingsData
import com.bytedance.news.common.settings.api.cache.CtxInfoManager
import com.bytedance.news.common.settings.internal.SettingsNetworkUtils
import org.json.JSONObject

class SettingsRequester : RequestService {
    override fun request(): Response {
        val response = Response()
        // Without a network no request is made, and the caller gets the fresh Response with
        // nothing filled in.
        if (!SettingsNetworkUtils.isNetworkAvailable(LaunchApplication.sApplication)) {
            return response
        }
        val ctxInfoGetter =
            CtxInfoManager.getInstance(LaunchApplication.sApplication)
        // 请求框架参数
        val ctxInfo = ctxInfoGetter.ctxInfo

        // updateBoeFlag picks one of the two base hosts, and serverFor receives that choice to
        // produce the final base.
        var url: String = TestModeManager.serverFor(if (TestModeManager.updateBoeFlag()) {
            "http://settings-boe.example"
        } else {
            "https://settings.example"
        })
        val settingsRequestPath = "/service/settings/v3/?"
        url += settingsRequestPath
        // 开关打开且 ctxInfo 非空时才拼接到 url 里
        url += if (TestModeManager.updateOnlineFlag() && !TextUtils.isEmpty(ctxInfo)) {
            "ctx_infos=$ctxInfo"
        } else {
            ""
        }
        try {
            val bytes = com.ss.android.common.util.NetworkUtils.executePost(-1, url, ByteArray(0), NetworkUtils.CompressType.GZIP, "text/json")
            // A missing data object makes the safe calls yield nulls while success still becomes
            // true; malformed JSON throws and is only logged.
            val innerData = JSONObject(bytes).optJSONObject("data")
            val settings = innerData?.optJSONObject("settings")
            response.settingsData = SettingsData(settings, null)
            response.vidInfo = innerData?.optJSONObject("vid_info")
            response.ctxInfos = innerData?.optString("ctx_infos")
            response.success = true
        } catch (e: Exception) {
            ByteLog.e("settings", "request:", e)
        }
        return response
    }
}
