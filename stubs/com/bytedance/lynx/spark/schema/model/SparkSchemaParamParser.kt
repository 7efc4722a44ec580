// Stand-in for the Spark container's schema parser of SparkSchemaParam: the common keys of the url's query.
package com.bytedance.lynx.spark.schema.model

import android.net.Uri
import com.bytedance.lynx.spark.schema.parser.SparkSchemaBaseParser

object SparkSchemaParamParser {
    @JvmStatic
    fun parse(param: SparkSchemaParam, originMap: Map<String, String>, uri: Uri) {
        SparkSchemaBaseParser.parse(param, originMap, uri)
    }
}
