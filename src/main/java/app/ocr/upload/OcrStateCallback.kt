package app.ocr.upload

import app.anim.CashierUtils
import app.network.JsonResponseListener
import app.network.NetworkClient2
import app.network.RequestTracker
import app.ocr.OCRDevice
import app.tracking.HostInfo
import org.json.JSONObject

/**
 * Uploads of a scan page: each call goes to the pay gateway for the scan's merchant and app, and
 * is tracked so that a new capture, a timeout or leaving the page can drop what is in flight.
 */
open class OcrStateCallback : RequestTracker() {

    fun sendSecureRequest(listener: JsonResponseListener?, params: JSONObject, method: String) {
        val device = OCRDevice.getInstance()
        val host = device.hostInfo?.let { HostInfo.fromJson(it) }
        val form = CashierUtils.buildRequestParams(method, params.toString(), device.appId, device.merchantId)
        track(NetworkClient2.request(CashierUtils.buildGatewayUrl(method, 1), form, CashierUtils.buildHeaders(host?.extraHeaderMap), listener))
    }

    /** Drops the uploads in flight; their answers are not delivered. */
    fun cancel() {
        calls?.forEach { it.cancel() }
        calls?.clear()
    }

    fun reset() {
        cancel()
    }
}
