// Stand-in for the hybrid kit's url helpers: which kit a url asks for and its schema params.
@file:JvmName("HybridSchemaExtKt")
package com.bytedance.hybrid.common

import android.net.Uri
import com.bytedance.lynx.hybrid.base.HybridKitType
import com.bytedance.lynx.hybrid.param.HybridSchemaParam
import com.bytedance.lynx.hybrid.service.utils.KitType
import com.bytedance.lynx.spark.schema.parser.SparkSchemaBaseParser
import com.bytedance.lynx.spark.schema.parser.SparkUriParser

/** lynxview hosts (or a .js template) ask for Lynx; webview hosts and http(s) pages for the web. */
fun Uri.toKitType(): KitType {
    val host = if (isHierarchical) host ?: "" else ""
    return when {
        host.contains("lynxview") || (path ?: "").endsWith(".js") -> KitType.LYNX
        host.contains("webview") || scheme == "http" || scheme == "https" -> KitType.WEB
        else -> KitType.UNKNOWN
    }
}

fun toHybridKitType(kitType: KitType): HybridKitType = when (kitType) {
    KitType.WEB -> HybridKitType.WEB
    KitType.LYNX -> HybridKitType.LYNX
    KitType.UNKNOWN -> HybridKitType.UNKNOWN
}

@JvmName("parseHybridSchemaParam")
fun toHybridSchemaParam(url: String): HybridSchemaParam = url.toHybridSchemaParam()

fun String.toHybridSchemaParam(): HybridSchemaParam {
    val uri = Uri.parse(this)
    val param = HybridSchemaParam()
    SparkSchemaBaseParser.parse(param, SparkUriParser.parseQueryMap(uri, null, null), uri)
    if (!uri.isHierarchical || uri.getQueryParameter("url") == null) param.url = this
    return param
}
