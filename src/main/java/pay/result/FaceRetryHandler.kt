package pay.result

import android.app.Activity
import app.cashier.model2.RenlaTixCardList
import org.json.JSONObject

/**
 * CD002104 人脸验证未通过，重新打开人脸
 */
class FaceRetryHandler(activity: Activity) : BasePayResultHandler(activity) {

    override fun handleResult(bean: RenlaTixCardList, payParams: JSONObject?) {
        FaceCheckHandler(activity ?: return).handleResult(bean, payParams)
    }
}
