/*
 * Appends the store's fixed version code and version name to a URL as query parameters.
 */
package com.bytedance.quasavex.toplayer.main.tabs.store

object StoreUtils {

    private const val STORE_VERSION_CODE = "store_version_code"

    private const val STORE_VERSION_CODE_VALUE = 30010020000L

    private const val STORE_VERSION_NAME = "store_version_name"

    private const val STORE_VERSION_NAME_VALUE = "3.1.2"

    fun appendStoreParams(originUrl: String): String {
        val url = StringBuilder(originUrl)
        // A URL without '?' gets one. Otherwise '&' joins onto the existing query, so "a?x=1"
        // becomes "a?x=1&store_version_code=…&store_version_name=3.1.2".
        if (url.indexOf('?') < 0) {
            url.append("?")
        } else {
            url.append("&")
        }
        url.append(STORE_VERSION_CODE)
            .append("=")
            .append(STORE_VERSION_CODE_VALUE)

        url.append("&")
            .append(STORE_VERSION_NAME)
            .append("=")
            .append(STORE_VERSION_NAME_VALUE)
        return url.toString()
    }
}
