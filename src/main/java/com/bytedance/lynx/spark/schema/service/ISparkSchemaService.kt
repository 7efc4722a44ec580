/*
 * Declares the contract for turning a URL string, optional extra key-value data and a Bundle into
 * a schema parameter model of one kind (generic, page, card, popup or XR) tied to a container id.
 * In the shown implementation, each create call stores its parsed queries under that container id,
 * and queryParsedParams reads them back.
 */
package com.bytedance.lynx.spark.schema.service

import android.os.Bundle
import com.bytedance.lynx.spark.schema.model.SparkCardSchemaParam
import com.bytedance.lynx.spark.schema.model.SparkPageSchemaParam
import com.bytedance.lynx.spark.schema.model.SparkPopupSchemaParam
import com.bytedance.lynx.spark.schema.model.SparkSchemaParam
import com.bytedance.lynx.spark.schema.model.SparkXrSchemaParam

interface ISparkSchemaService {
    /**
     * extraData and bundle default to null through this interface, but containerId has no default,
     * so every caller must name the container.
     */
    fun createSchemaParamWithURLString(url: String,
                                       extraData: Map<String, String>? = null,
                                       bundle: Bundle? = null,
                                       containerId: String): SparkSchemaParam

    /**
     * Returns the query map recorded by an earlier create call with the same containerId.
     */
    fun queryParsedParams(containerId: String): Map<String, String>

    /**
     * Takes a model that is already built; the implementation shown leaves it untouched.
     */
    fun forceSyncValuesIfNeededWithSchemaParam(schemaParam: SparkSchemaParam)

    fun createPageSchemaParamWithURLString(url: String,
                                       extraData: Map<String, String>? = null,
                                       bundle: Bundle? = null,
                                       containerId: String): SparkPageSchemaParam

    fun createCardSchemaParamWithURLString(url: String,
                                       extraData: Map<String, String>? = null,
                                       bundle: Bundle? = null,
                                       containerId: String): SparkCardSchemaParam

    fun createPopupSchemaParamWithURLString(url: String,
                                       extraData: Map<String, String>? = null,
                                       bundle: Bundle? = null,
                                       containerId: String): SparkPopupSchemaParam


    fun createXrSchemaParamWithURLString(url: String,
                                         extraData: Map<String, String>? = null,
                                         bundle: Bundle? = null,
                                         containerId: String): SparkXrSchemaParam
}
