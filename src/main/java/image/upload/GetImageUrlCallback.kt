/*
 * Turns the final URL lookup into the caller's result. On a non-empty list it pairs each uploaded
 * file path with the URL for its image key and reports success. Otherwise it reports failure
 * through the uploader, which also closes it.
 */
package image.upload

import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.Callback
import com.bytedance.retrofit2.SsResponse
import com.quasavex.app.fundation.network.PResponse
import com.quasavex.uploader.api.GetImageUrlItem

class GetImageUrlCallback(
    private val uploader: ImageUploader,
    private val callback: ImageUploadCallback,
    private val listener: ImageUploadListener,
) :
    Callback<PResponse<List<GetImageUrlItem>>> {

    override fun onFailure(
        call: Call<PResponse<List<GetImageUrlItem>>>,
        e: Throwable
    ) {
        uploader.fail(callback, e)
    }

    override fun onResponse(
        call: Call<PResponse<List<GetImageUrlItem>>>,
        response: SsResponse<PResponse<List<GetImageUrlItem>>>?
    ) {
        Logger.d(
            TAG,
            "onResponse() called with: call = $call, code = ${response?.code()} body = ${response?.body()}"
        )

        val data = response?.body()?.data

        // A null response, a null body or an empty data list all go to the failure branch.
        if (data.isNullOrEmpty().not()) {
            // image key -> main url, falling back to the backup url
            val urlMap = data!!.associateBy({ it.uri }) { it.main_url.orEmpty().ifEmpty { it.backup_url } }

            // Keys missing from the reply map to an empty string; e.g. {"/a.jpg"→"k1"} with uri
            // k1, main_url null and backup_url "b" gives "/a.jpg"→"b".
            val result = listener.uploadedUrls.mapValues { urlMap[it.value].orEmpty() }
            Logger.i(TAG, "onImageUploadSuccess got $result")
            callback.onResult(Result.success(result.map { ImageUploadResult(it.key, it.value) }))
            uploader.closeUploader()
        } else {
            uploader.fail(
                callback = callback,
                e = Exception("Get image url failed ${response?.code()} ${response?.body()}")
            )
        }
    }
}
