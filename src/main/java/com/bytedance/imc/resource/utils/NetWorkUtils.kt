/*
 * Builds the resource lookup request and sends it without blocking. Two lazily built services
 * differ only in base host and are chosen on each call by IMCResourceManager.isBoe. The body is
 * JSON holding device id, uid, the id list and an "extra" field; the call is enqueued and the
 * caller's callback gets the result.
 */
package com.bytedance.imc.resource.utils

import app.core2.TestModeManager
import com.bytedance.imc.resource.impl.IMCResourceManager
import com.bytedance.imc.resource.interceptor.AkInterceptor
import com.bytedance.retrofit2.Callback
import com.bytedance.ttnet.utils.RetrofitUtils
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONObject

internal object NetWorkUtils {

    /**
     * Each service is built on first use, so the configured host is read only once; later config
     * changes do not reach a client that is already built.
     */
    private val boeClient by lazy {
        val baseUrl = TestModeManager.serverFor(IMCResourceManager.config?.boeHost ?: "https://imc-boe.sdk-host.example")
        RetrofitUtils
            .createSsRetrofit(
                baseUrl, listOf(AkInterceptor()), null, null
            )
            .create(IMCResourceService::class.java)
    }
    private val ttClient by lazy {
        val baseUrl = TestModeManager.serverFor(IMCResourceManager.config?.host ?: "https://imc.sdk-host.example")
        RetrofitUtils
            .createSsRetrofit(
                baseUrl, listOf(AkInterceptor()), null, null
            )
            .create(IMCResourceService::class.java)
    }

    private fun getClient(): IMCResourceService {
        // isBoe is read on every call, so a switch takes effect at once and builds the other
        // client if it is not built yet.
        return if (IMCResourceManager.isBoe) boeClient else ttClient
    }

    internal fun requestResourceFromResourceId(
        resourceIds: String,
        extraMaps: Map<String, String?>,
        callback: Callback<String>
    ) {
        val jsonType = MediaType.parse("application/json; charset=utf-8")
        val json = JSONObject()
        json.put("did", IMCResourceManager.config?.deviceId ?: "")
        json.put("uid", getUid())
        json.put("id_list", resourceIds)
        val extraJson = JSONObject()
        extraMaps.entries.forEach {
            // A caller extra named "version" or "device_platform" is overwritten by the puts
            // below.
            extraJson.put(it.key, it.value)
        }
        extraJson.put("version", getPackageVersionCode())
        extraJson.put("device_platform", getDevicePlatform())
        // "extra" is stored as a string, so the server gets escaped JSON text rather than a nested
        // object.
        json.put("extra", extraJson.toString())
        val requestBody =
            RequestBody.create(jsonType, json.toString())
        val client = getClient()
        client.onRequestResourceFromResourceId(
            requestBody
        ).enqueue(callback)
    }
}
