/*
 * Default list of five domain names, parsed from an embedded JSON array with Gson on each create
 * call.
 */
package com.quasavex.assistant.settings.bean

import com.bytedance.news.common.settings.api.annotation.IDefaultValueProvider
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class LocalBridgeAuthDomains: IDefaultValueProvider<List<String>> {
    override fun create(): List<String> {
        val json = """
        [
            "resource-cdn.example",
            "internal-tools.example",
            "parent-company.example",
            "xr-device.example",
            "vr-device.example"
        ]
        """
        // TypeToken keeps the List<String> element type through erasure so Gson returns a typed
        // list.
        val type: Type = object : TypeToken<List<String>?>() {}.type
        return Gson().fromJson(json, type)
    }
}
