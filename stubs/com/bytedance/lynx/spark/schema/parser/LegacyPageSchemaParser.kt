// Stand-in for the Spark container's legacy page keys: old query names mapped onto the page schema.
package com.bytedance.lynx.spark.schema.parser

import android.net.Uri
import com.bytedance.lynx.spark.schema.model.SparkPageSchemaParam

object LegacyPageSchemaParser {
    @JvmStatic
    fun parse(uri: Uri, queries: Map<String, String>, model: SparkPageSchemaParam) {
        SparkSchemaBaseParser.parse(model, queries, uri)
    }
}
