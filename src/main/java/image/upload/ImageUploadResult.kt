/*
 * Pairs a local file path with the URL its image resolved to.
 */
package image.upload

data class ImageUploadResult(
    val filePath: String,
    val uploadedUrl: String
)
