// Stand-in for the Spark container's common schema keys: the page url (url, or the wrapped url of a
// spark://webview?url=... link), surl, channel, bundle, fallback url and the forest switch.
package com.bytedance.lynx.spark.schema.parser

import android.net.Uri
import com.bytedance.lynx.hybrid.param.HybridSchemaParam

object SparkSchemaBaseParser {
    @JvmStatic
    fun parse(model: HybridSchemaParam, queries: Map<String, String>, uri: Uri) {
        model.url = queries["url"] ?: uri.toString()
        queries["surl"]?.let { model.surl = it }
        queries["channel"]?.let { model.channel = it }
        queries["bundle"]?.let { model.bundle = it }
        queries["bid"]?.let { model.bid = it }
        queries["fallback_url"]?.let { model.fallbackUrl = it }
        queries["group"]?.let { model.group = it }
        queries["use_forest"]?.let { model.useForest = it == "1" }
    }
}
