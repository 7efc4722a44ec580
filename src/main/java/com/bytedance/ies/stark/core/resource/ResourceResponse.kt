package com.bytedance.ies.stark.core.resource

import android.view.View
import android.webkit.WebResourceResponse
import com.bytedance.ies.stark.framework.service.ServiceManager
import com.bytedance.ies.stark.framework.service.monitor.IMonitorService
import java.io.File
import java.lang.ref.WeakReference
import org.json.JSONObject

class ResourceResponse {

    /**
     * Way
     */
    var from = FROM.CDN

    /**
     * Categorize FROM.OTHER data sources
     */
    var customFrom: String? = null

    /**
     * Text description information delivered by the CDN
     */
    var cdnRelatedInfo: Map<String, Any>? = null

    /**
     * Load error;
     */
    var error: Throwable? = null

    /**
     * End time
     */
    var endTime = 0L

    /**
     * Whether the success
     */
    var success = false

    /**
     * Gecko offline package channel information
     */
    var geckoInfo: GeckoInfo? = null

    /**
     * Whether the resource is loaded from the cache
     */
    var isCache = false

    /**
     * CDN pre-compression
     */
    var isExpanded = false

    /**
     * memory buffer
     */
    var isMemory = false

    /**
     * Is a preloaded resource
     */
    var isPreloaded: Boolean? = null

    /**
     * Is a reused Fetch resource requested and returned
     */
    var isRequestReused: Boolean? = null

    /**
     * CDN performance data
     */
    var performance: JSONObject? = null

    /**
     * Fetch-specific requests and responses process
     */
    var pipeline: String? = null

    /**
     * Request data
     */
    var request: ResourceRequest? = null

    /**
     * Weakly held web resource response
     */
    private var webResponseRef: WeakReference<WebResourceResponse>? = null

    var webResponse: WebResourceResponse?
        get() = webResponseRef?.get()
        set(value) {
            // The response is held only weakly, so the getter can return null later.
            // isWebMissingRequest then counts the resource as missing.
            webResponseRef = WeakReference(value)
            // Size is taken only on the first non-null set while size is unset. available()
            // estimates the unread bytes, so this is only accurate before the stream is read. Read
            // errors leave size null.
            if (size == null && value != null) {
                try {
                    size = value.data.available().toLong()
                } catch (e: Exception) {
                }
            }
        }

    /**
     * Used to identify different requests and responses
     */
    val id = hashCode()

    /**
     * The name of the file to which you want to access,
     */
    var filePath: String? = null
        set(value) {
            field = value
            if ((size == null || size == 0L) && value != null) {
                try {
                    size = File(value).length()
                } catch (e: Exception) {
                }
            }
        }

    /**
     * Local file size
     */
    var size: Long? = null

    /**
     * Get the required parameters
     */
    val dataObject: JSONObject
        get() = JSONObject().apply {
            put("sdk", request?.sdk)
            filePath?.let { put("file", it) }
            size?.let { put("size", size) }
            put("isMemory", isMemory)
            request?.geckoSource?.let { put("gecko_config_from", it) }
            // CDN entries go in at the top level. They replace earlier keys with the same name and
            // are replaced by later ones such as "pipeline" or "gecko".
            cdnRelatedInfo?.let {
                for (entry in it.entries) {
                    put(entry.key, entry.value)
                }
            }
            // "isPreload" is written only when isPreloaded and isRequestReused are both exactly
            // false. Otherwise the non-null ones are written, e.g. isPreloaded=null with
            // isRequestReused=true gives only "isRequestReused": true.
            request?.isPreload?.also {
                if (isPreloaded == false && isRequestReused == false) {
                    put("isPreload", it)
                } else {
                    isPreloaded?.let { put("isPreloaded", isPreloaded) }
                    isRequestReused?.let { put("isRequestReused", isRequestReused) }
                }
            }
            // With org.json, putting null removes the key, so a null pipeline or performance is
            // simply absent.
            put("pipeline", pipeline)
            put("performance", performance)
            geckoInfo?.also {
                JSONObject().apply {
                    put("channelVersion", it.version)
                    put("ak", it.ak)
                    put("channel", it.channel)
                    put("resDir", it.resDir)
                }.also { put("gecko", it) }
            }
            error?.also { put("error", it.toString()) }
            // This reads the member map declared below, not ResourceRequest.extras.
            if (extras.isNotEmpty()) {
                put("monitor", extras)
            }
        }

    val displayFrom: String
        get() {
            // customFrom applies only to OTHER, and falls back to "Other" when null.
            return if (from == FROM.OTHER) {
                customFrom ?: from.value
            } else {
                from.value
            }
        }

    val extras = mutableMapOf<String, Any>()

    /**
     * Resolved again on each read. It is null when no monitor service is registered.
     */
    val targetView: View?
        get() = ServiceManager.getService(IMonitorService::class.java)?.getViewByContainerId(request?.containerId)

    fun toJSONObject(): JSONObject {
        return JSONObject().apply {
            put("id", id)
            put("url", request?.url)
            put("from", from.value)
            put("startTime", request?.startTime ?: 0L)
            put("endTime", endTime)
            put("containerId", request?.containerId)
            put("response", JSONObject().apply {
                if (success) {
                    put("code", 0)
                } else {
                    put("code", -1)
                }
                // On success error is usually null, and this writes the string "null".
                put("message", error.toString())
                put("data", dataObject)
            })
        }
    }

    /**
     * value is the text written to "from" and shown by displayFrom.
     */
    enum class FROM(val value: String) {
        BUILTIN("Builtin"),
        GECKO("Gecko"),
        GECKO_UPDATE("Gecko Update"),
        CDN("CDN"),
        CDN_CACHE("CDN Cache"),
        LOCAL("Local"),
        OTHER("Other"),
        MISSING("Missing"),
        PRELOADED("Preloaded")
    }

    /**
     * Whether the default is a CDN request result
     */
    val isNetworkRequest: Boolean
        get() = from == FROM.CDN && !isCache && !isMemory

    /**
     * Whether it is a specific web request
     */
    val isWebRequest: Boolean
        get() = request?.resTag?.equals("web", true) ?: false

    /**
     * Whether the web resource is missing
     */
    val isWebMissingRequest: Boolean
        get() = isWebRequest && webResponse == null
}
