/*
 * Takes over touches on the personalized-recommendation switch so it never toggles by itself. Only
 * ACTION_DOWN acts, and every non-null event is consumed. Turning on calls
 * updatePersonalRecommend(true) and checks the switch if that returns true. Turning off opens a
 * confirmation dialog whose confirm and cancel actions finish the change, and reports that the
 * popup was shown.
 */
package app.assistant.ui

import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.quasavex.apilayer.stats.IPicoEventReporter
import com.bytedance.quasavex.design.GlobalUIManager
import com.bytedance.quasavex.design.view.dialogs.DialogHelper
import com.quasavex.assistantphone.R
import com.quasavex.assistantphone.ui.SettingActivity

class RecommendSwitchTouchListener(private val activity: SettingActivity) : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent?): Boolean {
        return when (event?.actionMasked) {
            // A null event returns false, leaving it to the view's own handling.
            null -> false

            MotionEvent.ACTION_DOWN -> {
                // When d.h.a.b.i.f() returns false, a toast is shown and the touch is consumed
                // without changing the switch.
                if (!d.h.a.b.i.f()) {
                    GlobalUIManager.showToast(
                        activity.getString(R.string.app_not_network_default_tip)
                    )
                    return true
                }

                // The current checked state picks the direction: a checked switch means the user
                // is turning recommendations off.
                val showDialog = activity.binding?.rlyNotification?.isChecked == true
                if (showDialog) {
                    DialogHelper.showSimpleConfirmDialog(
                        activity,
                        title = activity.getString(R.string.settings_recommend_switch_tag),
                        negativeBtnText = activity.getString(R.string.dialog_cancel),
                        positiveBtnText = activity.getString(R.string.btn_comfirm),
                        onCancel = RecommendCancelAction(activity),
                        onConfirm = RecommendAgreeAction(activity)
                    )
                    ServiceManager.getService(IPicoEventReporter::class.java)
                        .send("show_personalized_recommendation_popup", Bundle())
                } else {
                    if (activity.updatePersonalRecommend(true)) {
                        activity.binding?.rlyNotification?.isChecked = true
                    }
                }
                // Consuming DOWN here, and every later event below, keeps the view's own click
                // toggle from running.
                true
            }

            else -> true
        }
    }
}
