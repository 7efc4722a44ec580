// Stand-in for the Spark container's schema parser of SparkCardSchemaParam: the common keys of the url's query.
package com.bytedance.lynx.spark.schema.model

import android.net.Uri
import com.bytedance.lynx.spark.schema.parser.SparkSchemaBaseParser

object SparkCardSchemaParamParser {
    @JvmStatic
    fun parse(param: SparkCardSchemaParam, originMap: Map<String, String>, uri: Uri) {
        SparkSchemaBaseParser.parse(param, originMap, uri)
    }
}
