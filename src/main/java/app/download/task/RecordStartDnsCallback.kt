/*
 * Relays the outcome of a record-start request: the body goes to successCallback after the base
 * class sees it, and a failure is logged at info level and passed to failureCallback with no
 * retry.
 */
package app.download.task

import app.http.client.task.BaseCallback
import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.retrofit2.Call

class RecordStartDnsCallback(
    private val successCallback: (String) -> Unit,
    private val failureCallback: (Throwable) -> Unit
) : BaseCallback() {
    override fun onResponse(call: Call<String>, json: String) {
        super.onResponse(call, json)
        successCallback(json)
    }

    override fun onFailure(call: Call<String>, throwable: Throwable) {
        Logger.i("LocalNetworkUrlManager", "requestRecordStartFromDNS onFailure", throwable)
        failureCallback(throwable)
    }
}
