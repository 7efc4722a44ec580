/*
 * Turns a tapped stargate push into an in-app URI under the host scheme with authority
 * assistant_local and path just_main. The push's jump URL, the open URL, its id and its payload
 * status are passed as query parameters.
 */
package com.bytedance.quasavex.stargate.push

import android.net.Uri
import com.bytedance.android.standard.tools.json.JSONUtils
import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.quasavex.apilayer.router.IUriService
import com.bytedance.news.common.service.manager.ServiceManager
import org.json.JSONObject

object StargatePushHandler {
    private const val TAG = "StargatePushHandler"
    fun onGetStargatePushClickUrl(jsonObject: JSONObject, pushOpenUrl: String): String {
        Logger.i(TAG, jsonObject.toString())
        // Prefers jumpUrl, falls back to PushPayUrl, and uses an empty string if neither exists.
        val url = jsonObject.optString("jumpUrl", jsonObject.optString("PushPayUrl", ""))
        val payload = jsonObject.optString("payload", "")
        // If parsing yields null, an empty object is used, so status falls back to its default.
        val payloadData = JSONUtils.parseJsonObject(payload) ?: JSONObject()
        return Uri.Builder().scheme(
            ServiceManager.getService(IUriService::class.java).getHostSchema()
        ).authority("assistant_local").path("just_main")
            .appendQueryParameter("from_stargate_push", "1")
            .appendQueryParameter("stargate_jump_url", url)
            .appendQueryParameter("stargate_push_open_url", pushOpenUrl)
            .appendQueryParameter("stargate_uuid", jsonObject.optString("id"))
            .appendQueryParameter("stargate_status", payloadData.optInt("status", 1).toString())
            .toString()
    }
}
