/*
 * Risk-control handler: it finishes the page and dispatches CodeEvent CD005105 with bean.payParams
 * only when failure notification is allowed, which is the default without a callback.
 */
package pay.result

import android.annotation.SuppressLint
import android.app.Activity
import app.cashier.model2.RenlaTixCardList
import org.json.JSONObject

/**
 * CD005105 结果处理
 */
@SuppressLint("CJPostDelayLeakDetector")
class RiskControlHandler(activity: Activity) : BasePayResultHandler(activity) {

    override fun handleResult(bean: RenlaTixCardList, payParams: JSONObject?) {
        val shouldNotify = shouldNotifyAfterFailure()
        finishAndNotify(true, shouldNotify, "CD005105", bean.payParams, true)
    }
}
