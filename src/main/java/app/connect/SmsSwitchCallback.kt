/*
 * Handles the reply to a request made when the SMS notification switch is toggled. Success saves
 * the Notify record, makes the switch clickable again and forwards the change to the activity.
 * Failure restores the switch.
 */
package app.connect

import app.notify.connect.ResultCallback
import com.bytedance.pvr.notification.db.Notify
import com.bytedance.pvr.notification.utils.NotifyDaoHelper
import com.quasavex.assistantphone.connect.activity.PushNotifySettingsActivity
import com.quasavex.assistantphone.connect.bean.SetAppBean

class SmsSwitchCallback(
        private val activity: PushNotifySettingsActivity,
        private val notify: Notify,
        private val enabled: Boolean
    ) : ResultCallback<SetAppBean> {

        override fun onSuccess(result: SetAppBean) {
            NotifyDaoHelper.update(activity.applicationContext, notify)
            activity.smsSwitch.switch.isClickable = true
            PushNotifySettingsActivity.onNotifySwitchChanged(activity, notify, enabled)
        }

        override fun onFailed(message: String?) {
            activity.smsSwitch.switch.isClickable = true
            // Uses the opposite of the requested value, so the outcome does not depend on the
            // switch's state when the reply arrives.
            activity.smsSwitch.switch.isChecked = !enabled
        }
    }
