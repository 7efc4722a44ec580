/*
 * Counts and failure reason for one media import, plus notificationClickLag.
 */
package app.phone.gallery.cache

data class ImportMessage(
    val successImportNum: Int,
    val failImportNum: Int,
    val importNum: Int,
    val failReason: String,
    val notificationClickLag: Long,
)
