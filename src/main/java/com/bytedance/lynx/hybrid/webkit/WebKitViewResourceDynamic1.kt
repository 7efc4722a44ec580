package com.bytedance.lynx.hybrid.webkit

/**
 * Default resource provider for [WebKitView]; it supplies nothing.
 */
object WebKitViewResourceDynamic : () -> Nothing? {
    /**
     * Nothing? admits only null, so this provider always yields null.
     */
    override fun invoke(): Nothing? {
        return null
    }
}
