package com.bytedance.picovr.toplayer.main.utils

import android.net.Uri

/**
 * Adds query parameters to a page schema, keeping the ones it has.
 */
object AppendSchemaUtils {
    /** [url] with each entry of [params] that it does not hold yet added as a query parameter. */
    fun appendSchemaParams(url: String, params: Map<String, String>): String? {
        if (params.isEmpty()) {
            return url
        }
        val uri = Uri.parse(url)
        val builder = uri.buildUpon()
        for ((key, value) in params) {
            if (uri.getQueryParameter(key) == null) {
                builder.appendQueryParameter(key, value)
            }
        }
        return builder.build().toString()
    }
}
