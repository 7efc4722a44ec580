// Stand-in for the Spark container's legacy popup keys: old query names mapped onto the popup schema.
package com.bytedance.lynx.spark.schema.parser

import android.net.Uri
import com.bytedance.lynx.spark.schema.model.SparkPopupSchemaParam

object LegacyPopupSchemaParser {
    @JvmStatic
    fun parse(model: SparkPopupSchemaParam, queries: Map<String, String>, uri: Uri) {
        SparkSchemaBaseParser.parse(model, queries, uri)
    }
}
