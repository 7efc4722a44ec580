/*
 * Process-wide store of SparkContexts keyed by container id; saving under an existing id replaces
 * the entry, and a null id maps to the empty-string key.
 */
package com.bytedance.hybrid.spark

object SparkContextTransferStation {

    private val sparkContextMap = mutableMapOf<String, SparkContext>()

    fun saveSparkContext(sparkContext: SparkContext) {
        sparkContextMap[sparkContext.containerId] = sparkContext
    }

    fun getSparkContext(containerId: String?) = sparkContextMap[containerId ?: ""]

    fun releaseSparkContext(containerId: String?) {
        sparkContextMap.remove(containerId ?: "")
    }
}
