/*
 * Handles the reply to a GET on the headset's /files path and retries failed requests by itself.
 * On failure it clears the shared HmdConstants.hmdPort, reloads the selected device, rebuilds the
 * base URL and enqueues a new instance of this class with retryCount one higher. On success it
 * stores the port that answered in HmdConstants.hmdPort before passing the body on, so host and
 * port state is shared with any other code reading HmdConstants.
 */
package app.download.task

import app.hmd.HmdConstants
import app.http.client.task.BaseCallback
import app.phone.gallery.cache.DeviceCacheHelper as UploadGalleryHelper
import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.SsResponse
import com.quasavex.assistantphone.base.utils.TTNetUtils

/**
 * retryCount is this attempt's index; url appears only in the retry log; params and pathName are
 * handed unchanged to the next attempt.
 */
class FileListOkHttpCallback(
    private val retryCount: Int,
    private val successCallback: (String) -> Unit,
    private val url: String,
    private val params: Map<String, String>,
    private val pathName: String,
    private val failureCallback: (Throwable) -> Unit
) : BaseCallback() {
    /**
     * Retries only while retryCount is at most 2 and the host is non-empty: a failure at
     * retryCount 2 enqueues attempt 3, and a failure of attempt 3 goes straight to
     * failureCallback.
     */
    override fun onFailure(call: Call<String>, throwable: Throwable) {
        // Clearing the port makes the retry derive one from the attempt index instead of reusing
        // the port that just failed, unless setHmdHost sets it again.
        HmdConstants.hmdPort = null
        // Retry against the headset's current address while attempts remain
        if (retryCount <= 2 && HmdConstants.host.isNotEmpty()) {
            Logger.i(
                "LocalNetworkUrlManager",
                "getFileListFromOKHttp retry, url: $url failed times: $retryCount"
            )
            val nextParams = params
            val nextPathName = pathName
            val nextSuccessCallback = successCallback
            val nextFailureCallback = failureCallback
            val nextRetryCount = retryCount + 1
            val device = UploadGalleryHelper.getSelectedDevice()
            // A missing or offline selected device ends the chain with a new "device is offline"
            // Throwable instead of the network error.
            if (device == null || !device.onlineForDNS()) {
                nextFailureCallback(Throwable("device is offline"))
                return
            }
            // Refreshes the shared host from the device's current ip before the URL is built, so a
            // changed address is used.
            HmdConstants.setHmdHost(device.ip, device.isEnableHttps)
            var nextHmdPort = HmdConstants.hmdPort
            if (nextHmdPort == null) {
                // With no known port, attempt 3 uses getPort(3); if it then succeeds, onResponse
                // stores that same getPort(3).
                nextHmdPort = HmdConstants.getPort(nextRetryCount)
            }
            // A device with https enabled retries the https base URL setHmdHost just built.
            val newUrl = if (device.isEnableHttps) HmdConstants.baseUrl else "http://${HmdConstants.host}:$nextHmdPort"
            // Queues the retry asynchronously against /files with the original params; its result
            // arrives in the new callback, not here.
            val call = TTNetUtils.get(
                false,
                newUrl,
                "/files",
                params,
                null
            )
            call.enqueue(
                FileListOkHttpCallback(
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
        Logger.e("LocalNetworkUrlManager", "getFileListFromOKHttp onFailure", throwable)
        failureCallback(throwable)
    }

    /**
     * Stores a port only when none is known, which is the case after a failure cleared it; an
     * already set port is left untouched.
     */
    override fun onResponse(call: Call<String>, ssResponse: SsResponse<String>) {
        super.onResponse(call, ssResponse)
        // Remember the port that answered
        if (HmdConstants.hmdPort == null) {
            Logger.i(
                "LocalNetworkUrlManager",
                "getFileListFromOKHttp TRUSTED_PORT is null, new port: ${HmdConstants.getPort(retryCount)}"
            )
            HmdConstants.hmdPort = HmdConstants.getPort(retryCount)
        }
        val json = ssResponse.body()
        successCallback(json)
    }
}
