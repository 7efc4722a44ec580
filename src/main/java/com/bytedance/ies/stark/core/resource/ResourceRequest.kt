/*
 * Describes one resource load: its URL, start time, origin tags, container, the CDN, builtin,
 * offline and cache switches, and extra fields for reporting.
 */
package com.bytedance.ies.stark.core.resource

class ResourceRequest {
    var url: String? = null
    var startTime = 0L
    var sdk: String? = null
    var resTag: String? = null
    var groupId: String? = null
    var containerId: String? = null
    var isPreload: Boolean? = null
    var geckoSource: String? = null

    //  CDN conditional parameters
    var disableCdn = false
    var disableBuiltin = false
    var disableOffline = false
    var enableMemoryCache = false
    var enableCDNCache = false

    //  Additional information reported
    var extras: Map<String, Any>? = null

    /**
     * Built anew on each read, so later changes to the request show up in it. It holds only the
     * tag and switch fields, leaving out url, startTime, isPreload, geckoSource and extras.
     */
    val dataMap: Map<String, Any?>
        get() = mutableMapOf<String, Any?>().apply {
            put("sdk", sdk)
            put("resTag", resTag)
            put("groupId", groupId)
            put("containerId", containerId)
            put("disableCdn", disableCdn)
            put("disableBuiltin", disableBuiltin)
            put("disableOffline", disableOffline)
            put("enableMemoryCache", enableMemoryCache)
            put("enableCDNCache", enableCDNCache)
        }
}
