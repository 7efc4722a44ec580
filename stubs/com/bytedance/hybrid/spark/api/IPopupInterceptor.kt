// Stand-in for the Spark container's hook that may stop a popup from showing.
package com.bytedance.hybrid.spark.api

import com.bytedance.hybrid.spark.SparkContext

interface IPopupInterceptor {
    fun intercept(sparkContext: SparkContext): Boolean
}
