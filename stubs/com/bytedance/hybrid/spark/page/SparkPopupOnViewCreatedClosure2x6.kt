// Stand-in for the Spark container's end of the popup show animation (nothing more to do).
package com.bytedance.hybrid.spark.page

object SparkPopupOnViewCreatedClosure2x6 : () -> Unit {
    override fun invoke() {}
}
