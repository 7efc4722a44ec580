package app.tracking

import android.content.Context
import org.json.JSONObject

/**
 * What the host app tells the cashier about itself. An instance carries one order's merchant and
 * app ids with the extra headers and risk parameters its requests send; the companion holds the
 * process-wide host values (context, ids, language, theme, resource overrides).
 */
class HostInfo {
    @JvmField
    var merchantId: String? = null

    @JvmField
    var appId: String? = null

    @JvmField
    var extraHeaderMap: HashMap<String, String>? = null

    private var riskInfoParams: Map<String, String>? = null

    fun getRiskInfoParams(): Map<String, String>? = riskInfoParams

    fun setRiskInfoParams(params: Map<String, String>?) {
        riskInfoParams = params
    }

    fun setExtraHeaderMap(headers: HashMap<String, String>?) {
        extraHeaderMap = headers
    }

    /** The risk parameters the page passed (same as getRiskInfoParams). */
    fun getRiskInfoMap(): Map<String, String>? = riskInfoParams

    /** Takes the host's application context for the cashier's requests. */
    fun initWithContext(ctx: Context?) {
        context = ctx
        applicationContext = ctx?.applicationContext
    }

    /** Title the cashier pages show instead of their own; null keeps theirs. */
    @JvmField
    var titleStr: String? = null

    /** The checkout page takes over from a loading balance page (once). */
    @JvmField
    var isTransCheckoutCounterActivityWhenLoading: Boolean = false

    /** 0 portrait, 1 or -1 landscape, 2 follow the sensor, 3 follow the screen's longer side. */
    @JvmField
    var mScreenOrientationType: Int = 0

    /** Which fast-pay entry opened the cashier (0: none). */
    @JvmField
    var fromFastPayType: Int = 0

    /** Whether cards of the union-pay network may be bound here. */
    @JvmField
    var isUnionPayAllowed: Boolean = true

    private var requestParams: Map<String, String>? = null

    private var enableFlag: Int = 0

    /** The order as the host passed it (merchant_id, timestamp, trade_no, out_order_no, ...). */
    fun getRequestParams(): Map<String, String>? = requestParams

    fun setRequestParams(params: Map<String, String>?) {
        requestParams = params
    }

    fun setEnableFlag(flag: Int) {
        enableFlag = flag
    }

    fun getContext(): Context? = context

    /** The host of the current bind-card or cashier visit, and which server it talks to. */
    object GaltaNorHostInfoUtils {
        @JvmField
        var hostInfo: HostInfo? = null

        /** 2 is the test server. */
        @JvmField
        var serverType: Int = 0

        @JvmStatic
        fun toJson(hostInfo: HostInfo?): JSONObject = HostInfo.toJson(hostInfo)

        /** Same as toJson. */
        @JvmStatic
        fun toHostInfoJson(hostInfo: HostInfo?): JSONObject = HostInfo.toJson(hostInfo)

        /** The host fields a pay order from a page carries (toJson). */
        @JvmStatic
        fun toPayParams(hostInfo: HostInfo?): JSONObject = HostInfo.toJson(hostInfo)

        /** The host fields an OCR scan reports with (toJson). */
        @JvmStatic
        fun toOcrParams(hostInfo: HostInfo?): JSONObject = HostInfo.toJson(hostInfo)
        @JvmStatic
        fun buildHostInfo(hostInfo: HostInfo?): JSONObject = HostInfo.toJson(hostInfo)

        @JvmStatic
        fun convert(hostInfo: HostInfo?): JSONObject = HostInfo.toJson(hostInfo)

        @JvmStatic
        fun toHostInfo(hostInfo: HostInfo?): JSONObject = HostInfo.toJson(hostInfo)
    }

    companion object {
        @JvmField
        var context: Context? = null

        @JvmField
        var applicationContext: Context? = null

        /** App id of the host in the event log. */
        @JvmField
        var aid: String? = null

        @JvmField
        var hostAid: String? = null

        @JvmField
        var uid: String? = null

        @JvmField
        var did: String? = null

        @JvmField
        var deviceId: String? = null

        @JvmField
        var channel: String? = null

        @JvmField
        var updateVersionCode: String? = null

        @JvmField
        var appKey: String? = null

        @JvmField
        var productCode: String? = null

        /** Host app and merchant that embed the cashier, and the plug-in that runs it. */
        @JvmField
        var hostAppId: String? = null

        @JvmField
        var hostMerchantId: String? = null

        @JvmField
        var hostName: String? = null

        @JvmField
        var hostPath: String? = null

        @JvmField
        var pluginName: String? = null

        @JvmField
        var pluginVersion: String? = null

        /** "cn" or "en". */
        @JvmField
        var language: String? = null

        @JvmField
        var lang: String? = null

        @JvmField
        var region: String? = null

        /** 2 is the test environment. */
        @JvmField
        var environment: Int = 0

        /** "light", "dark" or empty to follow the other settings. */
        @JvmField
        var themeMode: String? = null

        @JvmField
        var themeStyle: String? = null

        @JvmField
        var followSystemNight: Boolean = false

        @JvmField
        var nightModeEnabled: Boolean = false

        @JvmField
        var disableCookie: Boolean = false

        @JvmField
        var cookies: Map<String, String>? = null

        /** Animation overrides by key, e.g. "TTCJPayKeyActivityFadeInAnimationResource". */
        @JvmField
        var animationResourceMap: Map<String, Int>? = null

        @JvmField
        var resourceMap: Map<String, Int>? = null

        /** The order's ids as {"merchant_id", "app_id"}; a null info gives empty ids. */
        @JvmStatic
        fun toJson(hostInfo: HostInfo?): JSONObject {
            val json = JSONObject()
            json.put("merchant_id", hostInfo?.merchantId ?: "")
            json.put("app_id", hostInfo?.appId ?: "")
            val headers = hostInfo?.extraHeaderMap
            if (headers != null) {
                json.put("extra_header_map", JSONObject(headers as Map<*, *>))
            }
            val risk = hostInfo?.riskInfoParams
            if (risk != null) {
                json.put("risk_info_params", JSONObject(risk as Map<*, *>))
            }
            return json
        }

        /** Reads what toJson writes; null or missing fields stay unset. */
        @JvmStatic
        fun fromJson(json: JSONObject?): HostInfo {
            val info = HostInfo()
            if (json == null) return info
            info.merchantId = json.optString("merchant_id").ifEmpty { null }
            info.appId = json.optString("app_id").ifEmpty { null }
            json.optJSONObject("extra_header_map")?.let { headers ->
                val map = HashMap<String, String>()
                headers.keys().forEach { map[it] = headers.optString(it) }
                info.extraHeaderMap = map
            }
            json.optJSONObject("risk_info_params")?.let { risk ->
                val map = LinkedHashMap<String, String>()
                risk.keys().forEach { map[it] = risk.optString(it) }
                info.riskInfoParams = map
            }
            return info
        }
    }
}
