package com.bytedance.ies.stark.framework.service.remote

import org.json.JSONObject

class BaseResponse {

    var code = 0
    var data: String? = null
    var message: String? = null

    /**
     * Fills code, data and message from a JSON string and returns this, so the call can be chained
     * after construction.
     */
    fun fromJsonString(jsonString: String?): BaseResponse {
        // A null string leaves every field as it was. Missing keys give 0 or an empty string, and
        // malformed JSON throws JSONException.
        if (jsonString != null) {
            val jsonObject = JSONObject(jsonString)
            code = jsonObject.optInt("code")
            data = jsonObject.optString("data")
            message = jsonObject.optString("message")
        }
        return this
    }

}
