// Stand-in for the Spark container's debug info click hook.
package com.bytedance.hybrid.spark.api

import android.view.View
import com.bytedance.hybrid.spark.page.SparkView

interface IDebugInfoClickListener {
    fun onClickDebugInfo(view: View, sparkView: SparkView)
}
