/*
 * Shared form of the per-switch reply callbacks, with the Switch to restore passed in rather than
 * read from the activity. On success it saves the Notify record, makes the toggle clickable again
 * and forwards the change to the activity. On failure it makes the toggle clickable again and
 * flips its current checked state back.
 */
package app.connect

import android.widget.Switch
import app.notify.connect.ResultCallback
import com.bytedance.pvr.notification.db.Notify
import com.bytedance.pvr.notification.utils.NotifyDaoHelper
import com.quasavex.assistantphone.connect.activity.PushNotifySettingsActivity
import com.quasavex.assistantphone.connect.bean.SetAppBean

class NotifySwitchCallback(
    private val activity: PushNotifySettingsActivity,
    private val notify: Notify,
    private val toggle: Switch,
    private val enabled: Boolean
) : ResultCallback<SetAppBean> {

    override fun onSuccess(result: SetAppBean) {
        NotifyDaoHelper.update(activity.applicationContext, notify)
        toggle.isClickable = true
        PushNotifySettingsActivity.onNotifySwitchChanged(activity, notify, enabled)
    }

    override fun onFailed(message: String?) {
        toggle.isClickable = true
        toggle.isChecked = !toggle.isChecked
    }
}
