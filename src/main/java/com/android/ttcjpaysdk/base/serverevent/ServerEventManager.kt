/*
 * Uploads cashier event JSON to a fixed gateway path by posting it through the shared network
 * client. One lazily created instance serves every caller, and its callback ignores both success
 * and error replies.
 */
package com.android.ttcjpaysdk.base.serverevent

import android.text.TextUtils
import app.network.JsonResponseListener
import app.network.NetworkClient2
import app.settings.SettingsManager2
import app.anim.CashierUtils
import org.json.JSONObject

class ServerEventManager {
    companion object {
        val instance: ServerEventManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            ServerEventManager()
        }
    }

    fun uploadEvent(params: JSONObject) {
        val baseUrl = CashierUtils.getTpPayHost()
        var url = "$baseUrl/gateway-cashier2/tp/cashier/event_upload"
        val hostDomain = SettingsManager2.getInstance().hostDomain
        // A non-empty configured host domain takes precedence over the cashier host and forces an
        // https URL with the same path.
        if (!TextUtils.isEmpty(hostDomain)) {
            url = StringBuilder("https://")
                .append(SettingsManager2.getInstance().hostDomain)
                .append("/gateway-cashier2/tp/cashier/event_upload")
                .toString()
        }

        // The event JSON is passed as the second argument in string form, and the other three
        // arguments are empty strings.
        val requestParams = CashierUtils.buildRequestParams("", params.toString(), "", "")
        val headers = CashierUtils.buildHeaders(emptyMap())
        NetworkClient2.postJson(url, requestParams, headers, UploadCallback())
    }

    class UploadCallback : JsonResponseListener {
        override fun onResponse(json: JSONObject?) {
        }

        override fun onError(json: JSONObject?) {
        }
    }
}
