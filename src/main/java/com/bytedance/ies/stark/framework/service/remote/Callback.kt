package com.bytedance.ies.stark.framework.service.remote

import org.json.JSONObject

interface Callback {

    /**
     * Single callback that receives a nullable JSONObject response.
     */
    fun onResponse(response: JSONObject?)

}
