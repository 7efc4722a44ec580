/*
 * Handles the reply to a request made when the phone notification switch is toggled. Success saves
 * the Notify record, makes the switch clickable again and forwards the change to the activity.
 * Failure restores the switch.
 */
package app.connect

import app.notify.connect.ResultCallback
import com.bytedance.pvr.notification.db.Notify
import com.bytedance.pvr.notification.utils.NotifyDaoHelper
import com.quasavex.assistantphone.connect.activity.PushNotifySettingsActivity
import com.quasavex.assistantphone.connect.bean.SetAppBean

class PhoneSwitchCallback(
        private val activity: PushNotifySettingsActivity,
        private val notify: Notify,
        private val enabled: Boolean
    ) : ResultCallback<SetAppBean> {

        override fun onSuccess(result: SetAppBean) {
            NotifyDaoHelper.update(activity.applicationContext, notify)
            activity.phoneSwitch.switch.isClickable = true
            PushNotifySettingsActivity.onNotifySwitchChanged(activity, notify, enabled)
        }

        override fun onFailed(message: String?) {
            // Sets the switch to the opposite of the requested value instead of flipping its
            // current state. The result does not depend on what the switch shows when the reply
            // arrives.
            activity.phoneSwitch.switch.isChecked = !enabled
            activity.phoneSwitch.switch.isClickable = true
        }
    }
