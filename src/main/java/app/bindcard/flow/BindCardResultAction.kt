/*
 * Ends the bind-card flow: invoking it fades the activity out and then, if a normal bind-card
 * callback is registered, reports "1" for success or "0" for failure.
 */
package app.bindcard.flow

import android.app.Activity
import app.anim.CashierUtils
import com.android.ttcjpaysdk.bdpay.bindcard.normal.CJPayNormalBindCardProvider

/**
 * 绑卡最终回调 — 通知宿主绑卡结果
 */
class BindCardResultAction(
    val activity: Activity,
    val result: Boolean
) : Function0<Unit> {
    override fun invoke() {
        CashierUtils.applyFadeTransition(activity)
        // 通知宿主：绑卡结果（"1"=成功，"0"=失败）
        val callback = CJPayNormalBindCardProvider.normalBindCardCallback
        if (callback != null) {
            callback.onEntranceResult(if (result) "1" else "0")
        }
    }
}
