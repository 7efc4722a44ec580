/*
 * Base for handlers that turn a bind-card pay result into page finishing and event-bus notices.
 * Subclasses implement handleResult, and several end in finishAndNotify, either directly or
 * through finishWithCheckList, which builds the check list and payload. finishAndNotify sends a
 * CodeEvent and finishes the activity. It then either posts BindEvent when the SMS check page is
 * open or schedules FinishActivityTask after 300 ms. Settings are read on each call from the
 * global new-card callback's payNewCardConfigs.
 */
package pay.result

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Handler
import android.os.Looper
import app.anim.CashierUtils
import app.cashier.model2.RenlaTixCardList
import app.eventbus.EventBus
import app.pay.ActivityStack2
import app.pay.bindcard.ui.BindCardLogUtils
import app.pay.bindcard.ui.RenlatixContext
import app.pay.event.BindEvent
import app.pay.event.CodeEvent
import app.pay.event.ToggleEvent
import app.util.text.TextHelper
import app.util.CJPayViewUtils
import com.android.ttcjpaysdk.base.service.ICJPayNormalBindCardService
import com.android.ttcjpaysdk.bindcard.base.pay.CJPayNewCardActivity
import com.android.ttcjpaysdk.bindcard.base.ui.GaltaNorSmsCodeCheckActivity
import org.json.JSONObject

/**
 * 支付结果处理器抽象基类
 */
abstract class BasePayResultHandler(
    @JvmField val activity: Activity?
) {

    abstract fun handleResult(bean: RenlaTixCardList, payParams: JSONObject?)

    /**
     * Only an activity of exactly the SMS-check class counts, and the last one on the stack
     * decides. A null stack or no match gives false.
     */
    fun isSmsCheckShowing(): Boolean {
        val activities = ActivityStack2.activityStack
        var smsActivity: Activity? = null
        ActivityStack2.activityStack?.forEach {
            if (it::class.java == GaltaNorSmsCodeCheckActivity::class.java) {
                smsActivity = it
            }
        }
        return smsActivity?.let { CJPayViewUtils.isActivityAvailable(it) } ?: false
    }

    /**
     * 完成Activity并发送结果事件
     * @param shouldNotify 是否结束当前页面
     * @param shouldDelay 是否发送结果事件
     * @param result 结果码
     * @param payParams 支付参数
     * @param isEventDispatch 是否以dispatch方式发送事件
     */
    fun finishAndNotify(shouldNotify: Boolean, shouldDelay: Boolean, result: String, payParams: JSONObject?, isEventDispatch: Boolean) {
        // Example: a FrontPay source with the SMS page open gives the event a 300 ms delay value;
        // anything else gives 0.
        val delay = if (BindCardLogUtils.getSourceMType() == ICJPayNormalBindCardService.SourceType.FrontPay.mType && isSmsCheckShowing()) {
            300L
        } else {
            0L
        }

        // shouldDelay only gates sending the CodeEvent; shouldNotify gates the finishing below.
        if (shouldDelay) {
            if (isEventDispatch) {
                EventBus.dispatch(CodeEvent(result, payParams, delay))
            } else {
                EventBus.post(CodeEvent(result, payParams, delay))
            }
        }

        var shouldPostDelayed = true
        if (shouldNotify) {
            RenlatixContext.newCardCallback?.showLoading(false)
            // With the SMS page open, BindEvent replaces the delayed FinishActivityTask.
            if (isSmsCheckShowing()) {
                EventBus.post(BindEvent())
                shouldPostDelayed = false
            }
            activity?.finish()
            CashierUtils.applyFadeTransition(activity)
        }

        if (shouldPostDelayed) {
            Handler(Looper.getMainLooper()).postDelayed(FinishActivityTask(this), 300L)
        }
    }

    fun getTradeNo(): String? {
        return RenlatixContext.newCardCallback?.payNewCardConfigs?.optString("trade_no")
    }

    /**
     * True when there is no callback. With a callback, a missing key gives false through
     * optBoolean.
     */
    fun shouldNotifyAfterFailure(): Boolean {
        return RenlatixContext.newCardCallback?.payNewCardConfigs?.optBoolean("isNotifyAfterPayFailed") ?: true
    }

    fun notifyPayCancelled() {
        EventBus.post(ToggleEvent(false))
        if (shouldNotifyAfterFailure()) {
            EventBus.post(CodeEvent("1", null, 0L))
        }
    }

    companion object {
        @SuppressLint("CJPostDelayLeakDetector")
        fun finishWithCheckList(handler: BasePayResultHandler, isSuccess: Boolean, shouldDelay: Boolean = true, payParams: JSONObject? = null, extraParams: JSONObject? = null) {
            var checkList = ""
            // Only a successful CJPayNewCardActivity gets a check list. Its first viewCache item
            // goes through concatTwoStrings with the empty string, and each later item follows a
            // comma.
            if (isSuccess) {
                (handler.activity as? CJPayNewCardActivity)?.let {
                    var isFirst = true
                    for (item in it.viewCache ?: emptySet()) {
                        if (isFirst) {
                            isFirst = false
                            checkList = TextHelper.concatTwoStrings(checkList, item)
                        } else {
                            checkList = "$checkList,$item"
                        }
                    }
                }
            }

            // A given payParams is changed in place. check_list is always set, and
            // trade_query_response only on success with extraParams.
            val result = (payParams ?: JSONObject()).apply {
                put("check_list", checkList)
                if (isSuccess && extraParams != null) {
                    put("trade_query_response", extraParams)
                }
            }

            val resultCode = if (isSuccess) "0" else "1"
            handler.finishAndNotify(shouldDelay, true, resultCode, result, false)
        }
    }
}
