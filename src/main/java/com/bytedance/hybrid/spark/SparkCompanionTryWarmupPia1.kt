/*
 * Runnable that warms up a PIA page for a SparkContext. It copies the url, container id, bid and
 * vaid into a fresh SparkContext, parses schema params from that copy, and stops when there are no
 * params or the url is not a PIA page.
 */
package com.bytedance.hybrid.spark

import android.content.Context

import com.bytedance.hybrid.spark.util.SparkUtil
import com.bytedance.lynx.hybrid.performance.reuse.ReUseTool
import com.bytedance.lynx.hybrid.webkit.pia.PiaHelper

class SparkCompanionTryWarmupPia1(
    private val sparkContext: SparkContext,
    private val ctx: Context
) :
    Runnable {
    override fun run() {
        val context = SparkContext().withUrl(sparkContext.url).apply {
            containerId = sparkContext.containerId
            bid = sparkContext.bid
            vaid = sparkContext.vaid
        }
        val param = context.getSchemaParams()
        if (param != null) {
            if (!PiaHelper.isPia(param.url)) {
                return
            }
            // With no reuse biz nothing is warmed; with one, warmup is skipped when a cached view
            // already exists for the original context's url.
            val reuseBiz = SparkUtil.getReuseBiz(sparkContext, param)
            if (reuseBiz != null) {
                if (ReUseTool.hasCachedView(ctx, sparkContext.url, reuseBiz)) {
                    return
                }
                PiaHelper.warmup(param, context)
            }
        }
    }
}
