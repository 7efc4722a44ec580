// Stand-in for the Spark container's hook that adjusts a page's init params before its kit view is made.
package com.bytedance.hybrid.spark.api

import com.bytedance.lynx.hybrid.IKitInitParam

interface IKitInitParamHandler {
    fun invoke(kitInitParam: IKitInitParam)
}
