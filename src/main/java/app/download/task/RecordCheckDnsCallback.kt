/*
 * Passes the result of a record-check request straight through: the body goes to successCallback
 * after the base class handles it, and a failure is logged and forwarded without any retry.
 */
package app.download.task

import app.http.client.task.BaseCallback
import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.retrofit2.Call

class RecordCheckDnsCallback(
    private val successCallback: (String) -> Unit,
    private val failureCallback: (Throwable) -> Unit
) : BaseCallback() {
    override fun onResponse(call: Call<String>, json: String) {
        super.onResponse(call, json)
        successCallback(json)
    }

    override fun onFailure(call: Call<String>, throwable: Throwable) {
        Logger.i("LocalNetworkUrlManager", "requestRecordCheckFromDNS onFailure", throwable)
        failureCallback(throwable)
    }
}
