/*
 * An Event holding a URL, module and method name, timestamped at construction unless given, tagged
 * "JsbEvent".
 */
package com.bytedance.helios.api.consumer

data class JsbEvent(
    var url: String = "",
    var moduleName: String = "",
    var methodName: String = "",
    var timestamp: Long = System.currentTimeMillis()
) : Event {
    override fun getTag(): String = "JsbEvent"
}
