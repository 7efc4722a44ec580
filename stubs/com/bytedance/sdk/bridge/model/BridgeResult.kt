// Stand-in for the bridge SDK's answer of a bridge call: code (1 success, 0 error, -1 no privilege, -2 no such
// method, -3 bad params), message and data.
package com.bytedance.sdk.bridge.model

import org.json.JSONObject

class BridgeResult private constructor(val code: Int, val message: String?, val data: JSONObject?) {
    fun toJSON(): JSONObject = JSONObject().put("code", code).put("msg", message ?: "").put("data", data ?: JSONObject())

    companion object {
        const val CODE_SUCCESS = 1
        const val CODE_ERROR = 0
        const val CODE_NO_PRIVILEGE = -1
        const val CODE_NOT_FOUND = -2
        const val CODE_PARAMS_ERROR = -3

        @JvmStatic
        @JvmOverloads
        fun createSuccessResult(data: JSONObject? = null, msg: String? = "success") = BridgeResult(CODE_SUCCESS, msg, data)

        @JvmStatic
        @JvmOverloads
        fun createErrorResult(msg: String? = "error", data: JSONObject? = null) = BridgeResult(CODE_ERROR, msg, data)

        @JvmStatic
        fun createNoPrivilegeResult() = BridgeResult(CODE_NO_PRIVILEGE, "no privilege", null)

        @JvmStatic
        fun createMethodNotFoundResult() = BridgeResult(CODE_NOT_FOUND, "the method does not exist", null)

        @JvmStatic
        fun createParamsErrorResult(msg: String?) = BridgeResult(CODE_PARAMS_ERROR, msg, null)
    }
}
