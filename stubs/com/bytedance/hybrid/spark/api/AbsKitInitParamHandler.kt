// Stand-in for the Spark container's chained init-param hooks.
package com.bytedance.hybrid.spark.api

import com.bytedance.lynx.hybrid.IKitInitParam

abstract class AbsKitInitParamHandler : IKitInitParamHandler {
    var next: AbsKitInitParamHandler? = null

    abstract override fun invoke(kitInitParam: IKitInitParam)
}
