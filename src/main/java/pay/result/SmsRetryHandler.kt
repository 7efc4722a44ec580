/*
 * SMS-retry handler: it finishes the page and, when failure notification is allowed, dispatches
 * result code "5" with bean.payParams.
 */
package pay.result

import android.annotation.SuppressLint
import android.app.Activity
import app.cashier.model2.RenlaTixCardList
import org.json.JSONObject

@SuppressLint("CJPostDelayLeakDetector")
class SmsRetryHandler(activity: Activity) : BasePayResultHandler(activity) {

    override fun handleResult(bean: RenlaTixCardList, payParams: JSONObject?) {
        val shouldNotify = shouldNotifyAfterFailure()
        finishAndNotify(true, shouldNotify, "5", bean.payParams, true)
    }
}
