/*
 * Parses a string into a Uri and returns Uri.EMPTY if parsing throws.
 */
package com.bytedance.lynx.spark.schema.util

import android.net.Uri

fun String.safeToUri(): Uri {
    return try {
        Uri.parse(this)
    } catch (e: Exception) {
        Uri.EMPTY
    }
}
