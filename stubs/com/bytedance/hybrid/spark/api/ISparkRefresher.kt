// Stand-in for the Spark container's reload action offered by an error view.
package com.bytedance.hybrid.spark.api

interface ISparkRefresher {
    fun refresh()
}
