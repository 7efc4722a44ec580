/*
 * Warmup step that initialises the web and Lynx kits only when a hybrid config exists, runs any
 * pending Spark and HybridCommon prepare blocks, then registers the bridge and warms classes.
 */
package com.bytedance.hybrid.spark

import com.bytedance.hybrid.common.HybridCommon
import com.bytedance.lynx.hybrid.HybridKit

class SparkCompanionWarmup1 : Function0<Unit> {
    override fun invoke() = run {
        HybridCommon.getHybridConfig()?.let {
            HybridKit.initWebKit()
            HybridKit.initLynxKit()
        }
        if (Spark.hasPrepareBlock()) {
            Spark.tryPrepareBlock()
        }
        if (HybridCommon.hasPrepareBlock()) {
            HybridCommon.tryCallPrepareBlock()
        }

        Spark.registerSparkBridgeIfNeed()
        Spark.warmClass()
    }
}
