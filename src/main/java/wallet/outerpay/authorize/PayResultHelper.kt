/*
 * Defines fixed pay outcome pairs of a string code and a message, and turns one of them into a
 * JSON string whose code, msg and extra fields are written through safePut.
 */
package wallet.outerpay.authorize

import android.util.Pair
import app.util.CJPayViewUtils as GaltaNorViewUtils
import org.json.JSONObject

object PayResultHelper {

    val SUCCESS = Pair("0", "支付成功")
    val CANCEL = Pair("1", "支付取消")
    val FAILURE = Pair("2", "支付失败，可能有多种原因")
    val ORDER_PARAMS_FAILED = Pair("3", "获取下单参数失败")
    val ORDER_FAILED = Pair("4", "下单失败")
    val VERSION_TOO_LOW = Pair("5", "抖音版本过低，需要用户升级")
    val PARAM_ERROR = Pair("6", "传参错误")

    /**
     * extra defaults to an empty string, so buildResultJson(CANCEL) yields code "1", the cancel
     * message and an empty extra.
     */
    fun buildResultJson(result: Pair<String, String>, extra: String = ""): String {
        return JSONObject().apply {
            GaltaNorViewUtils.safePut(this, "code", result.first)
            GaltaNorViewUtils.safePut(this, "msg", result.second)
            GaltaNorViewUtils.safePut(this, "extra", extra)
        }.toString()
    }
}
