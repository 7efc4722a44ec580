/*
 * Mutable file record with media and MIME types, size, temp path and Base64 data; all are nullable
 * except size.
 */
package com.quasavex.assistant.hybrid.bridge

import androidx.annotation.Keep

@Keep
class TempFiles {
    var mediaType: String? = null
    var mimeType: String? = null
    var size: Long = 0L
    var tempFilePath: String? = null
    var base64Data: String? = null
}
