/*
 * Mutable holder of a Gecko channel's version, resource directory, ak and channel name.
 */
package com.bytedance.ies.stark.core.resource

open class GeckoInfo {
    var version: Long = 0
    var resDir = ""
    var ak = ""
    var channel = ""
}
