// Stand-in for the Spark container's logger: lines tagged with the page's container id.
package com.bytedance.hybrid.spark.util

import android.util.Log
import com.bytedance.hybrid.spark.SparkContext

object LogUtils {
    fun i(tag: String, msg: String, sparkContext: SparkContext?) { Log.i(tag, "[${sparkContext?.containerId}] $msg") }
    fun w(tag: String, msg: String, sparkContext: SparkContext?) { Log.w(tag, "[${sparkContext?.containerId}] $msg") }
    fun e(tag: String, msg: String, sparkContext: SparkContext?) { Log.e(tag, "[${sparkContext?.containerId}] $msg") }
}
