/*
 * Handles the reply to a GET on the headset's /record_check path and retries failures up to a
 * fixed attempt index. A failure clears the shared HmdConstants.hmdPort, re-reads the selected
 * device into HmdConstants and enqueues a fresh instance of this class for the next attempt. A
 * success records the port for the attempt that answered, then hands the body to successCallback.
 * The caller's callbacks move unchanged down the whole chain, so exactly one of them ends it.
 */
package app.download.task

import app.hmd.HmdConstants
import app.http.client.task.BaseCallback
import app.phone.gallery.cache.DeviceCacheHelper as UploadGalleryHelper
import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.SsResponse
import com.quasavex.assistantphone.base.utils.TTNetUtils

class RecordCheckOkHttpCallback(
    private val retryCount: Int,
    private val successCallback: (String) -> Unit,
    private val url: String,
    private val params: Map<String, String>,
    private val pathName: String,
    private val failureCallback: (Throwable) -> Unit
) : BaseCallback() {

    /**
     * The first success after a cleared port fixes hmdPort to getPort(retryCount); for example, an
     * attempt with retryCount 2 stores getPort(2).
     */
    override fun onResponse(call: Call<String>, ssResponse: SsResponse<String>) {
        super.onResponse(call, ssResponse)
        // Remember the port that answered
        if (HmdConstants.hmdPort == null) {
            Logger.i(
                "LocalNetworkUrlManager",
                "requestRecordCheckFromOKHttp TRUSTED_PORT is null, new port: ${HmdConstants.getPort(retryCount)}"
            )
            HmdConstants.hmdPort = HmdConstants.getPort(retryCount)
        }
        val json = ssResponse.body()
        successCallback(json)
    }

    override fun onFailure(call: Call<String>, throwable: Throwable) {
        // Dropping the port here makes the next attempt choose one by its own index rather than
        // reuse the failing one.
        HmdConstants.hmdPort = null
        // The host is read once; a null or empty value skips the retry and reports the original
        // error.
        val host = HmdConstants.host
        // Retry against the headset's current address while attempts remain
        if (retryCount <= 2 && host != null && host.isNotEmpty()) {
            Logger.i(
                "LocalNetworkUrlManager",
                "requestRecordCheckFromOKHttp retry, url: $url failed times: $retryCount"
            )
            val nextParams = params
            val nextPathName = pathName
            val nextSuccessCallback = successCallback
            val nextFailureCallback = failureCallback
            // With retryCount 2 the next attempt is 3, the last one allowed, because the retry
            // condition then fails.
            val nextRetryCount = retryCount + 1
            val device = UploadGalleryHelper.getSelectedDevice()
            // No selected device, or one offline, stops retrying and reports a new "device is
            // offline" Throwable.
            if (device == null || !device.onlineForDNS()) {
                nextFailureCallback(Throwable("device is offline"))
                return
            }
            // Updates the shared host from the device's current ip before it is put into the URL.
            HmdConstants.setHmdHost(device.ip, device.isEnableHttps)
            var nextHmdPort = HmdConstants.hmdPort
            if (nextHmdPort == null) {
                nextHmdPort = HmdConstants.getPort(nextRetryCount)
            }
            // This always builds a plain http URL from host and port, whatever the device's https
            // setting.
            val newUrl = "http://${HmdConstants.host}:$nextHmdPort"
            val call = TTNetUtils.get(
                false,
                newUrl,
                "/record_check",
                params,
                null
            )
            // The request runs asynchronously, and its outcome is handled by the new callback
            // carrying the incremented count.
            call.enqueue(
                RecordCheckOkHttpCallback(
                    nextRetryCount,
                    nextSuccessCallback,
                    newUrl,
                    nextParams,
                    nextPathName,
                    nextFailureCallback
                )
            )
            return
        }
        Logger.e("LocalNetworkUrlManager", "requestRecordCheckFromOKHttp onFailure", throwable)
        failureCallback(throwable)
    }
}
