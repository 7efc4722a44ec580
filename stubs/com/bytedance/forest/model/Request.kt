// Stand-in for the resource loader's request: a url (or an offline package address) and how it may be served.
package com.bytedance.forest.model

class Request(val url: String) {
    /** The offline package address of the resource. */
    class GeckoModel(var accessKey: String = "", var channel: String = "", var bundle: String = "") {
        fun isChannelOrBundleBlank(): Boolean = channel.isBlank() || bundle.isBlank()
        override fun toString(): String = "$accessKey/$channel/$bundle"
    }

    var geckoModel = GeckoModel()
    var headers: Map<String, String>? = null
    var onlyLocal = false
    var disableCdn = false
    var enableRequestReuse = false
    var isPreload = false
    var isWebRequest = false
    var enableNegotiation = true
    var needLocalFile = false
    var maxExpirationTime = 0L
}
