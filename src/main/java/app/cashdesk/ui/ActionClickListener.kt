/*
 * Wraps an optional click listener so that each button click first runs that listener, then
 * dismisses the dialog when PayNavigator reports the action type as a close button, and then
 * performs a step chosen by the integer action type. Several branches act only when the hosting
 * activity is a CJPayCounterActivity. Others record a result code on the GaltaNorCallBackCenter
 * singleton before closing or going back, or open an H5 page, a jump URL or the customer chat
 * using the host info held in ShareData.
 */
package app.cashdesk.ui

import android.app.Activity
import android.app.Dialog
import android.view.View
import app.tracking.GaltaNorCallBackCenter
import app.tracking.HostInfo
import app.eventbus.EventBus
import app.pay.event.JsonParamsEvent
import pay.ui.dialog.PayNavigator
import app.anim.CashierUtils
import app.pay.cashdesk.integrated.counter.data.ShareData
import com.android.ttcjpaysdk.base.service.GaltaNorServiceManager
import com.android.ttcjpaysdk.base.service.ICJPayH5Service
import com.android.ttcjpaysdk.base.service.bean.H5ParamBuilder
import com.android.ttcjpaysdk.integrated.counter.activity.CJPayCounterActivity
import org.json.JSONObject

/**
 * 按钮点击监听器类
 */
class ActionClickListener(
    private val listener: View.OnClickListener?,
    private val actionType: Int,
    private val dialog: Dialog?,
    private val activity: Activity,
    private val message: String?
) : View.OnClickListener {

    /**
     * The wrapped listener runs first and the dismissal second, so both happen before any branch
     * below closes the counter or goes back from the activity.
     */
    override fun onClick(view: View) {
        // 调用原始监听器
        listener?.onClick(view)

        // 如果是关闭按钮，关闭对话框
        if (PayNavigator.isCloseButton(actionType)) {
            dialog?.dismiss()
        }

        // Types 4 and 7 stop after the listener and the dismissal; any unlisted type, such as 0 or
        // 12, falls to the else branch, which sets code 104 and presses back.
        when (actionType) {
            1 -> {
                // The result code is set before closeAll, and it is set even when the activity is
                // not a CJPayCounterActivity and nothing gets closed.
                GaltaNorCallBackCenter.getInstance()
                    .setResultCode(104)
                if (activity is CJPayCounterActivity) {
                    activity.closeAll()
                }
            }

            2 -> {
                if (activity is CJPayCounterActivity) {
                    activity.finishCounter()
                }
            }

            3 -> {
                GaltaNorCallBackCenter.getInstance()
                    .setResultCode(113)
                if (activity is CJPayCounterActivity) {
                    activity.refreshCounter()
                }
            }

            4, 7 -> {
                // 无操作
            }

            5 -> {
                activity.onBackPressed()
            }

            6 -> {
                // When ShareData.hostInfo is null, the string template writes the text null for
                // both merchant_id and app_id instead of failing.
                val url = "${CashierUtils.getTpPayHost()}/usercenter/setpass/guide" +
                        "?merchant_id=${ShareData.hostInfo?.merchantId}" +
                        "&app_id=${ShareData.hostInfo?.appId}"

                // The service is fetched by interface class and cast, then given the host context,
                // the built URL and the host info serialized to JSON.
                val h5Service = GaltaNorServiceManager.getInstance()
                    .getIService(ICJPayH5Service::class.java) as ICJPayH5Service
                h5Service.startH5(
                    H5ParamBuilder()
                        .setContext(ShareData.hostInfo?.getContext())
                        .setUrl(url)
                        .setHostInfo(HostInfo.toJson(ShareData.hostInfo))
                )
            }

            // Refreshes the counter like type 3 but leaves the result code unchanged.
            8 -> {
                if (activity is CJPayCounterActivity) {
                    activity.refreshCounter()
                }
            }

            9 -> {
                if (activity is CJPayCounterActivity) {
                    CJPayCounterActivity.changeBindCard(activity, false, 1)
                }
            }

            10 -> {
                if (activity is CJPayCounterActivity) {
                    // A null message is passed on as an empty string.
                    PayNavigator.openJumpUrl(activity, message ?: "", ShareData.hostInfo)
                }
            }

            11 -> {
                // Any exception from building the JSON or posting the event is swallowed, so the
                // click never crashes; if building fails, nothing is posted.
                try {
                    val event = JSONObject().apply {
                        put("nonblock_anti_laundering_canceled", "1")
                    }
                    EventBus.post(JsonParamsEvent(event, null))
                } catch (e: Exception) {
                    // Ignore
                }
            }

            13 -> {
                PayNavigator.openCustomerChat(activity, ShareData.hostInfo)
            }

            else -> {
                // 默认处理
                GaltaNorCallBackCenter.getInstance()
                    .setResultCode(104)
                activity.onBackPressed()
            }
        }
    }
}
