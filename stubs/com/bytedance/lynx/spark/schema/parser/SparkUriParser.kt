// Stand-in for the Spark container's url parser: a url's query (plus the caller's extra data) as the schema's
// key/value map, kept per container.
package com.bytedance.lynx.spark.schema.parser

import android.net.Uri
import android.os.Bundle
import java.util.concurrent.ConcurrentHashMap

object SparkUriParser {
    private val parsed = ConcurrentHashMap<String, Map<String, String>>()

    @JvmStatic
    fun parseQueryMap(uri: Uri, extraData: Map<String, String>?, bundle: Bundle?): Map<String, String> {
        val map = LinkedHashMap<String, String>()
        if (uri.isHierarchical) {
            for (name in uri.queryParameterNames) {
                uri.getQueryParameter(name)?.let { map[name] = it }
            }
        }
        bundle?.keySet()?.forEach { key -> bundle.get(key)?.let { map[key] = it.toString() } }
        extraData?.let { map.putAll(it) }
        return map
    }

    @JvmStatic
    fun saveUriAndQueries(containerId: String, queries: Map<String, String>) {
        parsed[containerId] = queries
    }

    @JvmStatic
    fun queryParsedParams(containerId: String): Map<String, String> = parsed[containerId] ?: emptyMap()
}
