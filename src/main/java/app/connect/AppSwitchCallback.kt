/*
 * Handles the reply to a request made when the app-level notification switch is toggled. On
 * success it saves the Notify record locally, makes the switch clickable again and passes the new
 * state to the activity's shared change handler. On failure it makes the switch clickable again
 * and reverts it.
 */
package app.connect

import app.notify.connect.ResultCallback
import com.bytedance.pvr.notification.db.Notify
import com.bytedance.pvr.notification.utils.NotifyDaoHelper
import com.quasavex.assistantphone.connect.activity.PushNotifySettingsActivity
import com.quasavex.assistantphone.connect.bean.SetAppBean

class AppSwitchCallback(
        private val activity: PushNotifySettingsActivity,
        private val notify: Notify,
        private val enabled: Boolean
    ) : ResultCallback<SetAppBean> {

        override fun onSuccess(result: SetAppBean) {
            NotifyDaoHelper.update(activity.applicationContext, notify)
            activity.appSwitch.switch.isClickable = true
            PushNotifySettingsActivity.onNotifySwitchChanged(activity, notify, enabled)
        }

        override fun onFailed(message: String?) {
            // The current state is read before anything changes and then inverted, so this undoes
            // the user's toggle only if nothing else changed the switch while the request was
            // pending.
            val appChecked = activity.appSwitch.switch.isChecked
            activity.appSwitch.switch.isClickable = true
            activity.appSwitch.switch.isChecked = !appChecked
        }
    }
