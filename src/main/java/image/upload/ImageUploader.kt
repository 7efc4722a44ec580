/*
 * Drives an image upload in three steps: fetch a token, run the SDK uploader, then resolve keys to
 * URLs. Each step's callback holds this object so it can finish or fail the upload. The SDK
 * instance is stored here so closeUploader can release it on either outcome.
 */
package image.upload

import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.quasavex.apilayer.config.IAppConfigProvider
import com.quasavex.uploader.api.ForumUploaderApi
import com.ss.bduploader.BDImageXUploader
import app.network2.ApiRegistry
import app.network2.ServiceFactory

internal const val TAG = "ImageUploader"

class ImageUploader {

    var uploader: BDImageXUploader? = null
    val appConfigProvider: IAppConfigProvider =
        ServiceManager.getService(IAppConfigProvider::class.java)

    /**
     * Created on first use, and throws IllegalArgumentException at that point if no API definition
     * is registered.
     */
    val forumApi: ForumUploaderApi by lazy {
        ServiceFactory.create(
            ApiRegistry.findApiDefine(ForumUploaderApi::class.java)
                ?: throw IllegalArgumentException("no api defined for ${ForumUploaderApi::class.java}")
        ) as ForumUploaderApi
    }

    /** Asks the forum for upload credentials, then uploads the files; the callback gets their URLs. */
    fun upload(filePaths: List<String>, callback: ImageUploadCallback) {
        forumApi.getImageXToken().enqueue(ImageXTokenCallback(this, filePaths, callback))
    }

    fun closeUploader() {
        uploader?.close()
        uploader = null
    }

    fun fail(callback: ImageUploadCallback, e: Throwable?) {
        // A null error is reported as a generic Throwable.
        callback.onResult(
            Result.failure<List<ImageUploadResult>>(
                e ?: Throwable("Unknown error")
            )
        )
        closeUploader()
    }
}
