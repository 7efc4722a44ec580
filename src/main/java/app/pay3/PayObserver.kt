/*
 * Observes pay SDK results and calls releaseAllFromSubProcess on the TTCJPayUtils instance when a
 * result has code 112. It accepts monitor, WebView-init and event notifications and ignores them.
 */
package app.pay3

import android.webkit.WebView
import com.android.ttcjpaysdk.ttcjpayapi.TTCJPayObserver
import com.android.ttcjpaysdk.ttcjpayapi.TTCJPayResult
import com.android.ttcjpaysdk.ttcjpayapi.TTCJPayUtils
import org.json.JSONObject
import java.lang.ref.WeakReference

class PayObserver : TTCJPayObserver {
    override fun onPayCallback(result: TTCJPayResult) {
        // Any other result code leaves the SDK untouched.
        if (result.code == 112) {
            TTCJPayUtils.getInstance().releaseAllFromSubProcess()
        }
    }

    override fun onMonitor(serviceName: String, status: Int, logExtr: JSONObject) {}
    override fun onWebViewInit(weakReference: WeakReference<WebView>) {}
    override fun onEvent(action: String, paramMap: Map<String, String>) {
        if (paramMap.isEmpty()) {
            return
        }
    }
}
