package shared.core.app.connect.lan

import app.http.client.task.BaseCallback
import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.retrofit2.Call

/** Answer of a "/files" GET to the debug LAN server: the body on success, the error otherwise. */
class LanFileListCallback(
    private val successCallback: (String) -> Unit,
    private val failureCallback: (Throwable) -> Unit,
) : BaseCallback() {
    override fun onFailure(call: Call<String>, throwable: Throwable) {
        Logger.e("LocalNetworkUrlManager", "getFileListForLAN failed", throwable)
        failureCallback(throwable)
    }

    override fun onResponse(call: Call<String>, json: String?) {
        if (json == null) {
            failureCallback(Throwable("empty response"))
        } else {
            successCallback(json)
        }
    }
}
