package app.phone.gallery.cache

/** Result of one import run, kept by import id for the notification click report. */
data class ImportStats(
    val successCount: Int,
    val failCount: Int,
    val importCount: Int,
    val failReason: String,
    val timestamp: Long,
)
