/*
 * Parses and writes JSON through one Gson instance, created lazily and shared by both methods.
 */
package com.bytedance.lynx.hybrid.utils

import com.google.gson.Gson

object GsonUtil {

    private val gson by lazy { Gson() }

    fun <T> fromJson(json: String?, clazz: Class<T>?): T {
        return gson.fromJson(json, clazz)
    }

    fun toJson(data: Any?): String {
        return gson.toJson(data)
    }
}
