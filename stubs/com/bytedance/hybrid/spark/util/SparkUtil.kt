// Stand-in for the Spark container's helpers: the reuse business of a page (its reuse_biz query), if any.
package com.bytedance.hybrid.spark.util

import android.net.Uri
import com.bytedance.hybrid.spark.SparkContext
import com.bytedance.lynx.hybrid.param.HybridSchemaParam

object SparkUtil {
    fun getReuseBiz(sparkContext: SparkContext, param: HybridSchemaParam): String? {
        val uri = Uri.parse(sparkContext.url ?: return null)
        return if (uri.isHierarchical) uri.getQueryParameter("reuse_biz") else null
    }
}
