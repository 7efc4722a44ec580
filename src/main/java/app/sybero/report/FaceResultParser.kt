/*
 * Reads fields from a face result object; each returns an empty string when the key is missing, or
 * for sdk_data when jsonData is missing.
 */
@file:JvmName("FaceResultParser")

package app.sybero.report

import org.json.JSONObject

fun getErrorCode(jsonObject: JSONObject): String {
    return jsonObject.optString("errorCode")
}

fun getErrorMsg(jsonObject: JSONObject): String {
    return jsonObject.optString("errorMsg")
}

fun getSdkData(jsonObject: JSONObject): String {
    return jsonObject.optJSONObject("jsonData")?.optString("sdk_data") ?: ""
}
