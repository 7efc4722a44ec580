/*
 * Holds one bridge call or event together with its response, and flattens both into a single JSON
 * record. Keys whose value is null are left out of that record, because org.json's put removes a
 * key when given null.
 */
package com.bytedance.ies.stark.core.jsb

import android.view.View

import java.lang.ref.WeakReference

import org.json.JSONObject

/**
 * JSB Call 请求
 */
class JsbRequest {
    var appId: String? = null

    /**
     * 请求唯一标识
     */
    var id: String? = null

    var containerType: String? = null

    var isExpanded: Boolean = false

    var isRunningMainThread: Boolean? = null

    /**
     * 请求方法名
     */
    var methodName: String? = null

    var namespace: String? = null

    /**
     * 请求参数
     */
    var params: JSONObject? = null

    var sdk: String? = null

    /**
     * 请求时间
     */
    var startTime: Long = System.currentTimeMillis()

    /**
     * 容器目标
     */
    var target: WeakReference<View>? = null

    /**
     * 请求类型：call | event
     */
    var type: String? = "call"

    var response: JsbResponse? = null

    fun toJSONObject(): JSONObject {
        val jsonObject = JSONObject()
        jsonObject.put("id", this.id)
        jsonObject.put("methodName", this.methodName)
        jsonObject.put("callId", this.id)
        jsonObject.put("request", this.params)
        // Any type other than exactly "event", including null, is reported as Call.
        jsonObject.put("source", if (this.type == "event") "Event" else "Call")
        // mock is the string true only when the response's raw data has an hdt_proxy key; a
        // missing response or missing raw data gives false.
        jsonObject.put(
            "mock",
            if (this.response?.rawData?.has("hdt_proxy") == true) "true" else "false"
        )
        jsonObject.put("response", this.response?.rawData)
        jsonObject.put("startTime", this.startTime)
        jsonObject.put("endTime", this.response?.endTime)
        return jsonObject
    }
}
