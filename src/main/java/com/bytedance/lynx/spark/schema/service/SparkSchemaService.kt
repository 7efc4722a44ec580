/*
 * Implements the schema service as a single shared object whose five create methods run the same
 * steps. Each converts the URL to a Uri, merges its queries with extraData and the Bundle, stores
 * that map under containerId, fills a new model with the parsers for its type, sets the engine
 * type from the Uri host, and finally calls adjustValues. Page and popup models get an extra
 * legacy parser pass before their Spark parser. queryParsedParams serves the stored maps back by
 * container id.
 */
package com.bytedance.lynx.spark.schema.service

import android.os.Bundle
import com.bytedance.lynx.hybrid.base.HybridKitType
import com.bytedance.lynx.spark.schema.model.SparkCardSchemaParam
import com.bytedance.lynx.spark.schema.model.SparkCardSchemaParamParser
import com.bytedance.lynx.spark.schema.model.SparkPageSchemaParam
import com.bytedance.lynx.spark.schema.model.SparkPageSchemaParamParser
import com.bytedance.lynx.spark.schema.model.SparkPopupSchemaParam
import com.bytedance.lynx.spark.schema.model.SparkPopupSchemaParamParser
import com.bytedance.lynx.spark.schema.model.SparkSchemaParam
import com.bytedance.lynx.spark.schema.model.SparkSchemaParamParser
import com.bytedance.lynx.spark.schema.model.SparkXrSchemaParam
import com.bytedance.lynx.spark.schema.model.SparkXrSchemaParamParser
import com.bytedance.lynx.spark.schema.parser.LegacyPageSchemaParser
import com.bytedance.lynx.spark.schema.parser.LegacyPopupSchemaParser
import com.bytedance.lynx.spark.schema.parser.SparkUriParser
import com.bytedance.lynx.spark.schema.util.safeToUri

object SparkSchemaService : ISparkSchemaService {
    override fun createSchemaParamWithURLString(
        url: String,
        extraData: Map<String, String>?,
        bundle: Bundle?,
        containerId: String
    ): SparkSchemaParam {
        // The Uri supplies the host used for engine detection and the query parameters that
        // parseQueryMap reads.
        val uri = url.safeToUri()
        val queries = SparkUriParser.parseQueryMap(uri, extraData, bundle)
        val model = SparkSchemaParam()
        // The queries are saved under containerId before parsing, so
        // queryParsedParams(containerId) can return this map later without rebuilding the model.
        SparkUriParser.saveUriAndQueries(containerId, queries)

        SparkSchemaParamParser.parse(model, queries, uri)
        // The host is tested in order: a host such as "webview_lynxview" matches "webview" first
        // and gives WEB, and a null host or one with neither word gives UNKNOWN. This assignment
        // happens after the parsers run.
        model.engineType = when {
            uri.host?.contains("webview") == true -> {
                HybridKitType.WEB
            }
            uri.host?.contains("lynxview") == true -> {
                HybridKitType.LYNX
            }
            else -> {
                HybridKitType.UNKNOWN
            }
        }

        // adjustValues runs last, after engineType is set, so it sees both the parsed fields and
        // the engine type.
        model.adjustValues()

        return model
    }

    /**
     * Reads from the same store that saveUriAndQueries fills in every create method.
     */
    override fun queryParsedParams(containerId: String): Map<String, String> {
        return SparkUriParser.queryParsedParams(containerId)
    }

    override fun forceSyncValuesIfNeededWithSchemaParam(schemaParam: SparkSchemaParam) {
        // do nothing
    }

    override fun createPageSchemaParamWithURLString(
        url: String,
        extraData: Map<String, String>?,
        bundle: Bundle?,
        containerId: String
    ): SparkPageSchemaParam {
        val uri = url.safeToUri()
        val queries = SparkUriParser.parseQueryMap(uri, extraData, bundle)
        val model = SparkPageSchemaParam()
        SparkUriParser.saveUriAndQueries(containerId, queries)

        // The legacy parser fills the page model first and SparkPageSchemaParamParser runs second
        // on the same queries and Uri. The legacy parser takes (uri, queries, model) rather than
        // the (model, queries, uri) order used elsewhere.
        LegacyPageSchemaParser.parse(uri, queries, model)
        SparkPageSchemaParamParser.parse(model, queries, uri)
        model.engineType = when {
            uri.host?.contains("webview") == true -> {
                HybridKitType.WEB
            }
            uri.host?.contains("lynxview") == true -> {
                HybridKitType.LYNX
            }
            else -> {
                HybridKitType.UNKNOWN
            }
        }

        model.adjustValues()

        return model
    }

    override fun createCardSchemaParamWithURLString(
        url: String,
        extraData: Map<String, String>?,
        bundle: Bundle?,
        containerId: String
    ): SparkCardSchemaParam {
        val uri = url.safeToUri()
        val queries = SparkUriParser.parseQueryMap(uri, extraData, bundle)
        val model = SparkCardSchemaParam()
        SparkUriParser.saveUriAndQueries(containerId, queries)

        // Cards have no legacy step, so only SparkCardSchemaParamParser fills the model.
        SparkCardSchemaParamParser.parse(model, queries, uri)

        model.engineType = when {
            uri.host?.contains("webview") == true -> {
                HybridKitType.WEB
            }
            uri.host?.contains("lynxview") == true -> {
                HybridKitType.LYNX
            }
            else -> {
                HybridKitType.UNKNOWN
            }
        }

        model.adjustValues()

        return model
    }

    override fun createPopupSchemaParamWithURLString(
        url: String,
        extraData: Map<String, String>?,
        bundle: Bundle?,
        containerId: String
    ): SparkPopupSchemaParam {
        val uri = url.safeToUri()
        val queries = SparkUriParser.parseQueryMap(uri, extraData, bundle)
        val model = SparkPopupSchemaParam()
        SparkUriParser.saveUriAndQueries(containerId, queries)

        // Like pages, popups run a legacy parser before the Spark popup parser, here with the
        // (model, queries, uri) argument order.
        LegacyPopupSchemaParser.parse(model, queries, uri)
        SparkPopupSchemaParamParser.parse(model, queries, uri)
        model.engineType = when {
            uri.host?.contains("webview") == true -> {
                HybridKitType.WEB
            }
            uri.host?.contains("lynxview") == true -> {
                HybridKitType.LYNX
            }
            else -> {
                HybridKitType.UNKNOWN
            }
        }

        model.adjustValues()

        return model
    }

    override fun createXrSchemaParamWithURLString(url: String, extraData: Map<String, String>?, bundle: Bundle?, containerId: String): SparkXrSchemaParam {
        val uri = url.safeToUri()
        val queries = SparkUriParser.parseQueryMap(uri, extraData, bundle)
        val model = SparkXrSchemaParam()
        SparkUriParser.saveUriAndQueries(containerId, queries)
        // XR follows the card flow: one parser, then the host-based engineType and adjustValues.
        SparkXrSchemaParamParser.parse(model, queries, uri)
        model.engineType = when {
            uri.host?.contains("webview") == true -> {
                HybridKitType.WEB
            }
            uri.host?.contains("lynxview") == true -> {
                HybridKitType.LYNX
            }
            else -> {
                HybridKitType.UNKNOWN
            }
        }
        model.adjustValues()
        return model
    }
}
