/*
 * Declares callbacks for a JSON response: success with body, headers and codes, or failure with a
 * throwable.
 */
package com.bytedance.ies.xbridge.base.runtime.utils

import org.json.JSONObject

interface IResponseCallback {

    fun onSuccess(body: JSONObject?, responseHeader: LinkedHashMap<String, String>?, code: Int?, statusCode: Int?)

    fun onFailed(code: Int?, statusCode: Int?, exception: Throwable)

    /**
     * Optional hook that implementers may override; the default does nothing with the parse
     * failure and returns null.
     */
    fun onParsingFailed(
        body: JSONObject,
        responseHeader: LinkedHashMap<String, String>,
        rawResponse: String,
        throwable: Throwable,
        code: Int?,
        statusCode: Int?
    ): Unit? {
        return null
    }
}
