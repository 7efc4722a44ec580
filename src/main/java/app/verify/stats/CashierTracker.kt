/*
 * Sends cashier and password-modify analytics events through the callback center. Each method
 * starts from common params built from the shared merchantId and appId, adds its own fields and
 * fires a named event. Those two fields must therefore be set beforehand for events to carry them.
 * The nested tracker maps a modify source to a code and merges its params through one shared
 * trackEvent helper.
 */
package app.verify.stats

import app.anim.CashierUtils
import app.tracking.GaltaNorCallBackCenter
import app.util.CJPayViewUtils
object CashierTracker {

    /**
     * Shared by every event in this object and in the nested tracker; these stay empty until
     * assigned.
     */
    var appId: String = ""
    var merchantId: String = ""

    /**
     * Copies both tracking pairs into the common params before firing the keep-pop click event. A
     * same-named common key is replaced by the tracking value.
     */
    fun trackKeepPopClick(buttonName: Int?, isDiscount: Int?) {
        val trackParams = hashMapOf(
            Pair("button_name", buttonName),
            Pair("is_discount", isDiscount)
        )
        val cashierParams = CashierUtils.buildCommonParams(merchantId, appId)
        for (key in trackParams.keys) {
            cashierParams.put(key, trackParams.get(key))
        }
        GaltaNorCallBackCenter.getInstance().onEvent("wallet_modify_password_keep_pop_click", cashierParams)
    }

    fun trackEnableCheckPopClick(source: String?) {
        val callbackCenter = GaltaNorCallBackCenter.getInstance()
        val params = CashierUtils.buildCommonParams(merchantId, appId)
        CJPayViewUtils.putSafely(params, "from", source)
        callbackCenter.onEvent("wallet_cashier_fingerprint_enable_check_pop_click", params)
    }

    fun trackEnableCheckPopImp(source: String?) {
        val callbackCenter = GaltaNorCallBackCenter.getInstance()
        val params = CashierUtils.buildCommonParams(merchantId, appId)
        CJPayViewUtils.putSafely(params, "from", source)
        callbackCenter.onEvent("wallet_cashier_fingerprint_enable_check_pop_imp", params)
    }

    /**
     * Each of the three fields is added with putSafely, the same way the other enable-check events
     * add their fields.
     */
    fun trackEnableCheckInput(time: Int, from: String?, result: String?) {
        val callbackCenter = GaltaNorCallBackCenter.getInstance()
        val params = CashierUtils.buildCommonParams(merchantId, appId)
        CJPayViewUtils.putSafely(params, "time", time)
        CJPayViewUtils.putSafely(params, "from", from)
        CJPayViewUtils.putSafely(params, "result", result)
        callbackCenter.onEvent("wallet_cashier_fingerprint_enable_check_pop_input", params)
    }

    fun trackEnableResult(result: String?, from: String?) {
        val callbackCenter = GaltaNorCallBackCenter.getInstance()
        val params = CashierUtils.buildCommonParams(merchantId, appId)
        CJPayViewUtils.putSafely(params, "result", result)
        CJPayViewUtils.putSafely(params, "from", from)
        callbackCenter.onEvent("wallet_cashier_fingerprint_enable_result", params)
    }

    object PasswordModifyEventTracker {

        /**
         * Sends modify_source only for a known source. Otherwise the params are null and only the
         * common params go out.
         */
        fun trackModifyImp(source: String?) {
            val resolved = resolveModifySource(source)
            val eventParams: HashMap<String, Any?>? = if (resolved.isNotEmpty()) {
                hashMapOf<String, Any?>(Pair("modify_source", resolved))
            } else {
                null
            }
            trackEvent("wallet_modify_password_imp", eventParams)
        }

        /**
         * button_name is always sent, and modify_source only when the source resolves to a code.
         */
        fun trackModifyClick(buttonName: String?, source: String?) {
            val params = hashMapOf<String, Any?>(
                Pair("button_name", buttonName)
            )
            val resolved = resolveModifySource(source)
            if (resolved.isNotEmpty()) {
                params.put("modify_source", resolved)
            }
            trackEvent("wallet_modify_password_click", params)
        }

        fun trackForgetClick(buttonName: String?) {
            trackEvent("wallet_modify_password_forget_click", hashMapOf<String, Any?>(
                Pair("button_name", buttonName)
            ))
        }

        /**
         * Same source handling as trackModifyImp, but under the input event name.
         */
        fun trackModifyInput(source: String?) {
            val resolved = resolveModifySource(source)
            val eventParams: HashMap<String, Any?>? = if (resolved.isNotEmpty()) {
                hashMapOf<String, Any?>(Pair("modify_source", resolved))
            } else {
                null
            }
            trackEvent("wallet_modify_password_input", eventParams)
        }

        /**
         * result, error_code and error_message are always sent, and modify_source is added only
         * for a known source.
         */
        fun trackModifyResult(result: Int?, errorCode: String?, errorMsg: String?, source: String?) {
            val params = hashMapOf<String, Any?>(
                Pair("result", result),
                Pair("error_code", errorCode),
                Pair("error_message", errorMsg)
            )
            val resolved = resolveModifySource(source)
            if (resolved.isNotEmpty()) {
                params.put("modify_source", resolved)
            }
            trackEvent("wallet_modify_password_result", params)
        }

        /**
         * Example: "landing" gives "2" and "paymng" gives "5". Null or any other source gives an
         * empty string, which callers treat as meaning no modify_source.
         */
        fun resolveModifySource(source: String?): String {
            return when (source) {
                "landing" -> "2"
                "paymng" -> "5"
                else -> ""
            }
        }

        /**
         * Starts from common params for the shared ids and copies each entry of params over them.
         * Null params send the common set alone.
         */
        fun trackEvent(name: String, params: HashMap<String, Any?>?) {
            val callbackCenter = GaltaNorCallBackCenter.getInstance()
            val allParams = CashierUtils.buildCommonParams(merchantId, appId)
            if (params != null) {
                for (key in params.keys) {
                    allParams.put(key, params.get(key))
                }
            }
            callbackCenter.onEvent(name, allParams)
        }
    }
}
