// Stand-in for the resource loader's response: whether it succeeded, whether it came from the cache, its bytes and
// headers, and the timing of its stages.
package com.bytedance.forest.model

class Response(val request: Request) {
    var isSucceed = false
    var cache = false
    var cDNCacheExpired = false
    var statusCode = 0
    var forestBuffer: ForestBuffer? = null
    var headers: Map<String, String> = emptyMap()
    val performanceTiming = LinkedHashMap<String, Long>()

    fun recordPerformanceTiming(name: String) {
        performanceTiming[name] = System.currentTimeMillis()
    }
}
