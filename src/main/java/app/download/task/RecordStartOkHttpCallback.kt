/*
 * Handles the reply to a GET on the headset's /record_start path and resends it on failure with a
 * higher attempt index. Failures clear the shared HmdConstants.hmdPort, refresh the host from the
 * selected device and enqueue a new instance of this class; successes store the answering port in
 * HmdConstants.hmdPort and forward the body. The retry chain ends at the first success, at an
 * offline or missing device, or once retryCount exceeds 2.
 */
package app.download.task

import app.hmd.HmdConstants
import app.http.client.task.BaseCallback
import app.phone.gallery.cache.DeviceCacheHelper as UploadGalleryHelper
import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.SsResponse
import com.quasavex.assistantphone.base.utils.TTNetUtils

class RecordStartOkHttpCallback(
    private val retryCount: Int,
    private val successCallback: (String) -> Unit,
    private val url: String,
    private val params: Map<String, String>,
    private val pathName: String,
    private val failureCallback: (Throwable) -> Unit
) : BaseCallback() {
    /**
     * With an empty host no retry is attempted; the error is logged and passed on as is.
     */
    override fun onFailure(call: Call<String>, throwable: Throwable) {
        // A cleared port forces the next attempt to take getPort of its own index unless
        // setHmdHost restores one.
        HmdConstants.hmdPort = null
        // Retry against the headset's current address while attempts remain
        if (retryCount <= 2 && HmdConstants.host.isNotEmpty()) {
            Logger.i(
                "LocalNetworkUrlManager",
                "requestRecordStartFromOKHttp retry, url: $url failed times: $retryCount"
            )
            val nextParams = params
            val nextPathName = pathName
            val nextSuccessCallback = successCallback
            val nextFailureCallback = failureCallback
            // For example, a failure at retryCount 1 queues attempt 2, which may itself retry once
            // more as attempt 3.
            val nextRetryCount = retryCount + 1
            val device = UploadGalleryHelper.getSelectedDevice()
            // Ends the chain with a new "device is offline" Throwable when no device is selected
            // or it is not reachable.
            if (device == null || !device.onlineForDNS()) {
                nextFailureCallback(Throwable("device is offline"))
                return
            }
            // Writes the device's current ip into the shared host so the rebuilt URL follows any
            // address change.
            HmdConstants.setHmdHost(device.ip, device.isEnableHttps)
            var nextHmdPort = HmdConstants.hmdPort
            if (nextHmdPort == null) {
                nextHmdPort = HmdConstants.getPort(nextRetryCount)
            }
            // The URL is always plain http, built from the refreshed host and the chosen port.
            val newUrl = "http://${HmdConstants.host}:$nextHmdPort"
            val call = TTNetUtils.get(
                false,
                newUrl,
                "/record_start",
                params,
                null
            )
            // The new callback receives the same success and failure handlers, so the caller hears
            // once, from whichever attempt ends the chain.
            call.enqueue(
                RecordStartOkHttpCallback(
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
        Logger.e("LocalNetworkUrlManager", "requestRecordStartFromOKHttp onFailure", throwable)
        failureCallback(throwable)
    }

    /**
     * Remembers getPort(retryCount) as the working port only if none is set; otherwise the
     * existing value stays.
     */
    override fun onResponse(call: Call<String>, ssResponse: SsResponse<String>) {
        super.onResponse(call, ssResponse)
        // Remember the port that answered
        if (HmdConstants.hmdPort == null) {
            Logger.i(
                "LocalNetworkUrlManager",
                "requestRecordStartFromOKHttp TRUSTED_PORT is null, new port: ${HmdConstants.getPort(retryCount)}"
            )
            HmdConstants.hmdPort = HmdConstants.getPort(retryCount)
        }
        val json = ssResponse.body()
        successCallback(json)
    }
}
