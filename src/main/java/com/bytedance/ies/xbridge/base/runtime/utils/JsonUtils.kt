/*
 * Wraps one shared Gson instance for converting objects to and from JSON strings.
 */
package com.bytedance.ies.xbridge.base.runtime.utils

import com.google.gson.Gson

object JsonUtils {

  val GSON = Gson()

  fun <T> fromJson(json: String, typeClass: Class<T>): T {
    return GSON.fromJson(json, typeClass)
  }

  fun toJson(obj: Any): String {
    return GSON.toJson(obj)
  }
}
