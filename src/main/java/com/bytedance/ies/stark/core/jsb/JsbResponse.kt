/*
 * Carries one bridge result; assigning rawData also refreshes dataStr, so assigning null stores
 * the text "null".
 */
package com.bytedance.ies.stark.core.jsb

import org.json.JSONObject

class JsbResponse {
    var code: Int? = null
    var dataStr: String? = null
    var endTime: Long? = System.currentTimeMillis()
    var message: String? = null

    var rawData: JSONObject? = null
        set(value) {
            field = value
            dataStr = value.toString()
        }
}
