/*
 * Holds mutable flags and an optional word list for intercepting and reporting illegal bundles.
 */
package com.bytedance.lynx.hybrid.utils

data class InterceptIllegalBundleConfig(
        var enableIntercept: Boolean,
        var enableReport: Boolean,
        var illegalBundleWords: List<String>?
)
