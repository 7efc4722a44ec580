/*
 * Holds a local file path paired with a server URL; @Keep retains it when code is shrunk.
 */
package com.quasavex.assistant.forum.utils.oss

import androidx.annotation.Keep

@Keep
data class UploadFileData(val localFilePath: String, val serverUrl: String)
