/*
 * Handles the reply to a GET on the headset's /record_stop path, resending it to the device's
 * current address when it fails. onFailure resets HmdConstants.hmdPort, refreshes the host from
 * the selected device and enqueues a new instance of this class with the next attempt index.
 * onResponse saves the port matching the successful attempt's index before handing the body on.
 * Because the port and host are shared state in HmdConstants, each retry changes what later reads
 * of them see.
 */
package app.download.task

import app.hmd.HmdConstants
import app.http.client.task.BaseCallback
import app.phone.gallery.cache.DeviceCacheHelper as UploadGalleryHelper
import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.SsResponse
import com.quasavex.assistantphone.base.utils.TTNetUtils

class RecordStopOkHttpCallback(
    private val retryCount: Int,
    private val successCallback: (String) -> Unit,
    private val url: String,
    private val params: Map<String, String>,
    private val pathName: String,
    private val failureCallback: (Throwable) -> Unit
) : BaseCallback() {
    /**
     * Retries only for retryCount 0 through 2 with a non-empty host; otherwise the error is logged
     * and goes straight to failureCallback.
     */
    override fun onFailure(call: Call<String>, throwable: Throwable) {
        // Resetting the port first lets the next attempt choose a port by its index instead of the
        // one that just failed.
        HmdConstants.hmdPort = null
        // Retry against the headset's current address while attempts remain
        if (retryCount <= 2 && HmdConstants.host.isNotEmpty()) {
            Logger.i(
                "LocalNetworkUrlManager",
                "requestRecordStopFromOKHttp retry, url: $url failed times: $retryCount"
            )
            val nextParams = params
            val nextPathName = pathName
            val nextSuccessCallback = successCallback
            val nextFailureCallback = failureCallback
            val nextRetryCount = retryCount + 1
            val device = UploadGalleryHelper.getSelectedDevice()
            // A missing or offline device stops the chain with a new "device is offline" error
            // instead of the network exception.
            if (device == null || !device.onlineForDNS()) {
                nextFailureCallback(Throwable("device is offline"))
                return
            }
            // Refreshes the shared host with the device's ip before building the URL.
            HmdConstants.setHmdHost(device.ip, device.isEnableHttps)
            var nextHmdPort = HmdConstants.hmdPort
            if (nextHmdPort == null) {
                // Without a known port, attempt 3 uses getPort(3), the same value onResponse would
                // store if that attempt succeeds.
                nextHmdPort = HmdConstants.getPort(nextRetryCount)
            }
            val newUrl = "http://${HmdConstants.host}:$nextHmdPort"
            val call = TTNetUtils.get(
                false,
                newUrl,
                "/record_stop",
                params,
                null
            )
            // Sends the retry asynchronously; its result is handled by a new callback holding the
            // incremented count and the same handlers.
            call.enqueue(
                RecordStopOkHttpCallback(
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
        Logger.e("LocalNetworkUrlManager", "requestRecordStopFromOKHttp onFailure", throwable)
        failureCallback(throwable)
    }

    /**
     * Writes getPort(retryCount) only into an empty port slot, so a port already known is never
     * overwritten here.
     */
    override fun onResponse(call: Call<String>, ssResponse: SsResponse<String>) {
        super.onResponse(call, ssResponse)
        // Remember the port that answered
        if (HmdConstants.hmdPort == null) {
            Logger.i(
                "LocalNetworkUrlManager",
                "requestRecordStopFromOKHttp TRUSTED_PORT is null, new port: ${HmdConstants.getPort(retryCount)}"
            )
            HmdConstants.hmdPort = HmdConstants.getPort(retryCount)
        }
        val json = ssResponse.body()
        successCallback(json)
    }
}
