/*
 * Handles the reply to a request made when the main notification switch is toggled. Success makes
 * the switch clickable again, saves the Notify record and forwards the new state to the activity's
 * shared change handler. Failure makes it clickable again and reverts it.
 */
package app.connect

import app.notify.connect.ResultCallback
import com.bytedance.pvr.notification.db.Notify
import com.bytedance.pvr.notification.utils.NotifyDaoHelper
import com.quasavex.assistantphone.connect.activity.PushNotifySettingsActivity
import com.quasavex.assistantphone.connect.bean.SetAppBean

class MainSwitchCallback(
        private val activity: PushNotifySettingsActivity,
        private val notify: Notify,
        private val enabled: Boolean
    ) : ResultCallback<SetAppBean> {

        override fun onSuccess(result: SetAppBean) {
            activity.mainSwitch.switch.isClickable = true
            NotifyDaoHelper.update(activity.applicationContext, notify)
            PushNotifySettingsActivity.onNotifySwitchChanged(activity, notify, enabled)
        }

        override fun onFailed(message: String?) {
            activity.mainSwitch.switch.isClickable = true
            // Reverts by flipping whatever the switch shows now, not by using the requested value.
            activity.mainSwitch.switch.isChecked = !activity.mainSwitch.switch.isChecked
        }
    }
