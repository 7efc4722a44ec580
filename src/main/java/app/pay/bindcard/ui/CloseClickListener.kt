/*
 * Click handler for a dialog button that runs a wrapped listener, optionally dismisses the dialog
 * and then acts by page type. Page type 5 either posts a toggle event and finishes the Activity,
 * or goes back. Page type 13 opens customer chat, and all other types do nothing further.
 */
package app.pay.bindcard.ui

import android.app.Activity
import android.view.View
import app.anim.CashierUtils
import app.eventbus.EventBus
import app.pay.event.ToggleEvent
import app.tracking.HostInfo
import com.android.ttcjpaysdk.base.service.ICJPayNormalBindCardService
import com.android.ttcjpaysdk.base.ui.dialog.GaltaNorCommonDialog
import pay.ui.dialog.PayNavigator

/**
 * 关闭按钮点击监听器
 */
class CloseClickListener(
    private val delegateListener: View.OnClickListener?,
    private val dialog: GaltaNorCommonDialog?,
    private val pageType: Int,
    private val activity: Activity?
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // 调用原始监听器
        delegateListener?.onClick(view)

        // 按页面类型判断是否关闭弹窗
        if (dialog != null && PayNavigator.isCloseButton(pageType)) {
            dialog.dismiss()
        }

        // 处理不同类型按钮的跳转
        if (activity != null) {
            when (pageType) {
                5 -> {
                    val sourceType = BindCardLogUtils.getSourceMType()
                    if (sourceType == ICJPayNormalBindCardService.SourceType.MyBindCardTwo.mType) {
                        // 绑卡来源为 MyBindCardTwo 时发送事件并关闭页面
                        EventBus.post(ToggleEvent(false, 1))
                        activity.finish()
                        CashierUtils.applyPageTransitionIn(activity)
                    } else {
                        activity.onBackPressed()
                    }
                }

                13 -> {
                    val hostInfo = RenlatixContext.hostInfo ?: HostInfo()
                    PayNavigator.openCustomerChat(activity, hostInfo)
                }
            }
        }
    }
}
