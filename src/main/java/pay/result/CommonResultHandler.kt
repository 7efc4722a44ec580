/*
 * Success handler: it passes payParams as extraParams, so the finish payload is a new object
 * holding check_list and trade_query_response.
 */
package pay.result

import android.app.Activity
import app.cashier.model2.RenlaTixCardList
import org.json.JSONObject

/**
 * CD000000 / MP000000 成功结果处理
 */
class CommonResultHandler(activity: Activity) : BasePayResultHandler(activity) {

    override fun handleResult(bean: RenlaTixCardList, payParams: JSONObject?) {
        finishWithCheckList(this, true, true, null, payParams)
    }
}
