/*
 * Handles the upload token reply. When data is present, it configures a new SDK uploader with the
 * returned credentials, plus a domain and service ID picked from region and network environment.
 * It then stores the uploader on the ImageUploader, attaches an ImageUploadListener and starts it.
 * A failed call, or a reply without body or data, goes to fail instead.
 */
package image.upload

import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.quasavex.apilayer.config.IAppConfigProvider
import com.bytedance.quasavex.apilayer.config.TTNetworkENV
import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.Callback
import com.bytedance.retrofit2.SsResponse
import com.quasavex.app.fundation.network.PResponse
import com.quasavex.uploader.api.ImageXTokenResponse
import com.ss.bduploader.BDImageXUploader

class ImageXTokenCallback(
    private val imageUploader: ImageUploader,
    private val filePaths: List<String>,
    private val callback: ImageUploadCallback,
) : Callback<PResponse<ImageXTokenResponse>> {
    override fun onFailure(call: Call<PResponse<ImageXTokenResponse>>, e: Throwable) {
        Logger.d(TAG, "onFailure() called with: call = $call, t = $e")
        imageUploader.fail(callback = callback, e)
    }

    override fun onResponse(
        call: Call<PResponse<ImageXTokenResponse>>,
        response: SsResponse<PResponse<ImageXTokenResponse>>?,
    ) {

        Logger.d(
            TAG,
            "onResponse() called with: call = $call, code = ${response?.code()}"
        )

        // A null response, body or data makes the whole block null, so the Elvis branch reports
        // AuthFailed.
        response?.body()?.data?.let {
            val uploader = BDImageXUploader()
            // chosen by the ordinal of the configured region
            val uploadDomain = when (ServiceManager.getService(IAppConfigProvider::class.java).region.ordinal) {
                0 -> {
                    if (ServiceManager.getService(IAppConfigProvider::class.java).networkEnv is TTNetworkENV.BOE) {
                        "staging-upload-cn.example"
                    } else {
                        "imagex.bytedanceapi.com"
                    }
                }

                1 -> {
                    if (ServiceManager.getService(IAppConfigProvider::class.java).networkEnv is TTNetworkENV.BOE) {
                        "staging-upload-intl.example"
                    } else {
                        "imagex-us-east-1.bytevcloudapi.com"
                    }
                }

                else -> throw NoWhenBranchMatchedException()
            }
            uploader.setUploadDomain(uploadDomain)
            // The two sizes are 10,485,760 and 5,242,880, so the slice size is half the threshold.
            uploader.setSliceThreshold(10 * 1024 * 1024)
            uploader.setSliceSize(5 * 1024 * 1024)
            uploader.setSocketNum(4) //设置SDK内部图片上传文件数
            uploader.setSliceRetryCount(3) //设置分片上传失败后重传次数
            uploader.setFileRetryCount(3) //设置文件上传失败后重传次数
            uploader.setTopAccessKey(it.access_key_id)
            uploader.setTopSecretKey(it.secret_access_key)
            uploader.setTopSessionToken(it.session_token)

            // Uses the same region and environment test as the domain, so both values come from
            // the same branch pair.
            val serviceID = when (ServiceManager.getService(IAppConfigProvider::class.java).region.ordinal) {
                0 -> {
                    if (ServiceManager.getService(IAppConfigProvider::class.java).networkEnv is TTNetworkENV.BOE) {
                        "IMAGEX_SERVICE_ID_CN_STAGING"
                    } else {
                        "IMAGEX_SERVICE_ID_CN"
                    }
                }

                1 -> {
                    if (ServiceManager.getService(IAppConfigProvider::class.java).networkEnv is TTNetworkENV.BOE) {
                        "IMAGEX_SERVICE_ID_INTL_STAGING"
                    } else {
                        "IMAGEX_SERVICE_ID_INTL"
                    }
                }

                else -> throw NoWhenBranchMatchedException()
            }

            uploader.setServiceID(serviceID) //设置图床的服务ID
            // Stored before start so that fail or closeUploader, reached from the listener or the
            // URL callback, can close this instance.
            imageUploader.uploader = uploader

            uploader.setFilePath(filePaths.size, filePaths.toTypedArray())
            // The listener gets the same filePaths list, because it maps SDK file indexes back to
            // paths by position.
            uploader.setListener(ImageUploadListener(imageUploader, callback, filePaths))
            uploader.start()
        } ?: imageUploader.fail(callback = callback, e = Exception("AuthFailed"))
    }
}
