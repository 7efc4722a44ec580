/*
 * Holds a SparkView, which may be null, paired with an integer optimization code.
 */
package com.bytedance.hybrid.spark.page

class SparkViewInfo (
    var sparkView: SparkView?,
    var optimizationCode: Int
)
