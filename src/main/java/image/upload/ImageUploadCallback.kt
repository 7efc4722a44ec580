/*
 * Receives summed progress and the final per-file upload results.
 */
package image.upload

interface ImageUploadCallback {
    fun onProgress(progress: Int, total: Int)
    fun onResult(result: Result<List<ImageUploadResult>>)
}
