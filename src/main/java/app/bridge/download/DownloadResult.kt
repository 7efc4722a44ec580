/*
 * Holds a download's outcome; mimeType defaults to an empty string when the caller omits it.
 */
package app.bridge.download

data class DownloadResult(val isSuccess: Boolean, val mimeType: String = "")
