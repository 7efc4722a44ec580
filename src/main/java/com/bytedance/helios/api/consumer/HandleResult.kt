/*
 * Mutable outcome flags for handling an event, all false by default, plus an optional fuse result.
 */
package com.bytedance.helios.api.consumer

data class HandleResult(
    var isFilter: Boolean = false,
    var isReport: Boolean = false,
    var isModify: Boolean = false,
    var isFuse: Boolean = false,
    var fuseResult: Any? = null
)
