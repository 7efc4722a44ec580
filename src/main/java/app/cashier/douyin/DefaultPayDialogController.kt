/*
 * Sends the outer-pay result built from a code string and a fixed Chinese label, without using the
 * extra text.
 */
package app.cashier.douyin

import android.app.Activity
import android.text.TextUtils
import android.util.Pair
import android.view.View
import app.tracking.GaltaNorCallBackCenter
import wallet.outerpay.authorize.PayResultHelper

class DefaultPayDialogController(view: View?, activity: Activity?) :
    OuterPayPresenter(view, activity) {


    override fun onPayCompleted(resultCode: Int, extra: String) {
        // No custom message is passed, so the default text of each result is used
        val msg = ""
        // Codes 0, 1 and 2 keep their own code string, and any other code, such as 5, is reported
        // as "2" with the failure label.
        val payResult = when (resultCode) {
            0 -> Pair("0", if (TextUtils.isEmpty(msg)) "成功" else msg)
            1 -> Pair("1", if (TextUtils.isEmpty(msg)) "取消" else msg)
            2 -> Pair("2", if (TextUtils.isEmpty(msg)) "失败" else msg)
            else -> Pair("2", "失败")
        }
        GaltaNorCallBackCenter.getInstance().outerPayCallback?.onPayResult(
            PayResultHelper.buildResultJson(payResult)
        )
    }

}
