/*
 * Checks whether the user has granted this app notification-listener access. If so, and
 * NotificationListener.isListenerReady is false, it forces the system to rebind
 * NotificationListener by toggling its component. Without access, or when the listener is already
 * ready, startNotificationListenerIfEnabled changes nothing and at most logs.
 */
package app.notify.connect

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.NotificationManagerCompat
import com.bytedance.android.standard.tools.logging.Logger
import com.quasavex.assistantphone.connect.notification.NotificationListener

object NotifyUtils {
    @JvmStatic
    fun isNotificationListenerEnabled(context: Context): Boolean {
        // The check is per package: it is true when this package has an enabled listener, and it
        // does not name this specific component.
        return NotificationManagerCompat.getEnabledListenerPackages(context)
            .contains(context.packageName).also {
                Logger.d(
                    "BLE_BT_NotifyUtils",
                    "isNotificationListenerServiceEnabled(), is enabled:$it"
                )
            }
    }

    @JvmStatic
    fun startNotificationListenerIfEnabled(context: Context) {
        if (isNotificationListenerEnabled(context)) {
            if (NotificationListener.isListenerReady) {
                Logger.i(
                    "BLE_BT_NotifyUtils",
                    "startNotificationListenerIfEnabled already isConnected "
                )
            } else {
                Logger.d(
                    "BLE_BT_NotifyUtils",
                    "toggleNotificationListenerService()"
                )
                // Disabling and re-enabling the component makes the system rebind the listener
                val pm = context.packageManager
                // Disable must come before enable, or the component would end up disabled;
                // DONT_KILL_APP keeps the app's process running across both changes.
                pm.setComponentEnabledSetting(
                    ComponentName(context, NotificationListener::class.java),
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP
                )
                pm.setComponentEnabledSetting(
                    ComponentName(context, NotificationListener::class.java),
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                    PackageManager.DONT_KILL_APP
                )
            }
        }
    }
}
